// Stand-in for the game: it does Fabric Loader's part (reads fabric.mod.json, creates the entrypoints and
// calls them, once per process) and runs one server and one client around the mod, on the stand-ins of
// Minecraft and Fabric API. Its actions are methods; main() reads them as commands, one a line.
package host;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.fabricmc.fabric.api.networking.v1.PacketSender;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_11909;
import net.minecraft.class_1282;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1320;
import net.minecraft.class_1322;
import net.minecraft.class_1324;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_3244;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_437;
import net.minecraft.class_634;
import net.minecraft.class_6880;
import net.minecraft.class_746;
import net.minecraft.class_9779;
import net.minecraft.server.MinecraftServer;

public class Game {

    private static boolean modInitialized;

    private final Path worldDirectory;
    private final class_310 client = class_310.method_1551();
    private MinecraftServer server;
    private class_3222 player;
    private double mouseX;
    private double mouseY;

    public Game(Path worldDirectory, int width, int height) {
        this.worldDirectory = worldDirectory;
        client.scaledWidth = width;
        client.scaledHeight = height;
        initializeMod();
    }

    /** Fabric Loader's part: the entrypoints named in fabric.mod.json, main first, then client. */
    private static synchronized void initializeMod() {
        if (modInitialized) {
            return;
        }
        try (Reader reader = new InputStreamReader(Game.class.getClassLoader().getResourceAsStream("fabric.mod.json"), StandardCharsets.UTF_8)) {
            // Only the first class named under "main" and the first under "client" is started
            // here, whereas Fabric Loader starts every entrypoint listed in fabric.mod.json.
            JsonObject entrypoints = new Gson().fromJson(reader, JsonObject.class).getAsJsonObject("entrypoints");
            ((ModInitializer) create(entrypoints.getAsJsonArray("main").get(0).getAsString())).onInitialize();
            ((ClientModInitializer) create(entrypoints.getAsJsonArray("client").get(0).getAsString())).onInitializeClient();
        } catch (IOException | ReflectiveOperationException e) {
            throw new IllegalStateException("Could not start the mod", e);
        }
        modInitialized = true;
    }

    private static Object create(String className) throws ReflectiveOperationException {
        return Class.forName(className).getDeclaredConstructor().newInstance();
    }

    public MinecraftServer server() {
        return server;
    }

    public class_310 client() {
        return client;
    }

    public void startServer() {
        server = new MinecraftServer(worldDirectory);
        // Only SERVER_STARTING fires here. Fabric API also fires SERVER_STARTED once a real server
        // has finished starting, and nothing here ever fires it.
        ServerLifecycleEvents.SERVER_STARTING.invoker().onServerStarting(server);
    }

    /** The server stops: SERVER_STOPPING, then the player still on it is disconnected. */
    public void stopServer() {
        // SERVER_STOPPED, which Fabric API fires after a real server has shut down, is never fired
        // here.
        ServerLifecycleEvents.SERVER_STOPPING.invoker().onServerStopping(server);
        if (player != null) {
            leave();
        }
        server = null;
    }

    /** A player connects in offline mode: the server's player, the client's player, then JOIN. */
    public class_3222 join(String name) {
        if (server == null) {
            throw new IllegalStateException("the server is stopped");
        }
        // A real server holds many players at once, but here only one is kept, so a second join
        // first disconnects the player already on.
        if (player != null) {
            leave();
        }
        UUID uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        player = new class_3222(name, uuid);
        client.field_1724 = new class_746(name, uuid);
        ClientPlayNetworking.connectedAs = player;
        ClientPlayNetworking.server = server;
        // The PacketSender handed to JOIN listeners has no methods, so nothing can be sent through
        // it, unlike Fabric API's, which sends packets to that player.
        ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(new class_3244(player), new PacketSender() { }, server);
        return player;
    }

    public void leave() {
        ServerPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(new class_3244(requirePlayer()), server);
        ClientPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(new class_634(), client);
        player = null;
        client.method_1507(null);
        client.field_1724 = null;
        ClientPlayNetworking.connectedAs = null;
        ClientPlayNetworking.server = null;
    }

    /** An entity of that type dies; the player is the attacker when byPlayer. */
    public void kill(String entityId, boolean byPlayer) {
        class_1299<?> type = class_1299.of(entityId.replaceFirst("^minecraft:", ""));
        class_1309 entity = new class_1309(type, class_2561.method_43471(type.method_5882()), UUID.randomUUID());
        ServerLivingEntityEvents.AFTER_DEATH.invoker().afterDeath(entity, new class_1282(byPlayer ? requirePlayer() : null));
    }

