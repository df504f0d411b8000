// Stand-in for NeoForge's PlayerInteractEvent.
package net.neoforged.neoforge.event.entity.player;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;
import net.neoforged.neoforge.common.util.TriState;

public abstract class PlayerInteractEvent extends Event {
    public static final class RightClickBlock extends PlayerInteractEvent implements ICancellableEvent {
        private final Player player;
        private final Level level;
        private final BlockPos pos;
        private final Direction face;
        private InteractionResult cancellationResult = InteractionResult.PASS;

        public RightClickBlock(Player player, Level level, BlockPos pos, Direction face) {
            this.player = player;
            this.level = level;
            this.pos = pos;
            this.face = face;
        }

        public Player getEntity() {
            return this.player;
        }

        public Level getLevel() {
            return this.level;
        }

        public BlockPos getPos() {
            return this.pos;
        }

        public Direction getFace() {
            return this.face;
        }

        /**
         * Always the selected slot here; Minecraft returns the stack in the event's hand, which
         * may be the off hand.
         */
        public ItemStack getItemStack() {
            return this.player.getInventory().getSelected();
        }

        /**
         * This and getUseItem are fixed at DEFAULT with no setter here; Minecraft lets listeners
         * set them.
         */
        public TriState getUseBlock() {
            return TriState.DEFAULT;
        }

        public TriState getUseItem() {
            return TriState.DEFAULT;
        }

        public InteractionResult getCancellationResult() {
            return this.cancellationResult;
        }

        public void setCancellationResult(InteractionResult result) {
            this.cancellationResult = result;
        }
    }
}
