// Stand-in for NeoForge's DeferredHolder.
package net.neoforged.neoforge.registries;

import java.util.function.Supplier;

public final class DeferredHolder<R, T extends R> implements Supplier<T> {
    T value;

    @Override
    public T get() {
        // No registry lookup; NeoForge's binds lazily on get.
        if (this.value == null) {
            throw new IllegalStateException("Registry entry is not bound yet");
        }
        return this.value;
    }
}
