// Stand-in for Minecraft's Blocks: the few the host uses.
package net.minecraft.world.level.block;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.phys.shapes.Shapes;

public final class Blocks {
    public static final Block AIR = register("air", new Block(Shapes.empty()));
    public static final Block STONE = register("stone", new Block(Shapes.block()));
    public static final Block WATER = register("water", new LiquidBlock());
    public static final Block WHITE_CARPET = register("white_carpet", new CarpetBlock());
    public static final Block RED_CARPET = register("red_carpet", new CarpetBlock());
    public static final Block OAK_STAIRS = register("oak_stairs", new StairBlock());
    public static final Block OAK_SLAB = register("oak_slab", new SlabBlock());
    public static final Block OAK_DOOR = register("oak_door", new DoorBlock());
    public static final Block RED_BED = register("red_bed", new BedBlock());
    /**
     * Only the lantern's lower box; Minecraft's shape also has a smaller box on top.
     */
    public static final Block LANTERN = register("lantern", new Block(Shapes.box(0.3125D, 0.0D, 0.3125D, 0.6875D, 0.4375D, 0.6875D)));

    private Blocks() {
    }

    private static Block register(String name, Block block) {
        return BuiltInRegistries.BLOCK.register(ResourceLocation.withDefaultNamespace(name), block);
    }
}
