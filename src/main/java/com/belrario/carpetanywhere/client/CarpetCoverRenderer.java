/*
 * Draws a carpet layer over a host block as raw textured quads in a one-block cell, shifted half a
 * block on x and z so the cell is centred on the entity. render first checks that the host is
 * still valid. It then picks the carpet's sprite, tint and light, and chooses a shape by cover
 * kind: a flat layer at floor or slab height, or, for stairs, a 2x2 grid of quadrant heights
 * sampled from the collision shape. Those heights drive the top quads, the risers between unequal
 * quadrants and the outer rims, with the lowest edges draped to the floor. Every face goes through
 * the shared vertex helper.
 */
package com.belrario.carpetanywhere.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.belrario.carpetanywhere.CarpetCoverEntity;
import com.belrario.carpetanywhere.CarpetCoverKind;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.SlabBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.SlabType;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.neoforged.neoforge.client.model.data.ModelData;

public final class CarpetCoverRenderer extends EntityRenderer<CarpetCoverEntity> {
    /**
     * Width of one quadrant in the 2x2 stair grid.
     */
    private static final float HALF_CELL = 0.5F;
    /**
     * Height the carpet sits above the surface it covers: one sixteenth of a block.
     */
    private static final float THICKNESS = 0.0625F;
    /**
     * Side faces are pushed this far off the cell boundary so they don't share a plane with the
     * host block's own faces.
     */
    private static final float EPSILON = 1.0F / 1024.0F;
    /**
     * Tolerance for height and box-bound comparisons, so float error doesn't split equal quadrants
     * or miss a box edge.
     */
    private static final double HEIGHT_EPSILON = 1.0E-5;

    public CarpetCoverRenderer(EntityRendererProvider.Context context) {
        super(context);
        // No shadow is drawn under the cover.
        this.shadowRadius = 0.0F;
        this.shadowStrength = 0.0F;
    }

    @Override
    public void render(CarpetCoverEntity entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        ItemStack stack = entity.getCarpetStack();
        BlockPos anchor = entity.getAnchor();
        BlockState state = entity.level().getBlockState(anchor);
        CarpetCoverKind kind = entity.getCoverKind();
        // Nothing is drawn when there is no carpet stack or when the kind's host check fails for
        // the block now at the anchor.
        if (stack.isEmpty() || !kind.isValidHost(state, entity.level(), anchor)) {
            return;
        }

        Minecraft minecraft = Minecraft.getInstance();
        TextureAtlasSprite sprite = resolveSprite(minecraft, entity, stack);
        int tint = resolveTint(minecraft, entity, stack);
        // Light is also read at the block above the anchor, and each channel takes the larger of
        // that and the entity's own light, so the carpet is never darker than the space above its
        // host.
        int coverLight = LevelRenderer.getLightColor(entity.level(), anchor.above());
        int renderLight = LightTexture.pack(
                Math.max(LightTexture.block(packedLight), LightTexture.block(coverLight)),
                Math.max(LightTexture.sky(packedLight), LightTexture.sky(coverLight)));

        // The no-cull type shows the quads from both sides whatever their vertex order.
        VertexConsumer consumer = bufferSource.getBuffer(RenderType.entityCutoutNoCull(sprite.atlasLocation()));
        poseStack.pushPose();
        // The geometry below is built in 0..1 block coordinates, and this shift puts the cell's
        // corner half a block west and north of the entity origin.
        poseStack.translate(-0.5, 0.0, -0.5);
        PoseStack.Pose pose = poseStack.last();
        switch (kind) {
            case STAIR -> this.renderStair(entity, state, anchor, pose, consumer, sprite, tint, renderLight);
            case SLAB -> {
                SlabType type = state.getValue(SlabBlock.TYPE);
                // Bottom slabs put the carpet at half height. Top and double slabs both count as
                // full height, so the layer's top ends up at 1.0625.
                float height = type == SlabType.BOTTOM ? 0.5F : 1.0F;
                this.renderFlatLayer(pose, consumer, sprite, tint, renderLight, height);
            }
            // Both kinds cover the floor of the cell, so the layer rests at y 0.
            case DOOR_FLOOR, UNDER_BLOCK -> this.renderFlatLayer(pose, consumer, sprite, tint, renderLight, 0.0F);
        }
        poseStack.popPose();
        super.render(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);
    }

