// Host stand-in: see README.
package net.minecraft.client;

import com.mojang.blaze3d.vertex.PoseStack;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.level.LevelRenderContext;
import net.fabricmc.fabric.api.client.rendering.v1.level.LevelRenderEvents;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.fabricmc.fabric.api.event.player.UseItemCallback;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.state.LevelRenderState;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public final class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    public final Gui gui = new Gui(this);
    public LocalPlayer player;
    public ClientLevel level;
    public HitResult hitResult;

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    /**
     * Host side: a right click. Each hand in turn is used on the aimed block, then in the air, and
     * the first result that does not pass ends the click.
     */
    public InteractionResult startUseItem() {
        for (InteractionHand hand : InteractionHand.values()) {
            if (hitResult instanceof BlockHitResult hit && hit.getType() == HitResult.Type.BLOCK) {
                InteractionResult result = UseBlockCallback.EVENT.invoker().interact(player, level, hand, hit);
                if (result != InteractionResult.PASS) {
                    return result;
                }
            }
            InteractionResult result = UseItemCallback.EVENT.invoker().interact(player, level, hand);
            if (result != InteractionResult.PASS) {
                return result;
            }
        }
        return InteractionResult.PASS;
    }

    /**
     * Host side: the end of a client tick.
     */
    public void tick() {
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
    }

    /**
     * Host side: one level frame seen from the camera; returns what was submitted.
     */
    public SubmitNodeCollector renderLevel(Vec3 camera) {
        LevelRenderState state = new LevelRenderState();
        state.cameraRenderState.pos = camera;
        SubmitNodeCollector collector = new SubmitNodeCollector();
        LevelRenderEvents.COLLECT_SUBMITS.invoker().collectSubmits(new LevelRenderContext(state, new PoseStack(), collector));
        return collector;
    }
}
