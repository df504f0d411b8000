// Stand-in for Minecraft's LiquidBlock.
package net.minecraft.world.level.block;

import net.minecraft.world.phys.shapes.Shapes;

/**
 * Unlike Minecraft's, takes no fluid or properties.
 */
public class LiquidBlock extends Block {
    public LiquidBlock() {
        super(Shapes.empty());
    }
}
