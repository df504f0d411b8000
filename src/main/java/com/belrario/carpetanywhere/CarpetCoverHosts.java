/*
 * Decides whether an arbitrary block can host an UNDER_BLOCK cover, both when a player clicks it
 * and on each cover's periodic host check. To pass, the block must not be air, a liquid, a carpet
 * block, a door, a stair or a slab. Its item must not count as a carpet, and its collision shape
 * must leave part of the block space empty.
 */
package com.belrario.carpetanywhere;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.CarpetBlock;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.block.SlabBlock;
import net.minecraft.world.level.block.StairBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.BooleanOp;
import net.minecraft.world.phys.shapes.Shapes;

public final class CarpetCoverHosts {
    private CarpetCoverHosts() {
    }

    public static boolean isGenericUnderBlockHost(BlockState state, BlockGetter level, BlockPos pos) {
        // Doors, stairs and slabs are rejected here because they have their own kinds with their
        // own anchors.
        if (state.isAir()
                || state.getBlock() instanceof LiquidBlock
                || state.getBlock() instanceof CarpetBlock
                || state.getBlock() instanceof DoorBlock
                || state.getBlock() instanceof StairBlock
                || state.getBlock() instanceof SlabBlock) {
            return false;
        }

        Item hostItem = state.getBlock().asItem();
        // Blocks whose item is AIR skip the carpet test; a block whose item passes
        // isAcceptedCarpet cannot host a cover.
        if (hostItem != Items.AIR && CarpetCoverItems.isAcceptedCarpet(hostItem.getDefaultInstance())) {
            return false;
        }

        if (state.isCollisionShapeFullBlock(level, pos)) {
            return false;
        }

        // The host must leave some of its block space free of collision
        return Shapes.joinIsNotEmpty(Shapes.block(), state.getCollisionShape(level, pos), BooleanOp.ONLY_FIRST);
    }
}
