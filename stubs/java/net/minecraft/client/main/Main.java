package net.minecraft.client.main;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.invoke.MethodHandles;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.event.EventFactory;
import net.fabricmc.fabric.impl.networking.Loopback;
import net.minecraft.class_2246;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_332;
import net.minecraft.class_437;
import net.minecraft.class_746;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;

import org.lwjgl.glfw.GLFW;

/**
 * Stand-in for Minecraft 1.21.1's launcher, doing the game's part and no more: it fills the block
 * registry, loads each mod from its fabric.mod.json as Fabric Loader does (every main entrypoint,
 * then every client entrypoint), starts the integrated server with one player and joins the client
 * to it. Then it takes one command a line (key, type, click, stand, shot), and after each runs one
 * client tick and one server tick, draws the open screen and tells what it shows.
 */
public final class Main {
	private static final Map<String, Integer> KEY_CODES = Map.of("escape", GLFW.GLFW_KEY_ESCAPE, "enter", GLFW.GLFW_KEY_ENTER, "tab", GLFW.GLFW_KEY_TAB,
		"backspace", GLFW.GLFW_KEY_BACKSPACE, "space", GLFW.GLFW_KEY_SPACE);
	private final class_310 client = new class_310();
	private final MinecraftServer server;
	private final class_3222 player;
	private BufferedImage frame = new BufferedImage(class_310.SCALED_WIDTH, class_310.SCALED_HEIGHT, BufferedImage.TYPE_INT_ARGB);
	private List<class_332.DrawnText> texts = List.of();
	private int mouseX = -1;
	private int mouseY = -1;
	private boolean deathTold;

	private Main(String username, int opLevel, Path world) throws ReflectiveOperationException, IOException {
		MethodHandles.lookup().ensureInitialized(class_2246.class);
		this.client.field_1724 = new class_746();
		this.server = new MinecraftServer(world);
		this.player = new class_3222(username, opLevel, class_7923.field_41175.method_10223(class_2960.method_60655("minecraft", "grass_block")).method_9564());
		this.server.method_3760().method_14571().add(this.player);
		EventFactory.clearListeners();
		Loopback.connect(this.client, this.server, this.player);
		for (String name : entrypoints("main")) {
			((ModInitializer) Class.forName(name).getConstructor().newInstance()).onInitialize();
		}
		for (String name : entrypoints("client")) {
			((ClientModInitializer) Class.forName(name).getConstructor().newInstance()).onInitializeClient();
		}
	}

	/** The entrypoint class names of that kind, from every fabric.mod.json on the classpath. */
	private static List<String> entrypoints(String kind) throws IOException {
		List<String> names = new ArrayList<>();
		for (URL url : Collections.list(Main.class.getClassLoader().getResources("fabric.mod.json"))) {
			try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
				JsonObject entrypoints = JsonParser.parseReader(reader).getAsJsonObject().getAsJsonObject("entrypoints");
				if (entrypoints != null && entrypoints.has(kind)) {
					entrypoints.getAsJsonArray(kind).forEach(entry -> names.add(entry.getAsString()));
				}
			}
		}
		return names;
	}

	/** Options: --username NAME (Player), --op-level N (4, the host of a world with cheats on), --world DIR (a new folder). */
	public static Main start(String... args) throws ReflectiveOperationException, IOException {
		String username = "Player";
		int opLevel = 4;
		Path world = null;
		for (int i = 0; i + 1 < args.length; i += 2) {
			switch (args[i]) {
				case "--username" -> username = args[i + 1];
				case "--op-level" -> opLevel = Integer.parseInt(args[i + 1]);
				case "--world" -> world = Path.of(args[i + 1]);
				default -> throw new IllegalArgumentException("Unknown option: " + args[i]);
			}
		}
		return new Main(username, opLevel, Files.createDirectories(world != null ? world : Files.createTempDirectory("world")));
	}

	public static void main(String[] args) throws Exception {
		Main game = start(args);
		BufferedReader input = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		String line;
		while (game.server.method_3806() && (line = input.readLine()) != null && !line.strip().equals("quit")) {
			System.out.print(game.run(line));
		}
		if (game.server.method_3806()) {
			System.out.print(game.stop());
		}
	}

	public class_310 client() {
		return this.client;
	}

	public MinecraftServer server() {
		return this.server;
	}

	public class_3222 player() {
		return this.player;
	}

	/** Runs one command, one client tick and one server tick, and returns what the game then shows. */
	public String run(String command) throws IOException {
		String[] words = command.strip().split(" ", 2);
		String argument = words.length > 1 ? words[1] : "";
		StringBuilder out = new StringBuilder();
		class_437 screen = this.client.field_1755;
		switch (words[0]) {
			case "key" -> {
				int code = KEY_CODES.getOrDefault(argument, (int) Character.toUpperCase(argument.charAt(0)));
				if (screen == null) {
					class_304.onKeyPressed(code);
				} else {
					screen.method_25404(code, 0, 0);
				}
			}
			case "type" -> {
				if (screen != null) {
					argument.chars().forEach(c -> screen.method_25400((char) c, 0));
				}
			}
			case "click" -> {
				class_332.DrawnText text = this.texts.stream().filter(t -> t.text().equals(argument)).findFirst().orElse(null);
				if (text == null || screen == null) {
					out.append("nothing drawn reads: ").append(argument).append('\n');
				} else {
					this.mouseX = text.x() + text.width() / 2;
					this.mouseY = text.y() + 4;
					screen.method_25402(this.mouseX, this.mouseY, 0);
				}
			}
			case "stand" -> {
				class_2960 id = class_2960.method_12829(argument);
				if (id == null || !class_7923.field_41175.method_10250(id)) {
					out.append("unknown block: ").append(argument).append('\n');
				} else {
					this.player.standOn(class_7923.field_41175.method_10223(id).method_9564());
				}
			}
			case "shot" -> ImageIO.write(this.frame, "png", new File(argument));
			default -> out.append("unknown command: ").append(command).append('\n');
		}
		ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this.client);
		this.server.method_3748(() -> true);
		out.append(this.render());
		if (!this.player.method_5805() && !this.deathTold) {
			this.deathTold = true;
			out.append(this.player.method_5477().getString()).append(" died\n");
		}
		if (!this.server.method_3806()) {
			out.append(this.stop());
		}
		return out.toString();
	}

	/** Stops the server, as quitting the game does. */
	public String stop() {
		this.server.method_3747(false);
		this.server.method_3782();
		return "Server stopped\n";
	}

	/** Draws the open screen and returns what the game shows: the screen, its texts and new messages. */
	public String render() {
		StringBuilder out = new StringBuilder();
		this.frame = new BufferedImage(class_310.SCALED_WIDTH, class_310.SCALED_HEIGHT, BufferedImage.TYPE_INT_ARGB);
		class_332 context = new class_332(this.frame);
		class_437 screen = this.client.field_1755;
		if (screen == null) {
			out.append("[no screen]\n");
		} else {
			screen.method_25394(context, this.mouseX, this.mouseY, 0);
			out.append("[screen] ").append(screen.method_25440().getString()).append('\n');
			context.texts().forEach(text -> out.append("  ").append(text.text()).append('\n'));
		}
		this.texts = context.texts();
		this.client.field_1724.takeShownMessages().forEach(message -> out.append(message).append('\n'));
		return out.toString();
	}
}
