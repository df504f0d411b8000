// Stand-in for Minecraft's Entity: no physics.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.material.PushReaction;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    private final EntityType<?> type;
    private final Level level;
    protected final SynchedEntityData entityData;
    public boolean noPhysics;
    public int tickCount;
    private boolean removed;
    private double x;
    private double y;
    private double z;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        this.entityData = new SynchedEntityData();
        this.defineSynchedData(this.entityData.new Builder());
    }

    protected void defineSynchedData(SynchedEntityData.Builder builder) {
    }

    protected void readAdditionalSaveData(CompoundTag tag) {
    }

    protected void addAdditionalSaveData(CompoundTag tag) {
    }

    /**
     * Only subclass data is written; Minecraft also saves position, motion and other base fields.
     */
    public CompoundTag saveWithoutId(CompoundTag tag) {
        this.addAdditionalSaveData(tag);
        return tag;
    }

    public void load(CompoundTag tag) {
        this.readAdditionalSaveData(tag);
    }

    public void tick() {
    }

    /**
     * Identity hash codes may repeat, unlike Minecraft's ids, which come from a counter.
     */
    public int getId() {
        return System.identityHashCode(this);
    }

    public Level level() {
        return this.level;
    }

    public Registry<Item> registryAccess() {
        return BuiltInRegistries.ITEM;
    }

    /**
     * Ignored here, as are the two setters below; Minecraft stores gravity, invulnerability and
     * motion on the entity.
     */
    public void setNoGravity(boolean noGravity) {
    }

    public void setInvulnerable(boolean invulnerable) {
    }

    public void setDeltaMovement(Vec3 deltaMovement) {
    }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public BlockPos blockPosition() {
        return new BlockPos((int) Math.floor(this.x), (int) Math.floor(this.y), (int) Math.floor(this.z));
    }

    public void discard() {
        this.removed = true;
        this.level.entities.remove(this);
    }

    public boolean isRemoved() {
        return this.removed;
    }

    public ItemEntity spawnAtLocation(ItemStack stack, float yOffset) {
        ItemEntity item = new ItemEntity(EntityType.ITEM, this.level);
        item.setPos(this.x, this.y + yOffset, this.z);
        item.setItem(stack);
        this.level.addFreshEntity(item);
        return item;
    }

    public AABB getBoundingBox() {
        double halfWidth = this.type.width / 2.0D;
        return new AABB(this.x - halfWidth, this.y, this.z - halfWidth, this.x + halfWidth, this.y + this.type.height, this.z + halfWidth);
    }

    public AABB getBoundingBoxForCulling() {
        return this.getBoundingBox();
    }

    /**
     * Always true here; Minecraft compares the distance with a range scaled from the box size.
     */
    public boolean shouldRenderAtSqrDistance(double distance) {
        return true;
    }

    public boolean isPickable() {
        return false;
    }

    public boolean canBeHitByProjectile() {
        return false;
    }

    public boolean isPushable() {
        return false;
    }

    public boolean canBeCollidedWith() {
        return false;
    }

    public boolean displayFireAnimation() {
        return false;
    }

    public boolean hurt(DamageSource source, float amount) {
        return false;
    }

    public PushReaction getPistonPushReaction() {
        return PushReaction.NORMAL;
    }
}
