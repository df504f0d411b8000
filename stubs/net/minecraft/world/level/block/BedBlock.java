// Stand-in for Minecraft's BedBlock: the HEAD lies FACING from the FOOT.
package net.minecraft.world.level.block;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BedPart;
import net.minecraft.world.phys.shapes.Shapes;

public class BedBlock extends Block {
    public static final BlockState.Property<BedPart> PART = new BlockState.Property<>();
    public static final BlockState.Property<Direction> FACING = new BlockState.Property<>();

    public BedBlock() {
        // One solid box up to 9/16, without the legs Minecraft's bed shape has.
        super(Shapes.box(0.0D, 0.0D, 0.0D, 1.0D, 0.5625D, 1.0D));
        this.registerDefaultState(this.defaultBlockState().setValue(PART, BedPart.FOOT).setValue(FACING, Direction.NORTH));
    }

    public static Direction getConnectedDirection(BlockState state) {
        Direction facing = state.getValue(FACING);
        return state.getValue(PART) == BedPart.FOOT ? facing : facing.getOpposite();
    }
}