    /**
     * Block items use their block model's particle texture and other items use their item model's,
     * so the carpet face matches the placed block's look.
     */
    private static TextureAtlasSprite resolveSprite(Minecraft minecraft, CarpetCoverEntity entity, ItemStack stack) {
        if (stack.getItem() instanceof BlockItem blockItem) {
            return minecraft.getBlockRenderer()
                    .getBlockModel(blockItem.getBlock().defaultBlockState())
                    .getParticleIcon(ModelData.EMPTY);
        }
        return minecraft.getItemRenderer()
                .getModel(stack, entity.level(), null, entity.getId())
                .getParticleIcon(ModelData.EMPTY);
    }

    /**
     * Starts from the item colour for tint layer 0, then prefers the block colour at the anchor. A
     * block colour of -1 means no block tint was given, and the item tint is kept.
     */
    private static int resolveTint(Minecraft minecraft, CarpetCoverEntity entity, ItemStack stack) {
        int tint = minecraft.getItemColors().getColor(stack, 0);
        if (stack.getItem() instanceof BlockItem blockItem) {
            int blockTint = minecraft.getBlockColors().getColor(
                    blockItem.getBlock().defaultBlockState(),
                    entity.level(),
                    entity.getAnchor(),
                    0);
            if (blockTint != -1) {
                tint = blockTint;
            }
        }
        return tint;
    }

