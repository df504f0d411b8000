// Stand-in for Mojang's PoseStack: translations only.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;

public final class PoseStack {
    private final Deque<Pose> poses = new ArrayDeque<>(List.of(new Pose(0.0D, 0.0D, 0.0D)));

    public void pushPose() {
        this.poses.push(this.last());
    }

    public void popPose() {
        this.poses.pop();
    }

    public void translate(double x, double y, double z) {
        Pose last = this.poses.pop();
        this.poses.push(new Pose(last.x() + x, last.y() + y, last.z() + z));
    }

    public Pose last() {
        return this.poses.peek();
    }

    /**
     * Minecraft's Pose holds pose and normal matrices; this, an offset.
     */
    public record Pose(double x, double y, double z) {
    }
}
