package net.fabricmc.fabric.api.networking.v1;

import net.fabricmc.fabric.impl.networking.Loopback;
import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.server.MinecraftServer;

/** Stand-in for Fabric API's server play networking: receivers by payload id, and sending to a player. */
public final class ServerPlayNetworking {
	private ServerPlayNetworking() {
	}

	public static <T extends class_8710> boolean registerGlobalReceiver(class_8710.class_9154<T> type, PlayPayloadHandler<T> handler) {
		return Loopback.SERVER_RECEIVERS.putIfAbsent(type, handler) == null;
	}

	/**
	 * The client's receiver runs inside this call, not later over a connection as in Fabric API.
	 */
	public static void send(class_3222 player, class_8710 payload) {
		Loopback.toClient(player, payload);
	}

	@FunctionalInterface
	public interface PlayPayloadHandler<T extends class_8710> {
		void receive(T payload, Context context);
	}

	public interface Context {
		MinecraftServer server();

		class_3222 player();
	}
}
