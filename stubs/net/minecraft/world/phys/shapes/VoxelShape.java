// Stand-in for Minecraft's VoxelShape.
package net.minecraft.world.phys.shapes;

import java.util.List;

import net.minecraft.world.phys.AABB;

/**
 * Final and backed by a plain box list; Minecraft's VoxelShape is abstract.
 */
public final class VoxelShape {
    private final List<AABB> boxes;

    VoxelShape(List<AABB> boxes) {
        this.boxes = boxes;
    }

    public List<AABB> toAabbs() {
        return this.boxes;
    }

    boolean contains(double x, double y, double z) {
        return this.boxes.stream().anyMatch(box -> x > box.minX && x < box.maxX
                && y > box.minY && y < box.maxY && z > box.minZ && z < box.maxZ);
    }
}
