/*
 * Kinds of cover, each with a stable byte id used in synced data and in save tags, and a per-kind
 * test of whether the block at the anchor still hosts the cover.
 */
package com.belrario.carpetanywhere;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.SlabBlock;
import net.minecraft.world.level.block.StairBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;

public enum CarpetCoverKind {
    STAIR((byte) 0),
    SLAB((byte) 1),
    DOOR_FLOOR((byte) 2),
    UNDER_BLOCK((byte) 3);

    private final byte id;

    CarpetCoverKind(byte id) {
        this.id = id;
    }

    public byte id() {
        return this.id;
    }

    /**
     * DOOR_FLOOR accepts only a lower door half, because covers for doors are anchored there.
     */
    public boolean isValidHost(BlockState state, BlockGetter level, BlockPos pos) {
        return switch (this) {
            case STAIR -> state.getBlock() instanceof StairBlock;
            case SLAB -> state.getBlock() instanceof SlabBlock;
            case DOOR_FLOOR -> state.getBlock() instanceof DoorBlock && state.getValue(DoorBlock.HALF) == DoubleBlockHalf.LOWER;
            case UNDER_BLOCK -> CarpetCoverHosts.isGenericUnderBlockHost(state, level, pos);
        };
    }

    public static CarpetCoverKind fromId(byte id) {
        // Any unknown id falls back to STAIR, which is also the synced default.
        return switch (id) {
            case 1 -> SLAB;
            case 2 -> DOOR_FLOOR;
            case 3 -> UNDER_BLOCK;
            default -> STAIR;
        };
    }
}
