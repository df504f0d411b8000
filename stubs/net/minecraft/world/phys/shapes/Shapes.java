// Stand-in for Minecraft's Shapes: joined exactly, cell by cell of the boxes' grid.
package net.minecraft.world.phys.shapes;

import java.util.List;
import java.util.stream.DoubleStream;
import java.util.stream.IntStream;
import java.util.stream.Stream;

import net.minecraft.world.phys.AABB;

public final class Shapes {
    private Shapes() {
    }

    public static VoxelShape empty() {
        return new VoxelShape(List.of());
    }

    public static VoxelShape block() {
        return box(0.0D, 0.0D, 0.0D, 1.0D, 1.0D, 1.0D);
    }

    /**
     * There is no check that each min is at most its max; Minecraft throws for such a box.
     */
    public static VoxelShape box(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
        return new VoxelShape(List.of(new AABB(minX, minY, minZ, maxX, maxY, maxZ)));
    }

    /**
     * Boxes are joined unmerged, so toAabbs may return overlapping boxes, unlike Minecraft, which
     * builds one merged shape.
     */
    public static VoxelShape or(VoxelShape first, VoxelShape second) {
        return new VoxelShape(Stream.concat(first.toAabbs().stream(), second.toAabbs().stream()).toList());
    }

    public static boolean joinIsNotEmpty(VoxelShape first, VoxelShape second, BooleanOp op) {
        List<AABB> boxes = or(first, second).toAabbs();
        double[] xs = midpoints(boxes.stream().flatMapToDouble(box -> DoubleStream.of(box.minX, box.maxX)));
        double[] ys = midpoints(boxes.stream().flatMapToDouble(box -> DoubleStream.of(box.minY, box.maxY)));
        double[] zs = midpoints(boxes.stream().flatMapToDouble(box -> DoubleStream.of(box.minZ, box.maxZ)));
        for (double x : xs) {
            for (double y : ys) {
                for (double z : zs) {
                    if (op.apply(first.contains(x, y, z), second.contains(x, y, z))) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private static double[] midpoints(DoubleStream faces) {
        double[] cuts = faces.sorted().distinct().toArray();
        return IntStream.range(1, cuts.length).mapToDouble(i -> (cuts[i - 1] + cuts[i]) / 2.0D).toArray();
    }
}