    /**
     * Splits the cell into four quadrants, each laid at its own sampled height, then closes the
     * gaps with inner risers and outer rims.
     */
    private void renderStair(CarpetCoverEntity entity, BlockState state, BlockPos pos, PoseStack.Pose pose, VertexConsumer consumer, TextureAtlasSprite sprite, int tint, int light) {
        float[][] heights = sampleSurfaceHeights(state.getCollisionShape(entity.level(), pos));
        for (int hx = 0; hx < 2; hx++) {
            for (int hz = 0; hz < 2; hz++) {
                float x0 = hx * HALF_CELL;
                float z0 = hz * HALF_CELL;
                this.renderTop(pose, consumer, sprite, tint, light,
                        x0, x0 + HALF_CELL, z0, z0 + HALF_CELL,
                        heights[hx][hz] + THICKNESS);
            }
        }

        // Inner risers across the x midline: where a row's west and east quadrants differ, a wall
        // joins their tops, nudged toward the lower side and facing it. For example, west 0.5 and
        // east 1.0 give a wall at x 0.5 minus EPSILON, from y 0.5625 to 1.0625, facing west.
        for (int hz = 0; hz < 2; hz++) {
            float left = heights[0][hz];
            float right = heights[1][hz];
            if (Math.abs(left - right) > HEIGHT_EPSILON) {
                boolean eastHigh = right > left;
                float bottom = Math.min(left, right) + THICKNESS;
                float top = Math.max(left, right) + THICKNESS;
                this.renderVerticalX(pose, consumer, sprite, tint, light,
                        HALF_CELL + (eastHigh ? -EPSILON : EPSILON),
                        hz * HALF_CELL, (hz + 1) * HALF_CELL,
                        bottom, top,
                        eastHigh ? -1.0F : 1.0F);
            }
        }
        // Same as above for the z midline between the north and south quadrants.
        for (int hx = 0; hx < 2; hx++) {
            float north = heights[hx][0];
            float south = heights[hx][1];
            if (Math.abs(north - south) > HEIGHT_EPSILON) {
                boolean southHigh = south > north;
                float bottom = Math.min(north, south) + THICKNESS;
                float top = Math.max(north, south) + THICKNESS;
                this.renderVerticalZ(pose, consumer, sprite, tint, light,
                        HALF_CELL + (southHigh ? -EPSILON : EPSILON),
                        hx * HALF_CELL, (hx + 1) * HALF_CELL,
                        bottom, top,
                        southHigh ? -1.0F : 1.0F);
            }
        }

        // Outer edges on the downhill side hang down to the floor of the block
        boolean[] draped = findDownhillEdges(heights);
        // Only quadrants at the lowest height on a draped edge hang to y 0. Every other rim
        // section spans just the carpet's thickness above its quadrant. For example, a stair low
        // on the north has heights 0.5 north and 1.0 south, so only the north rim runs from 0 to
        // 0.5625.
        float lowest = findMinimumHeight(heights);
        // North (z 0) and south (z 1) rims, one per quadrant column, use draped flags 0 and 1.
        for (int hx = 0; hx < 2; hx++) {
            float north = heights[hx][0];
            float nb = draped[0] && north <= lowest + 0.001F ? 0.0F : north;
            this.renderVerticalZ(pose, consumer, sprite, tint, light,
                    -EPSILON,
                    hx * HALF_CELL, (hx + 1) * HALF_CELL,
                    nb, north + THICKNESS,
                    -1.0F);
            float south = heights[hx][1];
            float sb = draped[1] && south <= lowest + 0.001F ? 0.0F : south;
            this.renderVerticalZ(pose, consumer, sprite, tint, light,
                    1.0F + EPSILON,
                    hx * HALF_CELL, (hx + 1) * HALF_CELL,
                    sb, south + THICKNESS,
                    1.0F);
        }
        // West (x 0) and east (x 1) rims use draped flags 2 and 3.
        for (int hz = 0; hz < 2; hz++) {
            float west = heights[0][hz];
            float wb = draped[2] && west <= lowest + 0.001F ? 0.0F : west;
            this.renderVerticalX(pose, consumer, sprite, tint, light,
                    -EPSILON,
                    hz * HALF_CELL, (hz + 1) * HALF_CELL,
                    wb, west + THICKNESS,
                    -1.0F);
            float east = heights[1][hz];
            float eb = draped[3] && east <= lowest + 0.001F ? 0.0F : east;
            this.renderVerticalX(pose, consumer, sprite, tint, light,
                    1.0F + EPSILON,
                    hz * HALF_CELL, (hz + 1) * HALF_CELL,
                    eb, east + THICKNESS,
                    1.0F);
        }
    }

    /**
     * Samples the top of the collision shape above each quadrant centre (0.25 or 0.75 on x and z),
     * taking the highest box whose footprint holds that point. An empty shape, or a centre with no
     * box reaching above HEIGHT_EPSILON, falls back to 0.5 there.
     */
    private static float[][] sampleSurfaceHeights(VoxelShape shape) {
        float[][] heights = {{0.5F, 0.5F}, {0.5F, 0.5F}};
        List<AABB> boxes = shape.toAabbs();
        if (boxes.isEmpty()) {
            return heights;
        }
        for (int hx = 0; hx < 2; hx++) {
            for (int hz = 0; hz < 2; hz++) {
                double x = hx == 0 ? 0.25 : 0.75;
                double z = hz == 0 ? 0.25 : 0.75;
                double top = 0.0;
                for (AABB box : boxes) {
                    if (x >= box.minX - HEIGHT_EPSILON
                            && x <= box.maxX + HEIGHT_EPSILON
                            && z >= box.minZ - HEIGHT_EPSILON
                            && z <= box.maxZ + HEIGHT_EPSILON) {
                        top = Math.max(top, box.maxY);
                    }
                }
                heights[hx][hz] = (float) (top > HEIGHT_EPSILON ? top : 0.5);
            }
        }
        return heights;
    }

