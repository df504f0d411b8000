/*
 * Game-event handlers that place, swap, remove and clean up carpet covers. On a right click,
 * resolveTarget maps the clicked block to an anchor and a kind, and findCover looks for a cover at
 * that anchor. The handler then chooses between removal and placement, cancels the event on both
 * sides, and makes world changes only on the server. On a block break, covers anchored on the
 * broken block, on the other half of a bed, and on a lower door half standing above are removed.
 * Creative breaks also give nearby covers a short window in which they vanish without dropping.
 */
package com.belrario.carpetanywhere;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BedBlock;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.SlabBlock;
import net.minecraft.world.level.block.StairBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BedPart;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.phys.AABB;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.level.BlockEvent;

public final class CarpetCoverEvents {
    private CarpetCoverEvents() {
    }

    public static void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
        if (event.isCanceled()) {
            return;
        }

        Level level = event.getLevel();
        // null means the block cannot host a cover, so the vanilla interaction is left untouched.
        CoverTarget target = resolveTarget(level, event.getPos(), level.getBlockState(event.getPos()));
        if (target == null) {
            return;
        }

        Player player = event.getEntity();
        // Respects other listeners that denied use of the block or of the item.
        if (player.isSpectator() || event.getUseBlock().isFalse() || event.getUseItem().isFalse()) {
            return;
        }

        ItemStack heldStack = event.getItemStack();
        CarpetCoverEntity existingCover = findCover(level, target.anchor());
        // The two cases never overlap: removal needs an empty hand and an existing cover while
        // sneaking, and placement needs a held stack that counts as a carpet.
        boolean wantsRemoval = existingCover != null && player.isShiftKeyDown() && heldStack.isEmpty();
        boolean wantsPlacement = CarpetCoverItems.isAcceptedCarpet(heldStack);
        if (!wantsRemoval && !wantsPlacement) {
            return;
        }

        // Cancelling on the client as well stops the block's own use action; sidedSuccess gives
        // SUCCESS on the client and CONSUME on the server.
        event.setCancellationResult(InteractionResult.sidedSuccess(level.isClientSide()));
        event.setCanceled(true);

        if (level.isClientSide()) {
            return;
        }

        // Checks build height, the world border, mayInteract at the anchor, and item use on the
        // neighbour of the clicked face; a failure reports FAIL while the event stays cancelled.
        if (!level.isInWorldBounds(target.anchor())
                || !level.getWorldBorder().isWithinBounds(target.anchor())
                || !level.mayInteract(player, target.anchor())
                || !player.mayUseItemAt(target.anchor().relative(event.getFace()), event.getFace(), heldStack)) {
            event.setCancellationResult(InteractionResult.FAIL);
            return;
        }

        if (wantsRemoval) {
            existingCover.returnTo(player);
            level.playSound(null, target.anchor(), SoundEvents.WOOL_BREAK, SoundSource.BLOCKS, 0.8F, 1.0F);
            return;
        }

        // Only this single-item copy goes onto the cover; the held stack is shrunk separately, and
        // never for creative players.
        ItemStack placedStack = heldStack.copyWithCount(1);
        if (existingCover != null) {
            // The kind is refreshed to match the current host even when the carpet is unchanged;
            // an identical item with identical components consumes nothing and plays no sound.
            existingCover.setCoverKind(target.kind());
            if (ItemStack.isSameItemSameComponents(existingCover.getCarpetStack(), placedStack)) {
                return;
            }

            // Swap the carpet on the existing cover and hand back the old one
            ItemStack previousStack = existingCover.getCarpetStack().copy();
            existingCover.setCarpetStack(placedStack);
            if (!player.isCreative()) {
                heldStack.shrink(1);
                player.getInventory().placeItemBackInInventory(previousStack);
            }
            level.playSound(null, target.anchor(), SoundEvents.WOOL_PLACE, SoundSource.BLOCKS, 0.8F, 1.0F);
            return;
        }

