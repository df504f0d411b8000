/*
 * An entity that marks one block position as covered by a single carpet item, with a kind saying
 * which sort of host block it sits on. The event handlers create it through initialize, change its
 * kind and carpet, and remove it through returnTo or dropAndDiscard. On the server, tick checks
 * every 10 ticks that the carpet is present and that the kind's isValidHost still accepts the
 * block at the anchor, and removes the cover when either check fails. A short window set by
 * suppressInvalidHostDropFor lets that removal happen without dropping the carpet. Kind and carpet
 * are kept as synced data and written to the save tag.
 */
package com.belrario.carpetanywhere;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.material.PushReaction;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public final class CarpetCoverEntity extends Entity {
    /**
     * Synced to clients; setCarpetStack keeps it either EMPTY or a copy with a count of 1.
     */
    private static final EntityDataAccessor<ItemStack> CARPET_STACK = SynchedEntityData.defineId(
            CarpetCoverEntity.class,
            EntityDataSerializers.ITEM_STACK
    );

    /**
     * Holds the kind as its byte id, and getCoverKind decodes it through fromId.
     */
    private static final EntityDataAccessor<Byte> COVER_KIND = SynchedEntityData.defineId(
            CarpetCoverEntity.class,
            EntityDataSerializers.BYTE
    );

    /**
     * A server-side countdown; while it is positive, a cover that loses its host is discarded
     * without dropping its carpet.
     */
    private int suppressInvalidHostDropTicks;

    public CarpetCoverEntity(EntityType<? extends CarpetCoverEntity> entityType, Level level) {
        super(entityType, level);
        this.noPhysics = true;
        this.setNoGravity(true);
        this.setInvulnerable(true);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        builder.define(CARPET_STACK, ItemStack.EMPTY);
        builder.define(COVER_KIND, CarpetCoverKind.STAIR.id());
    }

    public void initialize(BlockPos anchor, CarpetCoverKind kind, ItemStack carpetStack) {
        // Centres X and Z but keeps Y at the block's floor so that blockPosition() gives back the
        // anchor, e.g. anchor (3, 64, -2) becomes (3.5, 64, -1.5), which floors to (3, 64, -2).
        this.setPos(anchor.getX() + 0.5D, anchor.getY(), anchor.getZ() + 0.5D);
        this.setCoverKind(kind);
        this.setCarpetStack(carpetStack);
    }

    public BlockPos getAnchor() {
        // The anchor is not stored; it is derived from the position, so the entity must never move
        // off the spot that initialize set.
        return this.blockPosition();
    }

    public ItemStack getCarpetStack() {
        return this.entityData.get(CARPET_STACK);
    }

    public void setCarpetStack(ItemStack stack) {
        // Stores a single-item copy, so shrinking the player's held stack afterwards does not
        // change the cover's carpet.
        this.entityData.set(CARPET_STACK, stack.isEmpty() ? ItemStack.EMPTY : stack.copyWithCount(1));
    }

    public CarpetCoverKind getCoverKind() {
        return CarpetCoverKind.fromId(this.entityData.get(COVER_KIND));
    }

    public void setCoverKind(CarpetCoverKind kind) {
        this.entityData.set(COVER_KIND, kind.id());
    }

    @Override
    public void tick() {
        super.tick();
        // These are set again and velocity is zeroed on every tick so the entity cannot drift,
        // which would change getAnchor and break lookups by anchor.
        this.noPhysics = true;
        this.setNoGravity(true);
        this.setDeltaMovement(Vec3.ZERO);

        if (!this.level().isClientSide) {
            // Read before the decrement, so a window of 20 suppresses the drop on the 20 ticks
            // that see the values 20 down to 1.
            boolean suppressInvalidHostDrop = this.suppressInvalidHostDropTicks > 0;
            if (this.suppressInvalidHostDropTicks > 0) {
                this.suppressInvalidHostDropTicks--;
            }

            // Every 10 ticks, remove the cover if it has no carpet or its host block is gone
            if (this.tickCount % 10 == 0
                    && (this.getCarpetStack().isEmpty()
                    || !this.getCoverKind().isValidHost(this.level().getBlockState(this.getAnchor()), this.level(), this.getAnchor()))) {
                // The carpet drops only when no suppression window is active and the doBlockDrops
                // game rule is on.
                boolean dropItem = !suppressInvalidHostDrop
                        && this.level().getGameRules().getBoolean(GameRules.RULE_DOBLOCKDROPS);
                this.dropAndDiscard(dropItem);
            }
        }
    }

    public void suppressInvalidHostDropFor(int ticks) {
        // Taking the maximum stops a shorter request from cutting short a longer window that is
        // still pending.
        this.suppressInvalidHostDropTicks = Math.max(this.suppressInvalidHostDropTicks, ticks);
    }

    /**
     * Used when a player sneaks to remove a cover; a creative player gets no item back, but the
     * cover is discarded either way.
     */
    public void returnTo(Player player) {
        ItemStack returned = this.getCarpetStack().copy();
        if (!returned.isEmpty() && !player.isCreative()) {
            player.getInventory().placeItemBackInInventory(returned);
        }
        this.discard();
    }

    public void dropAndDiscard(boolean dropItem) {
        ItemStack dropped = this.getCarpetStack().copy();
        if (dropItem && !dropped.isEmpty()) {
            // Spawns the carpet item with a 0.10 vertical offset when asked to; the entity is
            // discarded whether or not anything drops.
            this.spawnAtLocation(dropped, 0.10F);
        }
        this.discard();
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
        // A missing "CoverKind" byte reads as 0, which is STAIR.
        this.setCoverKind(CarpetCoverKind.fromId(tag.getByte("CoverKind")));
        // 10 is the NBT compound tag type; without a carpet the stack stays empty, and the next
        // 10-tick check then removes the cover.
        if (tag.contains("Carpet", 10)) {
            this.setCarpetStack(ItemStack.parseOptional(this.registryAccess(), tag.getCompound("Carpet")));
        }
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
        tag.putByte("CoverKind", this.getCoverKind().id());
        ItemStack stack = this.getCarpetStack();
        // An empty carpet is not written, which matches the contains check on reading.
        if (!stack.isEmpty()) {
            tag.put("Carpet", stack.save(this.registryAccess()));
        }
    }

    @Override
    public boolean isPickable() {
        return false;
    }

    @Override
    public boolean canBeHitByProjectile() {
        return false;
    }

    @Override
    public boolean isPushable() {
        return false;
    }

    @Override
    public boolean canBeCollidedWith() {
        return false;
    }

    @Override
    public boolean displayFireAnimation() {
        return false;
    }

    @Override
    public boolean hurt(DamageSource source, float amount) {
        // Ignores all damage, in line with setInvulnerable in the constructor.
        return false;
    }

    @Override
    public PushReaction getPistonPushReaction() {
        // Pistons leave it alone, so only the host checks and the event handlers ever remove it.
        return PushReaction.IGNORE;
    }

    @Override
    public AABB getBoundingBoxForCulling() {
        return super.getBoundingBoxForCulling().inflate(0.10D);
    }

    @Override
    public boolean shouldRenderAtSqrDistance(double distance) {
        // The argument is a squared distance, so the cover renders within 96 blocks.
        return distance < 96.0D * 96.0D;
    }
}
