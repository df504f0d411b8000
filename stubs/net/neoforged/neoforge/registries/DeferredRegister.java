// Stand-in for NeoForge's DeferredRegister and its RegisterEvent.
package net.neoforged.neoforge.registries;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.IEventBus;

public final class DeferredRegister<T> {
    private final Registry<T> registry;
    private final String namespace;
    private final List<Runnable> registrations = new ArrayList<>();

    private DeferredRegister(Registry<T> registry, String namespace) {
        this.registry = registry;
        this.namespace = namespace;
    }

    public static <T> DeferredRegister<T> create(Registry<T> registry, String namespace) {
        return new DeferredRegister<>(registry, namespace);
    }

    public <I extends T> DeferredHolder<T, I> register(String name, Supplier<? extends I> supplier) {
        DeferredHolder<T, I> holder = new DeferredHolder<>();
        ResourceLocation id = ResourceLocation.fromNamespaceAndPath(this.namespace, name);
        this.registrations.add(() -> holder.value = this.registry.register(id, supplier.get()));
        return holder;
    }

    public void register(IEventBus bus) {
        // Every entry runs on each RegisterEvent, whatever registry it is for; NeoForge registers
        // only for the matching registry.
        bus.addListener(RegisterEvent.class, event -> this.registrations.forEach(Runnable::run));
    }

    public static final class RegisterEvent extends Event {
    }
}
