// Stand-in for Minecraft's Registries.
package net.minecraft.core.registries;

import net.minecraft.resources.ResourceLocation;

public final class Registries {
    /**
     * Not a ResourceKey here.
     */
    public static final ResourceLocation ITEM = ResourceLocation.withDefaultNamespace("item");

    private Registries() {
    }
}