    public void breakBlock(String blockId) {
        String[] id = blockId.contains(":") ? blockId.split(":", 2) : new String[] {"minecraft", blockId};
        class_2680 state = new class_2680(new class_2248(class_2960.method_60655(id[0], id[1])));
        PlayerBlockBreakEvents.AFTER.invoker().afterBlockBreak(new class_1937(), requirePlayer(), new class_2338(), state, null);
    }

    /**
     * A key press as the game takes it: a letter counts for its key bindings only while no screen is open,
     * and is read in the client tick that follows; ESC closes the open screen; F1 hides or shows the HUD;
     * BACKSPACE erases in the focused text field.
     */
    public String key(String key) {
        class_437 screen = client.field_1755;
        switch (key.toUpperCase()) {
            case "ESC" -> {
                // With no screen open, the real game opens its pause menu on ESC; here nothing
                // opens.
                if (screen == null) {
                    return "no screen is open";
                }
                // The screen is closed without asking whether it allows ESC to close it, which the
                // real game's screens check first.
                screen.method_25419();
                return "closed " + screen.getClass().getSimpleName();
            }
            case "F1" -> {
                client.field_1690.field_1842 = !client.field_1690.field_1842;
                return client.field_1690.field_1842 ? "HUD hidden" : "HUD shown";
            }
            case "BACKSPACE" -> {
                typeInto('\b');
                return "erased";
            }
            default -> {
                if (key.length() != 1 || !Character.isLetter(key.charAt(0))) {
                    throw new IllegalArgumentException("unknown key " + key);
                }
                String result = "pressed " + key.toUpperCase();
                if (screen == null) {
                    class_304.onKeyPressed(Character.toUpperCase(key.charAt(0)));
                } else {
                    result += ", which goes to " + screen.getClass().getSimpleName();
                }
                // Each letter press runs exactly one client tick right away, whereas the real
                // client ticks twenty times a second regardless of input.
                tick();
                return result;
            }
        }
    }

    /** One client tick: END_CLIENT_TICK, then the open screen's tick. */
    public void tick() {
        // Only END_CLIENT_TICK fires, never START_CLIENT_TICK, and the open screen ticks after it;
        // in the real client the screen ticks inside the tick, before END_CLIENT_TICK fires at its
        // end.
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(client);
        if (client.field_1755 != null) {
            client.field_1755.method_25393();
        }
    }

    /** A left click (press and release) on the open screen. */
    public void click(double x, double y) {
        class_11909 click = new class_11909(x, y, 0);
        requireScreen().method_25402(click, false);
        release(click);
    }

    /** A drag with the left button: press, move, release. */
    public void drag(double x1, double y1, double x2, double y2) {
        requireScreen().method_25402(new class_11909(x1, y1, 0), false);
        class_11909 end = new class_11909(x2, y2, 0);
        requireScreen().method_25403(end, x2 - x1, y2 - y1);
        release(end);
    }

    private void release(class_11909 click) {
        mouseX = click.comp_4798();
        mouseY = click.comp_4799();
        if (client.field_1755 != null) {
            client.field_1755.method_25406(click);
        }
    }

    /** The mouse wheel over the open screen: a positive amount scrolls up. */
    public void scroll(double x, double y, double amount) {
        mouseX = x;
        mouseY = y;
        requireScreen().method_25401(x, y, 0, amount);
    }

    /** Text typed into the text field clicked last. */
    public void type(String text) {
        for (char c : text.toCharArray()) {
            typeInto(c);
        }
    }

    private void typeInto(char c) {
        if (!(requireScreen().getFocused() instanceof class_342 field)) {
            throw new IllegalStateException("no text field has the focus");
        }
        field.charTyped(c);
    }

    /** One frame at the last mouse position: the HUD, then the open screen. */
    public List<String> render() {
        class_332 context = new class_332();
        HudRenderCallback.EVENT.invoker().onHudRender(context, new class_9779() { });
        if (client.field_1755 != null) {
            client.field_1755.method_25394(context, (int) mouseX, (int) mouseY, 0);
        }
        return context.drawn;
    }

    /** The player's attribute modifiers: attribute, modifier id, value, operation. */
    public List<String> attrs() {
        List<String> lines = new ArrayList<>();
        for (Map.Entry<class_6880<class_1320>, class_1324> attribute : requirePlayer().attributes.entrySet()) {
            String attributeId = attribute.getKey().method_40230().orElseThrow().method_29177().method_12832();
            for (class_1322 modifier : attribute.getValue().getModifiers()) {
                lines.add(String.format("%s %s %s %s", attributeId, modifier.id(), modifier.value(), operationName(modifier.operation())));
            }
        }
        return lines;
    }

