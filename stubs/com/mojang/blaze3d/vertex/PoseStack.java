// Stand-in for the host's PoseStack: only what b7_gear calls; not Minecraft's code.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;
import org.joml.Matrix4f;
import org.joml.Quaternionf;

public class PoseStack {
    /**
     * Lacks the normal matrix that Minecraft's Pose keeps and rotate updates.
     */
    public record Pose(Matrix4f pose) {}
    private final Deque<Pose> poses = new ArrayDeque<>(java.util.List.of(new Pose(new Matrix4f())));
    public void pushPose() { poses.push(new Pose(new Matrix4f(last().pose()))); }
    public void popPose() { poses.pop(); }
    public Pose last() { return poses.peek(); }
    public void translate(float x, float y, float z) { last().pose().translate(x, y, z); }
    public void rotate(Quaternionf rotation) { last().pose().rotate(rotation); }
}
