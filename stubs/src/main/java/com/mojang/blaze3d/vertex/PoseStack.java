// Stand-in of Minecraft's PoseStack: only what the mod and the host use; not the real code.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;
import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Quaternionf;

public class PoseStack {
    private final Deque<Pose> stack = new ArrayDeque<>(java.util.List.of(new Pose(new Matrix4f(), new Matrix3f())));
    public void pushPose() { Pose p = last(); stack.addLast(new Pose(new Matrix4f(p.pose), new Matrix3f(p.normal))); }
    public void popPose() { stack.removeLast(); }
    public Pose last() { return stack.getLast(); }
    public void translate(float x, float y, float z) { last().pose.translate(x, y, z); }
    public void translate(double x, double y, double z) { translate((float) x, (float) y, (float) z); }
    public void mulPose(Quaternionf q) { last().pose.rotate(q); last().normal.rotate(q); }

    public static final class Pose {
        final Matrix4f pose; final Matrix3f normal;
        Pose(Matrix4f pose, Matrix3f normal) { this.pose = pose; this.normal = normal; }
        /**
         * Only pose() is public here; Minecraft's Pose also exposes normal().
         */
        public Matrix4f pose() { return pose; }
    }
}