    private static String operationName(class_1322.class_1323 operation) {
        return switch (operation) {
            case field_6328 -> "ADD_VALUE";
            case field_6330 -> "ADD_MULTIPLIED_BASE";
            case field_6331 -> "ADD_MULTIPLIED_TOTAL";
        };
    }

    private class_3222 requirePlayer() {
        if (player == null) {
            throw new IllegalStateException("no player has joined");
        }
        return player;
    }

    private class_437 requireScreen() {
        if (client.field_1755 == null) {
            throw new IllegalStateException("no screen is open");
        }
        return client.field_1755;
    }

    /** One command, as typed; answers what it did, and the chat, sounds and screen changes it caused. */
    public List<String> run(String line) {
        String[] words = line.trim().split("\\s+");
        class_3222 before = player;
        int messages = before == null ? 0 : before.messages.size();
        int sounds = before == null ? 0 : before.soundsHeard.size();
        class_437 screen = client.field_1755;
        List<String> out = new ArrayList<>();
        switch (words[0]) {
            case "join" -> out.add(join(words[1]).method_5477().getString() + " joined as " + player.method_5667());
            case "leave" -> {
                String name = requirePlayer().method_5477().getString();
                leave();
                out.add(name + " left");
            }
            case "kill" -> {
                boolean byPlayer = !(words.length > 2 && words[2].equals("nobody"));
                kill(words[1], byPlayer);
                out.add(words[1] + " died" + (byPlayer ? ", killed by " + player.method_5477().getString() : ""));
            }
            case "break" -> {
                breakBlock(words[1]);
                out.add(player.method_5477().getString() + " broke " + words[1]);
            }
            case "key" -> out.add(key(words[1]));
            case "tick" -> {
                tick();
                out.add("ticked");
            }
            case "click" -> {
                click(number(words[1]), number(words[2]));
                out.add("clicked at " + words[1] + "," + words[2]);
            }
            case "drag" -> {
                drag(number(words[1]), number(words[2]), number(words[3]), number(words[4]));
                out.add("dragged from " + words[1] + "," + words[2] + " to " + words[3] + "," + words[4]);
            }
            case "scroll" -> {
                scroll(number(words[1]), number(words[2]), number(words[3]));
                out.add("scrolled " + words[3] + " at " + words[1] + "," + words[2]);
            }
            case "type" -> {
                String text = line.trim().substring(4).trim();
                type(text);
                out.add("typed " + text);
            }
            case "render" -> out.addAll(render());
            case "attrs" -> out.addAll(attrs());
            case "stop" -> {
                stopServer();
                out.add("server stopped");
            }
            case "start" -> {
                startServer();
                out.add("server started on " + worldDirectory);
            }
            default -> throw new IllegalArgumentException("unknown command " + words[0]);
        }
        if (player != null) {
            boolean samePlayer = player == before;
            player.messages.subList(samePlayer ? messages : 0, player.messages.size()).forEach(m -> out.add("chat: " + m.getString()));
            player.soundsHeard.subList(samePlayer ? sounds : 0, player.soundsHeard.size()).forEach(s -> out.add("sound: " + s.id()));
        }
        if (client.field_1755 != screen) {
            out.add("screen: " + (client.field_1755 == null ? "none" : client.field_1755.getClass().getSimpleName()));
        }
        return out;
    }

    private static double number(String word) {
        return Double.parseDouble(word);
    }

    /** Arguments: the world folder (default run/world) and --size WxH (default 960x540). */
    public static void main(String[] args) throws IOException {
        Path world = Path.of("run", "world");
        int width = 960;
        int height = 540;
        for (int i = 0; i < args.length; i++) {
            if (args[i].equals("--size")) {
                String[] size = args[++i].split("x");
                width = Integer.parseInt(size[0]);
                height = Integer.parseInt(size[1]);
            } else {
                world = Path.of(args[i]);
            }
        }
        Game game = new Game(world, width, height);
        game.startServer();
        int failed = 0;
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            if (line.isBlank() || line.startsWith("#")) {
                continue;
            }
            System.out.println("> " + line);
            try {
                game.run(line).forEach(System.out::println);
            } catch (RuntimeException e) {
                failed++;
                System.out.println("error: " + e);
            }
        }
        if (game.server != null) {
            game.stopServer();
        }
        if (failed > 0) {
            throw new IllegalStateException(failed + " command(s) failed");
        }
    }
}
