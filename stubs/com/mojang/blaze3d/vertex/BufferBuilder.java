// Stand-in for Mojang's BufferBuilder: keeps each vertex's 14 values.
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.List;

/**
 * Only the pose's offset is added, unlike Minecraft, which applies the whole pose matrix.
 */
public final class BufferBuilder implements VertexConsumer {
    public final List<float[]> vertices = new ArrayList<>();

    public List<Float> topFaceHeights() {
        return this.vertices.stream().filter(vertex -> vertex[12] == 1.0F).map(vertex -> vertex[1]).distinct().sorted().toList();
    }

    private VertexConsumer set(int index, float... values) {
        System.arraycopy(values, 0, this.vertices.getLast(), index, values.length);
        return this;
    }

    @Override
    public VertexConsumer addVertex(PoseStack.Pose pose, float x, float y, float z) {
        this.vertices.add(new float[14]);
        return this.set(0, (float) (pose.x() + x), (float) (pose.y() + y), (float) (pose.z() + z));
    }

    @Override
    public VertexConsumer setColor(int red, int green, int blue, int alpha) {
        return this.set(3, red, green, blue, alpha);
    }

    @Override
    public VertexConsumer setUv(float u, float v) {
        return this.set(7, u, v);
    }

    @Override
    public VertexConsumer setOverlay(int overlay) {
        return this.set(9, overlay);
    }

    @Override
    public VertexConsumer setLight(int light) {
        return this.set(10, light);
    }

    @Override
    public VertexConsumer setNormal(PoseStack.Pose pose, float x, float y, float z) {
        // The pose is ignored, unlike Minecraft, which rotates the normal by it.
        return this.set(11, x, y, z);
    }
}
