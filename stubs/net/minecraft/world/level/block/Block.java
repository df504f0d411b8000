// Stand-in for Minecraft's Block.
package net.minecraft.world.level.block;

import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.VoxelShape;

public class Block {
    private final VoxelShape shape;
    private BlockState defaultState = new BlockState(this, Map.of());

    public Block(VoxelShape shape) {
        this.shape = shape;
    }

    public Item asItem() {
        return Item.BY_BLOCK.getOrDefault(this, Items.AIR);
    }

    public BlockState defaultBlockState() {
        return this.defaultState;
    }

    protected void registerDefaultState(BlockState state) {
        this.defaultState = state;
    }

    /**
     * Ignores the state; Minecraft's also takes level, position and context.
     */
    public VoxelShape getCollisionShape(BlockState state) {
        return this.shape;
    }

    public String getDescriptionId() {
        return BuiltInRegistries.BLOCK.getKey(this).toLanguageKey("block");
    }
}
