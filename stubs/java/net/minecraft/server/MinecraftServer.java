package net.minecraft.server;

import java.nio.file.Path;
import java.util.function.BooleanSupplier;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_3324;
import net.minecraft.class_5218;

/**
 * Stand-in for Minecraft 1.21.1's server: its players, its world folder, its ticks and its stop.
 * Stopping only ends the run; the world folder itself is left as it is.
 */
public class MinecraftServer {
	private final Path worldDirectory;
	private final class_3324 playerManager = new class_3324();
	private boolean running = true;

	public MinecraftServer(Path worldDirectory) {
		this.worldDirectory = worldDirectory;
	}

	public class_3324 method_3760() {
		return this.playerManager;
	}

	public Path method_27050(class_5218 savePath) {
		return this.worldDirectory.resolve(savePath.relativePath()).normalize();
	}

	public void method_3747(boolean waitForShutdown) {
		this.running = false;
	}

	public boolean method_3806() {
		return this.running;
	}

	public void method_3748(BooleanSupplier shouldKeepTicking) {
		ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(this);
	}

	public void method_3782() {
		this.running = false;
		ServerLifecycleEvents.SERVER_STOPPED.invoker().onServerStopped(this);
	}
}