        CarpetCoverEntity cover = new CarpetCoverEntity(CarpetCoverEntityTypes.CARPET_COVER.get(), level);
        cover.initialize(target.anchor(), target.kind(), placedStack);
        // The carpet is consumed and the sound played only if the level accepted the new entity.
        if (level.addFreshEntity(cover)) {
            if (!player.isCreative()) {
                heldStack.shrink(1);
            }
            level.playSound(null, target.anchor(), SoundEvents.WOOL_PLACE, SoundSource.BLOCKS, 0.8F, 1.0F);
        }
    }

    public static void onBlockBreak(BlockEvent.BreakEvent event) {
        // Handles only server levels.
        if (event.isCanceled() || !(event.getLevel() instanceof ServerLevel level)) {
            return;
        }

        CoverTarget target = resolveTarget(level, event.getPos(), event.getState());
        // Creative breaking must not make neighbouring covers drop their carpet
        if (event.getPlayer().isCreative()) {
            suppressNearbyInvalidDrops(level, event.getPos());
        }
        // Creative breaks, or the doBlockDrops rule switched off, remove covers without dropping
        // their carpet.
        boolean dropItem = !event.getPlayer().isCreative()
                && level.getGameRules().getBoolean(GameRules.RULE_DOBLOCKDROPS);
        if (target != null) {
            // Removes the cover straight away instead of waiting up to 10 ticks for the entity's
            // own host check.
            removeCovers(level, target.anchor(), dropItem);
        }

        if (event.getState().getBlock() instanceof BedBlock) {
            BedPart bedPart = event.getState().getValue(BedBlock.PART);
            BlockPos otherBedPos = event.getPos().relative(BedBlock.getConnectedDirection(event.getState()));
            BlockState otherBedState = level.getBlockState(otherBedPos);
            // Requires the same block with the opposite part, so the cover on the bed's other half
            // goes too.
            if (otherBedState.getBlock() == event.getState().getBlock() && otherBedState.getValue(BedBlock.PART) != bedPart) {
                removeCovers(level, otherBedPos, dropItem);
            }
        }

        // A door standing on the broken block loses its floor cover too
        BlockPos possibleDoorPos = event.getPos().above();
        BlockState possibleDoorState = level.getBlockState(possibleDoorPos);
        // Only the lower half is checked because DOOR_FLOOR covers are always anchored there.
        if (possibleDoorState.getBlock() instanceof DoorBlock
                && possibleDoorState.getValue(DoorBlock.HALF) == DoubleBlockHalf.LOWER) {
            removeCovers(level, possibleDoorPos, dropItem);
        }
    }

    /**
     * Stairs, slabs and doors are tested before the generic case; clicking an upper door half
     * resolves to the half below, and if that is not a lower door half the generic check rejects
     * the door and the method returns null.
     */
    private static CoverTarget resolveTarget(Level level, BlockPos clickedPos, BlockState clickedState) {
        if (clickedState.getBlock() instanceof StairBlock) {
            return new CoverTarget(clickedPos.immutable(), CarpetCoverKind.STAIR);
        }
        if (clickedState.getBlock() instanceof SlabBlock) {
            return new CoverTarget(clickedPos.immutable(), CarpetCoverKind.SLAB);
        }
        if (clickedState.getBlock() instanceof DoorBlock) {
            BlockPos lowerPos = clickedState.getValue(DoorBlock.HALF) == DoubleBlockHalf.UPPER ? clickedPos.below() : clickedPos;
            BlockState lowerState = level.getBlockState(lowerPos);
            if (lowerState.getBlock() instanceof DoorBlock && lowerState.getValue(DoorBlock.HALF) == DoubleBlockHalf.LOWER) {
                return new CoverTarget(lowerPos.immutable(), CarpetCoverKind.DOOR_FLOOR);
            }
        }
        if (CarpetCoverHosts.isGenericUnderBlockHost(clickedState, level, clickedPos)) {
            return new CoverTarget(clickedPos.immutable(), CarpetCoverKind.UNDER_BLOCK);
        }
        return null;
    }

    private static CarpetCoverEntity findCover(Level level, BlockPos anchor) {
        // Looks in a box 0.25 wider than the anchor block, keeps only live covers whose
        // blockPosition equals the anchor, and uses the first if there are several.
        List<CarpetCoverEntity> covers = level.getEntitiesOfClass(
                CarpetCoverEntity.class,
                new AABB(anchor).inflate(0.25D),
                cover -> !cover.isRemoved() && cover.getAnchor().equals(anchor)
        );
        return covers.isEmpty() ? null : covers.getFirst();
    }

    private static void removeCovers(ServerLevel level, BlockPos anchor, boolean dropItem) {
        List<CarpetCoverEntity> covers = level.getEntitiesOfClass(
                CarpetCoverEntity.class,
                new AABB(anchor).inflate(0.25D),
                candidate -> !candidate.isRemoved() && candidate.getAnchor().equals(anchor)
        );
        // Removes every cover that matches the anchor, not only the first.
        for (CarpetCoverEntity cover : covers) {
            cover.dropAndDiscard(dropItem);
        }
    }

    private static void suppressNearbyInvalidDrops(ServerLevel level, BlockPos brokenPos) {
        // The box reaches 1.25 past the broken block, so it takes in covers on the neighbouring
        // blocks, diagonals included, without filtering by anchor; the 20-tick window spans two of
        // the entity's 10-tick checks.
        List<CarpetCoverEntity> nearbyCovers = level.getEntitiesOfClass(
                CarpetCoverEntity.class,
                new AABB(brokenPos).inflate(1.25D),
                candidate -> !candidate.isRemoved()
        );
        for (CarpetCoverEntity cover : nearbyCovers) {
            cover.suppressInvalidHostDropFor(20);
        }
    }

    /**
     * The anchor is always an immutable copy of the clicked or derived position.
     */
    private record CoverTarget(BlockPos anchor, CarpetCoverKind kind) {
    }
}
