// Stand-in for Minecraft's StairBlock: the back half raised on the FACING side.
package net.minecraft.world.level.block;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public class StairBlock extends Block {
    public static final BlockState.Property<Direction> FACING = new BlockState.Property<>();

    public StairBlock() {
        // Bottom half and straight shape only; Minecraft's stairs also vary with half and corner
        // shape.
        super(Shapes.box(0.0D, 0.0D, 0.0D, 1.0D, 0.5D, 1.0D));
        this.registerDefaultState(this.defaultBlockState().setValue(FACING, Direction.NORTH));
    }

    @Override
    public VoxelShape getCollisionShape(BlockState state) {
        Direction facing = state.getValue(FACING);
        VoxelShape back = Shapes.box(
                facing.getStepX() > 0 ? 0.5D : 0.0D, 0.5D, facing.getStepZ() > 0 ? 0.5D : 0.0D,
                facing.getStepX() < 0 ? 0.5D : 1.0D, 1.0D, facing.getStepZ() < 0 ? 0.5D : 1.0D);
        return Shapes.or(super.getCollisionShape(state), back);
    }
}
