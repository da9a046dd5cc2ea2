// Stand-in for the host: the example that does the game's and Fabric Loader's part (see README).
package example;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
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
import net.minecraft.world.entity.decoration.painting.PaintingVariant;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public final class HostExample {
    /**
     * Name, width and height of each variant.
     */
    private static final Object[][] VARIANTS = {
        {"kebab", 1, 1}, {"aztec", 1, 1}, {"alban", 1, 1}, {"bomb", 1, 1}, {"plant", 1, 1}, {"pool", 2, 1}, {"skeleton", 4, 3},
    };
    private static boolean loaded;

    private HostExample() {
    }

    /**
     * Once: reads fabric.mod.json, loads the mod's lang file, and runs its main then its client
     * entrypoints.
     */
    public static synchronized void load() {
        if (loaded) {
            return;
        }
        loaded = true;
        JsonObject mod = JsonParser.parseReader(new InputStreamReader(resource("fabric.mod.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        // Only en_us is loaded, whereas the game loads the selected language on top of it.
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
     * A fresh world on both sides, the mod loaded: a wall at z = 0 (x -12..12, y 62..68), the first variantCount
     * variants, and a connected player at (0.5, 64, 3.5) with 16 paintings in the main hand.
     */
    public static World world(int variantCount) {
        load();
        Registry<PaintingVariant> variants = new Registry<>();
        // Variants come from this fixed table, not from data packs as in the game.
        for (Object[] variant : Arrays.copyOf(VARIANTS, variantCount)) {
            Identifier id = Identifier.fromNamespaceAndPath("minecraft", (String) variant[0]);
            variants.register(id, new PaintingVariant((Integer) variant[1], (Integer) variant[2], id));
        }
        RegistryAccess registries = new RegistryAccess(Map.of(Registries.PAINTING_VARIANT, variants));
        ServerLevel serverLevel = new ServerLevel(registries);
        ClientLevel clientLevel = new ClientLevel(registries);
        for (int x = -12; x <= 12; x++) {
            for (int y = 62; y <= 68; y++) {
                serverLevel.solidBlocks.add(new BlockPos(x, y, 0));
                clientLevel.solidBlocks.add(new BlockPos(x, y, 0));
            }
        }
        World world = new World(new MinecraftServer(), serverLevel, new ServerPlayer(serverLevel, 0.5, 64, 3.5), Minecraft.getInstance());
        // Both sides share the stack, as the game keeps the client's inventory in step.
        ItemStack paintings = new ItemStack(Items.PAINTING, 16);
        world.serverPlayer().setItemInHand(InteractionHand.MAIN_HAND, paintings);
        world.client().player = new LocalPlayer(clientLevel, 0.5, 64, 3.5);
        world.client().player.setItemInHand(InteractionHand.MAIN_HAND, paintings);
        world.client().level = clientLevel;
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

    public static void main(String[] args) {
        World world = world(VARIANTS.length);
        Minecraft client = world.client();
        client.player.setShiftKeyDown(true);
        System.out.println("== sneak-use with a painting, in the air: " + client.startUseItem());
        Screen screen = client.gui.screen();
        draw(screen).forEach(System.out::println);
        press(screen, "Next >");
        String chosen = screen.children().get(1).getMessage().getString();
        System.out.println("== Next page, select " + chosen);
        press(screen, chosen);
        draw(screen).forEach(System.out::println);
        press(screen, "Install");
        System.out.println("== Install; screen open: " + client.gui.screen());
        client.player.setShiftKeyDown(false);
        for (int y : new int[] {70, 64}) {
            client.hitResult = new BlockHitResult(new BlockPos(0, y, 0), Direction.SOUTH);
            System.out.println("== aim at the south face of (0, " + y + ", 0), draw a frame, click");
            for (SubmitNodeCollector.Submit submit : client.renderLevel(new Vec3(0.5, 65.6, 3.5)).submits) {
                System.out.println(submit.renderType() + " " + submit.vertices().stream().map(Arrays::toString).toList());
            }
            System.out.println("click: " + client.startUseItem() + "; server paintings: " + world.serverLevel().paintings.stream()
                    .map(painting -> painting.getVariant().value() + " at " + painting.getPos() + " facing " + painting.getDirection()).toList()
                    + "; sounds: " + world.serverLevel().sounds
                    + "; paintings in hand: " + world.serverPlayer().getItemInHand(InteractionHand.MAIN_HAND).getCount());
        }
    }

    private static Object create(JsonElement className) {
        try {
            return Class.forName(className.getAsString()).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static InputStream resource(String path) {
        return HostExample.class.getClassLoader().getResourceAsStream(path);
    }

    public record World(MinecraftServer server, ServerLevel serverLevel, ServerPlayer serverPlayer, Minecraft client) {
    }
}
