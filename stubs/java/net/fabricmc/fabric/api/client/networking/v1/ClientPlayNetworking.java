package net.fabricmc.fabric.api.client.networking.v1;

import net.fabricmc.fabric.impl.networking.Loopback;
import net.minecraft.class_310;
import net.minecraft.class_746;
import net.minecraft.class_8710;

/** Stand-in for Fabric API's client play networking: receivers by payload id, and sending to the server. */
public final class ClientPlayNetworking {
	private ClientPlayNetworking() {
	}

	public static <T extends class_8710> boolean registerGlobalReceiver(class_8710.class_9154<T> type, PlayPayloadHandler<T> handler) {
		return Loopback.CLIENT_RECEIVERS.putIfAbsent(type, handler) == null;
	}

	/** True when the id is registered client to server and the server has a receiver for it. */
	public static boolean canSend(class_8710.class_9154<?> type) {
		return Loopback.C2S.has(type) && Loopback.SERVER_RECEIVERS.containsKey(type);
	}

	public static void send(class_8710 payload) {
		Loopback.toServer(payload);
	}

	@FunctionalInterface
	public interface PlayPayloadHandler<T extends class_8710> {
		void receive(T payload, Context context);
	}

	public interface Context {
		class_310 client();

		class_746 player();
	}
}
