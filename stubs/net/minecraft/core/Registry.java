// Stand-in for Minecraft's Registry.
package net.minecraft.core;

import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public final class Registry<T> {
    private final Map<String, T> byId = new HashMap<>();
    private final Map<T, ResourceLocation> byValue = new IdentityHashMap<>();

    public <V extends T> V register(ResourceLocation id, V value) {
        // A repeated id overwrites here; Minecraft's registry throws instead.
        this.byId.put(id.toString(), value);
        this.byValue.put(value, id);
        return value;
    }

    public T get(String id) {
        return this.byId.get(id);
    }

    public ResourceLocation getKey(T value) {
        return this.byValue.get(value);
    }
}
