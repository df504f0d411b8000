// Stand-in for Minecraft's LevelRenderer: no lighting engine, all daylight.
package net.minecraft.client.renderer;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

public final class LevelRenderer {
    private LevelRenderer() {
    }

    public static int getLightColor(Level level, BlockPos pos) {
        return LightTexture.pack(0, 15);
    }
}