    /**
     * Flags the north, south, west and east edges, in that order, whose average quadrant height is
     * the lowest. A spread under 0.1 counts as flat and flags none. Ties flag several: one
     * quadrant at 0.5 and three at 1.0 give two edges averaging 0.75, and both are flagged.
     */
    private static boolean[] findDownhillEdges(float[][] heights) {
        float lowest = findMinimumHeight(heights);
        float highest = -Float.MAX_VALUE;
        for (float[] row : heights) {
            for (float height : row) {
                highest = Math.max(highest, height);
            }
        }
        if (highest - lowest < 0.1F) {
            return new boolean[4];
        }

        float[] edges = {
                (heights[0][0] + heights[1][0]) * 0.5F,
                (heights[0][1] + heights[1][1]) * 0.5F,
                (heights[0][0] + heights[0][1]) * 0.5F,
                (heights[1][0] + heights[1][1]) * 0.5F
        };
        float minimum = Math.min(Math.min(edges[0], edges[1]), Math.min(edges[2], edges[3]));
        boolean[] draped = new boolean[4];
        for (int i = 0; i < draped.length; i++) {
            draped[i] = edges[i] <= minimum + 0.001F;
        }
        return draped;
    }

    /**
     * The grid is always 2x2, so the starting MAX_VALUE is always replaced by a real height.
     */
    private static float findMinimumHeight(float[][] heights) {
        float minimum = Float.MAX_VALUE;
        for (float[] row : heights) {
            for (float height : row) {
                minimum = Math.min(minimum, height);
            }
        }
        return minimum;
    }

    /**
     * Full-cell layer: one top quad THICKNESS above the surface, plus four rims running from the
     * surface up to that top.
     */
    private void renderFlatLayer(PoseStack.Pose pose, VertexConsumer consumer, TextureAtlasSprite sprite, int tint, int light, float surfaceHeight) {
        float top = surfaceHeight + THICKNESS;
        this.renderTop(pose, consumer, sprite, tint, light, 0.0F, 1.0F, 0.0F, 1.0F, top);
        this.renderVerticalX(pose, consumer, sprite, tint, light, -EPSILON, 0.0F, 1.0F, surfaceHeight, top, -1.0F);
        this.renderVerticalX(pose, consumer, sprite, tint, light, 1.0F + EPSILON, 0.0F, 1.0F, surfaceHeight, top, 1.0F);
        this.renderVerticalZ(pose, consumer, sprite, tint, light, -EPSILON, 0.0F, 1.0F, surfaceHeight, top, -1.0F);
        this.renderVerticalZ(pose, consumer, sprite, tint, light, 1.0F + EPSILON, 0.0F, 1.0F, surfaceHeight, top, 1.0F);
    }

    /**
     * Upward-facing quad whose UVs come straight from the x and z positions, so the sprite spans
     * the whole cell once and a quadrant shows its matching quarter.
     */
    private void renderTop(PoseStack.Pose pose, VertexConsumer consumer, TextureAtlasSprite sprite, int tint, int light, float x0, float x1, float z0, float z1, float y) {
        vertex(consumer, pose, tint, light, x0, y, z0, sprite.getU(x0), sprite.getV(z0), 0.0F, 1.0F, 0.0F);
        vertex(consumer, pose, tint, light, x0, y, z1, sprite.getU(x0), sprite.getV(z1), 0.0F, 1.0F, 0.0F);
        vertex(consumer, pose, tint, light, x1, y, z1, sprite.getU(x1), sprite.getV(z1), 0.0F, 1.0F, 0.0F);
        vertex(consumer, pose, tint, light, x1, y, z0, sprite.getU(x1), sprite.getV(z0), 0.0F, 1.0F, 0.0F);
    }

