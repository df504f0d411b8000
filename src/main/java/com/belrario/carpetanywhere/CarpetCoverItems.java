/*
 * Decides which stacks count as carpets, both for placing covers and for rejecting hosts. The deny
 * tag wins over everything, the allow tag comes next, and after that a name match on the registry
 * path, the translation key or a literal custom name is enough.
 */
package com.belrario.carpetanywhere;

import java.util.Locale;

import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.contents.PlainTextContents;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public final class CarpetCoverItems {
    /**
     * Allow tag under the mod's own namespace.
     */
    public static final TagKey<Item> CARPETS = TagKey.create(
            Registries.ITEM,
            ResourceLocation.fromNamespaceAndPath(CarpetAnywhere.MOD_ID, "carpets")
    );

    /**
     * Checked first, so it overrides both the allow tag and every name match.
     */
    public static final TagKey<Item> NOT_CARPETS = TagKey.create(
            Registries.ITEM,
            ResourceLocation.fromNamespaceAndPath(CarpetAnywhere.MOD_ID, "not_carpets")
    );

    private CarpetCoverItems() {
    }

    public static boolean isAcceptedCarpet(ItemStack stack) {
        if (stack.isEmpty() || stack.is(NOT_CARPETS)) {
            return false;
        }

        if (stack.is(CARPETS)) {
            return true;
        }

        ResourceLocation itemId = BuiltInRegistries.ITEM.getKey(stack.getItem());
        Component customName = stack.get(DataComponents.CUSTOM_NAME);
        // Only literal custom names count; a translatable name never matches, e.g. a stack renamed
        // to "Red Carpet" matches.
        boolean literalCustomNameMatches = customName != null
                && customName.getContents() instanceof PlainTextContents.LiteralContents literal
                && containsCarpetWord(literal.text());

        // For example, an item whose path is "white_carpet" matches on the registry path alone.
        return containsCarpetWord(itemId.getPath())
                || containsCarpetWord(stack.getDescriptionId())
                || literalCustomNameMatches;
    }

    private static boolean containsCarpetWord(String value) {
        // Root-locale lowercasing makes the match case-insensitive in any locale; it is a
        // substring test, so longer words that contain either term also match.
        String normalized = value.toLowerCase(Locale.ROOT);
        return normalized.contains("carpet") || normalized.contains("tapete");
    }
}
