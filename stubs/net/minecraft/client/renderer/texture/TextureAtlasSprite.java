// Stand-in for Minecraft's TextureAtlasSprite: spans its whole atlas.
package net.minecraft.client.renderer.texture;

import net.minecraft.resources.ResourceLocation;

public record TextureAtlasSprite(ResourceLocation atlasLocation) {
    public float getU(float u) {
        return u;
    }

    public float getV(float v) {
        return v;
    }
}