    /**
     * Quad in the plane at x, spanning z0..z1 and y0..y1. u follows z, and v runs from the
     * sprite's top for the face's height, capped at the whole sprite, so a thin rim shows a thin
     * strip rather than a squashed texture. The sign of the normal chooses between the two vertex
     * orders.
     */
    private void renderVerticalX(PoseStack.Pose pose, VertexConsumer consumer, TextureAtlasSprite sprite, int tint, int light, float x, float z0, float z1, float y0, float y1, float normalX) {
        float u0 = sprite.getU(z0);
        float u1 = sprite.getU(z1);
        float v0 = sprite.getV(0.0F);
        float v1 = sprite.getV(Math.min(1.0F, y1 - y0));
        if (normalX > 0.0F) {
            vertex(consumer, pose, tint, light, x, y0, z0, u0, v1, 1.0F, 0.0F, 0.0F);
            vertex(consumer, pose, tint, light, x, y1, z0, u0, v0, 1.0F, 0.0F, 0.0F);
            vertex(consumer, pose, tint, light, x, y1, z1, u1, v0, 1.0F, 0.0F, 0.0F);
            vertex(consumer, pose, tint, light, x, y0, z1, u1, v1, 1.0F, 0.0F, 0.0F);
        } else {
            vertex(consumer, pose, tint, light, x, y0, z1, u1, v1, -1.0F, 0.0F, 0.0F);
            vertex(consumer, pose, tint, light, x, y1, z1, u1, v0, -1.0F, 0.0F, 0.0F);
            vertex(consumer, pose, tint, light, x, y1, z0, u0, v0, -1.0F, 0.0F, 0.0F);
            vertex(consumer, pose, tint, light, x, y0, z0, u0, v1, -1.0F, 0.0F, 0.0F);
        }
    }

    /**
     * Counterpart of renderVerticalX for a plane at fixed z, with u following x.
     */
    private void renderVerticalZ(PoseStack.Pose pose, VertexConsumer consumer, TextureAtlasSprite sprite, int tint, int light, float z, float x0, float x1, float y0, float y1, float normalZ) {
        float u0 = sprite.getU(x0);
        float u1 = sprite.getU(x1);
        float v0 = sprite.getV(0.0F);
        float v1 = sprite.getV(Math.min(1.0F, y1 - y0));
        if (normalZ > 0.0F) {
            vertex(consumer, pose, tint, light, x1, y0, z, u1, v1, 0.0F, 0.0F, 1.0F);
            vertex(consumer, pose, tint, light, x1, y1, z, u1, v0, 0.0F, 0.0F, 1.0F);
            vertex(consumer, pose, tint, light, x0, y1, z, u0, v0, 0.0F, 0.0F, 1.0F);
            vertex(consumer, pose, tint, light, x0, y0, z, u0, v1, 0.0F, 0.0F, 1.0F);
        } else {
            vertex(consumer, pose, tint, light, x0, y0, z, u0, v1, 0.0F, 0.0F, -1.0F);
            vertex(consumer, pose, tint, light, x0, y1, z, u0, v0, 0.0F, 0.0F, -1.0F);
            vertex(consumer, pose, tint, light, x1, y1, z, u1, v0, 0.0F, 0.0F, -1.0F);
            vertex(consumer, pose, tint, light, x1, y0, z, u1, v1, 0.0F, 0.0F, -1.0F);
        }
    }

    /**
     * Unpacks the ARGB tint into the vertex colour. An alpha byte of 0, as in a plain 0xRRGGBB
     * tint, is read as fully opaque so the face doesn't vanish.
     */
    private static void vertex(VertexConsumer consumer, PoseStack.Pose pose, int tint, int light, float x, float y, float z, float u, float v, float nx, float ny, float nz) {
        int alpha = tint >>> 24 & 0xFF;
        if (alpha == 0) {
            alpha = 0xFF;
        }
        consumer.addVertex(pose, x, y, z)
                .setColor(tint >> 16 & 0xFF, tint >> 8 & 0xFF, tint & 0xFF, alpha)
                .setUv(u, v)
                .setOverlay(OverlayTexture.NO_OVERLAY)
                .setLight(light)
                .setNormal(pose, nx, ny, nz);
    }

    @Override
    public ResourceLocation getTextureLocation(CarpetCoverEntity entity) {
        return InventoryMenu.BLOCK_ATLAS;
    }
}
