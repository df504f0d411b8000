// Stand-in for Minecraft's Items: the few the host uses.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Blocks;

public final class Items {
    public static final Item AIR = register("air", new Item());
    public static final Item STONE = register("stone", new BlockItem(Blocks.STONE));
    public static final Item WHITE_CARPET = register("white_carpet", new BlockItem(Blocks.WHITE_CARPET));
    public static final Item RED_CARPET = register("red_carpet", new BlockItem(Blocks.RED_CARPET));

    private Items() {
    }

    private static Item register(String name, Item item) {
        return BuiltInRegistries.ITEM.register(ResourceLocation.withDefaultNamespace(name), item);
    }
}
