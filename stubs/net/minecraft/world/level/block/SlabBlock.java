// Stand-in for Minecraft's SlabBlock.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.SlabType;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public class SlabBlock extends Block {
    public static final BlockState.Property<SlabType> TYPE = new BlockState.Property<>();

    public SlabBlock() {
        super(Shapes.block());
        // Default state sets only TYPE; Minecraft's also sets WATERLOGGED false.
        this.registerDefaultState(this.defaultBlockState().setValue(TYPE, SlabType.BOTTOM));
    }

    @Override
    public VoxelShape getCollisionShape(BlockState state) {
        return switch (state.getValue(TYPE)) {
            case BOTTOM -> Shapes.box(0.0D, 0.0D, 0.0D, 1.0D, 0.5D, 1.0D);
            case TOP -> Shapes.box(0.0D, 0.5D, 0.0D, 1.0D, 1.0D, 1.0D);
            case DOUBLE -> super.getCollisionShape(state);
        };
    }
}
