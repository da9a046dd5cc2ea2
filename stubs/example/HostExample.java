// Stand-in for the host: the example that does the game's and Fabric Loader's part (see README).
package example;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.locale.Language;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.decoration.painting.Painting;
import net.minecraft.world.entity.decoration.painting.PaintingVariant;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public final class HostExample {
    /**
     * Name, width and height of the variants a world may hold.
     */
    private static final Object[][] VARIANTS = {
        {"kebab", 1, 1}, {"aztec", 1, 1}, {"alban", 1, 1}, {"bomb", 1, 1}, {"plant", 1, 1}, {"wasteland", 1, 1},
        {"pool", 2, 1}, {"courbet", 2, 1}, {"sea", 2, 1}, {"wanderer", 1, 2}, {"fighters", 4, 2}, {"skeleton", 4, 3},
    };
    private static boolean loaded;

    private HostExample() {
    }

    /**
     * Once: reads fabric.mod.json, loads the mod's lang file, and runs its main then its client
     * entrypoints.
     */
    public static synchronized void load() throws Exception {
        if (loaded) {
            return;
        }
        loaded = true;
        JsonObject mod = JsonParser.parseReader(new InputStreamReader(resource("fabric.mod.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        Language.load(resource("assets/" + mod.get("id").getAsString() + "/lang/en_us.json"));
        JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
        for (JsonElement name : entrypoints.getAsJsonArray("main")) {
            ((ModInitializer) create(name)).onInitialize();
        }
        for (JsonElement name : entrypoints.getAsJsonArray("client")) {
            ((ClientModInitializer) create(name)).onInitializeClient();
        }
    }

    /**
     * A fresh world on both sides: a wall at z = 0 (x -12..12, y 62..68), the first variantCount
     * variants, and a connected player at (0.5, 64, 3.5) with 16 paintings in the main hand, aiming
     * at nothing and with no screen open.
     */
    public static World world(int variantCount) {
        Registry<PaintingVariant> variants = new Registry<>();
        for (int i = 0; i < variantCount; i++) {
            Identifier id = Identifier.fromNamespaceAndPath("minecraft", (String) VARIANTS[i][0]);
            variants.register(id, new PaintingVariant((Integer) VARIANTS[i][1], (Integer) VARIANTS[i][2], id));
        }
        RegistryAccess registryAccess = new RegistryAccess(Map.of(Registries.PAINTING_VARIANT, variants));
        ServerLevel serverLevel = new ServerLevel(registryAccess);
        World world = new World(new MinecraftServer(), serverLevel, new ServerPlayer(serverLevel, 0.5, 64, 3.5), new ClientLevel(registryAccess), Minecraft.getInstance());
        for (Level level : new Level[] {world.serverLevel(), world.clientLevel()}) {
            for (int x = -12; x <= 12; x++) {
                for (int y = 62; y <= 68; y++) {
                    level.solidBlocks.add(new BlockPos(x, y, 0));
                }
            }
        }
        LocalPlayer player = new LocalPlayer(world.clientLevel(), 0.5, 64, 3.5);
        // Both sides share the stack, as the game keeps the client's inventory in step.
        world.serverPlayer().setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.PAINTING, 16));
        player.setItemInHand(InteractionHand.MAIN_HAND, world.serverPlayer().getItemInHand(InteractionHand.MAIN_HAND));
        world.client().player = player;
        world.client().level = world.clientLevel();
        world.client().hitResult = null;
        world.client().gui.width = 427;
        world.client().gui.setScreen(null);
        ClientPlayNetworking.connect(world.server(), world.serverPlayer());
        return world;
    }

    /**
     * Clicks the button whose label reads so.
     */
    public static void press(Screen screen, String label) {
        screen.children().stream().filter(button -> button.getMessage().getString().equals(label)).findFirst()
                .orElseThrow(() -> new IllegalArgumentException("No button " + label)).onPress();
    }

    /**
     * One frame of the screen, a line a drawing call.
     */
    public static List<String> draw(Screen screen) {
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor();
        screen.extractRenderState(graphics, 0, 0, 0);
        return graphics.drawn;
    }

    public static void main(String[] args) throws Exception {
        load();
        World world = world(VARIANTS.length);
        Minecraft client = world.client();
        ServerPlayer serverPlayer = world.serverPlayer();
        client.player.setShiftKeyDown(true);
        System.out.println("== sneak-use with a painting, aiming at nothing: " + client.startUseItem());
        Screen screen = client.gui.screen();
        print(screen);
        System.out.println("== Next page");
        press(screen, "Next >");
        print(screen);
        String chosen = screen.children().get(1).getMessage().getString();
        System.out.println("== select " + chosen + ", Install");
        press(screen, chosen);
        press(screen, "Install");
        System.out.println("screen open: " + client.gui.screen());
        client.player.setShiftKeyDown(false);
        client.hitResult = new BlockHitResult(new BlockPos(0, 64, 0), Direction.SOUTH);
        System.out.println("== aim at the wall's south face at (0, 64, 0) and draw a frame");
        print(client.renderLevel(new Vec3(0.5, 65.6, 3.5)));
        System.out.println("== click: " + client.startUseItem());
        for (Painting painting : world.serverLevel().paintings) {
            System.out.println("server painting: " + painting.getVariant().value() + " at " + painting.getPos() + " facing " + painting.getDirection());
        }
        System.out.println("server sounds: " + world.serverLevel().sounds);
        System.out.println("paintings left in hand: " + serverPlayer.getItemInHand(InteractionHand.MAIN_HAND).getCount());
        System.out.println("== sneak-use again, Install, aim above the wall at (0, 70, 0) and click");
        client.player.setShiftKeyDown(true);
        client.startUseItem();
        press(client.gui.screen(), "Install");
        client.player.setShiftKeyDown(false);
        client.hitResult = new BlockHitResult(new BlockPos(0, 70, 0), Direction.SOUTH);
        print(client.renderLevel(new Vec3(0.5, 65.6, 3.5)));
        System.out.println("click: " + client.startUseItem() + "; server paintings: " + world.serverLevel().paintings.size()
                + "; paintings left in hand: " + serverPlayer.getItemInHand(InteractionHand.MAIN_HAND).getCount());
    }

    private static void print(Screen screen) {
        draw(screen).forEach(line -> System.out.println("  " + line));
    }

    private static void print(SubmitNodeCollector frame) {
        for (SubmitNodeCollector.Submit submit : frame.submits) {
            float[] first = submit.vertices().getFirst();
            System.out.printf("  %s, colour %.2f %.2f %.2f %.2f, %d vertices:", submit.renderType(), first[3], first[4], first[5], first[6], submit.vertices().size());
            submit.vertices().forEach(v -> System.out.printf(" (%.3f %.3f %.3f)", v[0], v[1], v[2]));
            System.out.println();
        }
    }

    private static Object create(JsonElement className) throws Exception {
        return Class.forName(className.getAsString()).getDeclaredConstructor().newInstance();
    }

    private static InputStream resource(String path) {
        return HostExample.class.getClassLoader().getResourceAsStream(path);
    }

    public record World(MinecraftServer server, ServerLevel serverLevel, ServerPlayer serverPlayer, ClientLevel clientLevel, Minecraft client) {
    }
}
