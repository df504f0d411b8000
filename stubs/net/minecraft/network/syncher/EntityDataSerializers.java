// Stand-in for Minecraft's EntityDataSerializers: the value types.
package net.minecraft.network.syncher;

import net.minecraft.world.item.ItemStack;

/**
 * Classes, not Minecraft's serializers.
 */
public final class EntityDataSerializers {
    public static final Class<ItemStack> ITEM_STACK = ItemStack.class;
    public static final Class<Byte> BYTE = Byte.class;

    private EntityDataSerializers() {
    }
}
