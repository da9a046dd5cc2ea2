// Host stand-in: see README.
package com.mojang.blaze3d.vertex;

public final class PoseStack {
    private final Pose pose = new Pose();

    public Pose last() {
        return pose;
    }

    /**
     * Holds no matrices, unlike the game's pose.
     */
    public static final class Pose {
    }
}
