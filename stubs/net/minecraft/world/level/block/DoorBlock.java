// Stand-in for Minecraft's DoorBlock: a thin panel.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.phys.shapes.Shapes;

public class DoorBlock extends Block {
    public static final BlockState.Property<DoubleBlockHalf> HALF = new BlockState.Property<>();

    public DoorBlock() {
        // One fixed panel for every state; Minecraft's shape follows facing and open.
        super(Shapes.box(0.0D, 0.0D, 0.0D, 1.0D, 1.0D, 0.1875D));
        this.registerDefaultState(this.defaultBlockState().setValue(HALF, DoubleBlockHalf.LOWER));
    }
}
