// Stand-in for the Minecraft client, its own model and colour source: a plain sprite, no tints.
package net.minecraft.client;

import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.client.model.data.ModelData;

public final class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    public Minecraft getBlockRenderer() {
        return this;
    }

    public Minecraft getItemRenderer() {
        return this;
    }

    public Minecraft getBlockColors() {
        return this;
    }

    public Minecraft getItemColors() {
        return this;
    }

    public Minecraft getBlockModel(BlockState state) {
        return this;
    }

    public Minecraft getModel(ItemStack stack, Level level, Entity entity, int seed) {
        return this;
    }

    public TextureAtlasSprite getParticleIcon(ModelData data) {
        return new TextureAtlasSprite(InventoryMenu.BLOCK_ATLAS);
    }

    /**
     * Always -1 here, so nothing is tinted; Minecraft returns the colour from a handler registered
     * for the item, or -1 without one.
     */
    public int getColor(ItemStack stack, int tintIndex) {
        return -1;
    }

    public int getColor(BlockState state, Level level, BlockPos pos, int tintIndex) {
        return -1;
    }
}
