/*
 * The codec tables and receiver maps are static and shared, so connect has to run before each
 * game's registrations. Every delivery runs the receiving handler on the caller's thread before
 * the send returns, whereas a real connection delivers the payload later.
 */
package net.fabricmc.fabric.impl.networking;

import io.netty.buffer.Unpooled;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_746;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;
import net.minecraft.server.MinecraftServer;

/**
 * Stand-in for the connection between the one client and the integrated server. A payload sent
 * either way is encoded with the codec registered for its direction into a fresh buffer, decoded,
 * and handed to the other side's receiver for its id. A payload of an unregistered id throws.
 */
public final class Loopback {
	public static final Types C2S = new Types();
	public static final Types S2C = new Types();
	public static final Map<class_8710.class_9154<?>, ClientPlayNetworking.PlayPayloadHandler<?>> CLIENT_RECEIVERS = new HashMap<>();
	public static final Map<class_8710.class_9154<?>, ServerPlayNetworking.PlayPayloadHandler<?>> SERVER_RECEIVERS = new HashMap<>();
	private static class_310 client;
	private static MinecraftServer server;
	private static class_3222 player;

	private Loopback() {
	}

	/** A fresh start of the game: nothing registered, and the client joined as this player. */
	public static void connect(class_310 client, MinecraftServer server, class_3222 player) {
		C2S.codecs.clear();
		S2C.codecs.clear();
		CLIENT_RECEIVERS.clear();
		SERVER_RECEIVERS.clear();
		Loopback.client = client;
		Loopback.server = server;
		Loopback.player = player;
	}

	@SuppressWarnings("unchecked")
	public static void toServer(class_8710 payload) {
		class_8710 carried = C2S.carry(payload);
		var handler = (ServerPlayNetworking.PlayPayloadHandler<class_8710>) SERVER_RECEIVERS.get(carried.method_56479());
		if (handler != null) {
			handler.receive(carried, new ServerContext(server, player));
		}
	}

	@SuppressWarnings("unchecked")
	public static void toClient(class_3222 target, class_8710 payload) {
		class_8710 carried = S2C.carry(payload);
		var handler = (ClientPlayNetworking.PlayPayloadHandler<class_8710>) CLIENT_RECEIVERS.get(carried.method_56479());
		// A payload aimed at any player object other than the joined one is encoded and then
		// dropped.
		if (target == player && handler != null) {
			handler.receive(carried, new ClientContext(client, client.field_1724));
		}
	}

	public static final class Types implements PayloadTypeRegistry<class_9129> {
		private final Map<class_8710.class_9154<?>, class_9139<? super class_9129, ?>> codecs = new HashMap<>();

		@Override
		public <T extends class_8710> class_8710.class_9155<? super class_9129, T> register(class_8710.class_9154<T> id, class_9139<? super class_9129, T> codec) {
			this.codecs.put(id, codec);
			return new class_8710.class_9155<>(id, codec);
		}

		public boolean has(class_8710.class_9154<?> id) {
			return this.codecs.containsKey(id);
		}

		@SuppressWarnings("unchecked")
		private class_8710 carry(class_8710 payload) {
			var codec = (class_9139<class_9129, class_8710>) this.codecs.get(payload.method_56479());
			if (codec == null) {
				throw new IllegalArgumentException("Payload type " + payload.method_56479().id() + " is not registered for this direction");
			}
			class_9129 buffer = new class_9129(Unpooled.buffer());
			codec.encode(buffer, payload);
			return codec.decode(buffer);
		}
	}

	private record ClientContext(class_310 client, class_746 player) implements ClientPlayNetworking.Context {
	}

	private record ServerContext(MinecraftServer server, class_3222 player) implements ServerPlayNetworking.Context {
	}
}
