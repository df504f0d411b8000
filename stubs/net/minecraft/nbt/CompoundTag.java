// Stand-in for Minecraft's CompoundTag.
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;

public final class CompoundTag {
    private final Map<String, Object> values = new HashMap<>();

    /**
     * Only type 10 is tested; any other type accepts any present value, while Minecraft compares
     * the stored tag's type.
     */
    public boolean contains(String key, int type) {
        Object value = this.values.get(key);
        return type == 10 ? value instanceof CompoundTag : value != null;
    }

    public byte getByte(String key) {
        return (byte) this.values.getOrDefault(key, (byte) 0);
    }

    public void putByte(String key, byte value) {
        this.values.put(key, value);
    }

    public int getInt(String key) {
        return (int) this.values.getOrDefault(key, 0);
    }

    public void putInt(String key, int value) {
        this.values.put(key, value);
    }

    public String getString(String key) {
        return (String) this.values.getOrDefault(key, "");
    }

    public void putString(String key, String value) {
        this.values.put(key, value);
    }

    public CompoundTag getCompound(String key) {
        return (CompoundTag) this.values.getOrDefault(key, new CompoundTag());
    }

    public void put(String key, CompoundTag tag) {
        this.values.put(key, tag);
    }
}
