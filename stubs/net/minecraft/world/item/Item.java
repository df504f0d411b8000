// Stand-in for Minecraft's Item, with the tags bound to it.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;

public class Item {
    public static final Map<Block, Item> BY_BLOCK = new HashMap<>();

    /**
     * Set directly here, not loaded from data packs.
     */
    public final Set<TagKey<Item>> tags = new HashSet<>();

    public ItemStack getDefaultInstance() {
        return new ItemStack(this, 1);
    }

    public String getDescriptionId() {
        return BuiltInRegistries.ITEM.getKey(this).toLanguageKey("item");
    }
}
