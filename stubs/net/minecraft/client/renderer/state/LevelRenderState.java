// Host stand-in: see README.
package net.minecraft.client.renderer.state;

public final class LevelRenderState {
    public final CameraRenderState cameraRenderState = new CameraRenderState();
}
