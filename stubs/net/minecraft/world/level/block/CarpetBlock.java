// Stand-in for Minecraft's CarpetBlock.
package net.minecraft.world.level.block;

import net.minecraft.world.phys.shapes.Shapes;

public class CarpetBlock extends Block {
    public CarpetBlock() {
        super(Shapes.box(0.0D, 0.0D, 0.0D, 1.0D, 0.0625D, 1.0D));
    }
}
