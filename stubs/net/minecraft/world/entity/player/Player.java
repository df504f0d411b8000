// Stand-in for Minecraft's Player: host-set flags and 36 slots, one held.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.ItemStack;

public class Player {
    private final Inventory inventory = new Inventory();
    public boolean creative;
    public boolean spectator;
    public boolean shiftKeyDown;
    public boolean mayBuild = true;

    public Inventory getInventory() {
        return this.inventory;
    }

    public boolean isCreative() {
        return this.creative;
    }

    public boolean isSpectator() {
        return this.spectator;
    }

    public boolean isShiftKeyDown() {
        return this.shiftKeyDown;
    }

    public boolean mayUseItemAt(BlockPos pos, Direction face, ItemStack stack) {
        return this.mayBuild;
    }

    public static final class Inventory {
        public final List<ItemStack> items = new ArrayList<>(Collections.nCopies(36, ItemStack.EMPTY));
        public int selected;

        public ItemStack getSelected() {
            return this.items.get(this.selected);
        }

        public void placeItemBackInInventory(ItemStack stack) {
            for (ItemStack present : this.items) {
                if (!present.isEmpty() && ItemStack.isSameItemSameComponents(present, stack)) {
                    // Capped at 64 for every item, unlike Minecraft, which uses each item's
                    // maximum stack size.
                    int moved = Math.min(stack.getCount(), 64 - present.getCount());
                    present.grow(moved);
                    stack.shrink(moved);
                }
            }
            // What does not fit stays in the stack; Minecraft drops it at the player.
            for (int slot = 0; slot < this.items.size() && !stack.isEmpty(); slot++) {
                if (this.items.get(slot).isEmpty()) {
                    this.items.set(slot, stack.copy());
                    stack.shrink(stack.getCount());
                }
            }
        }
    }
}
