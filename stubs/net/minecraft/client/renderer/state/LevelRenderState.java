// Host stand-in, not the real class: see README.
package net.minecraft.client.renderer.state;

public final class LevelRenderState {
    public final CameraRenderState cameraRenderState = new CameraRenderState();
}
