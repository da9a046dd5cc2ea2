// Host stand-in: see README.
package net.minecraft.client.renderer.state;

import net.minecraft.world.phys.Vec3;

public final class CameraRenderState {
    public Vec3 pos = new Vec3(0, 0, 0);
}
