/*
 * Defines the custom network payloads for the deadly block roulette menu and registers their
 * codecs with Fabric's payload type registry. Nine request records travel from client to server:
 * four carry no data and decode to shared constant instances, and five carry a single string. One
 * state record travels back from server to client with three flags, two string lists and a status
 * string. Every record pairs an ID built by id() with a CODEC, and registerPayloadTypes must run
 * before any of these payloads is sent or received.
 */
package com.ralmenia.deadlyblockroulette.network;

import java.util.List;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public final class DeadlyBlockRoulettePackets {
	/**
	 * Shared instances for the four data-free requests, which their decoders hand back instead of
	 * allocating. The decoder lambdas read these fields only when a packet is decoded, and by then
	 * registerPayloadTypes has run, so this class has finished initializing and the fields are
	 * set.
	 */
	public static final MenuRequestPayload MENU_REQUEST = new MenuRequestPayload();
	public static final RandomizeRequestPayload RANDOMIZE_REQUEST = new RandomizeRequestPayload();
	public static final RevealRequestPayload REVEAL_REQUEST = new RevealRequestPayload();
	public static final ToggleDeleteRequestPayload TOGGLE_DELETE_REQUEST = new ToggleDeleteRequestPayload();
	/**
	 * These string-carrying constants hold an empty argument. The decoders below never return
	 * them; each decode builds a new record from the string it reads.
	 */
	public static final SetBlockRequestPayload SET_BLOCK_REQUEST = new SetBlockRequestPayload("");
	public static final AddBlockRequestPayload ADD_BLOCK_REQUEST = new AddBlockRequestPayload("");
	public static final RemoveBlockRequestPayload REMOVE_BLOCK_REQUEST = new RemoveBlockRequestPayload("");
	public static final AddPlayerRequestPayload ADD_PLAYER_REQUEST = new AddPlayerRequestPayload("");
	public static final RemovePlayerRequestPayload REMOVE_PLAYER_REQUEST = new RemovePlayerRequestPayload("");

	private DeadlyBlockRoulettePackets() {
	}

	/**
	 * Registers nine client-to-server request types with playC2S and the single server-to-client
	 * state type with playS2C. A new payload record needs its own line here, in the direction it
	 * travels, alongside its ID and CODEC.
	 */
	public static void registerPayloadTypes() {
		PayloadTypeRegistry.playC2S().register(MenuRequestPayload.ID, MenuRequestPayload.CODEC);
		PayloadTypeRegistry.playC2S().register(RandomizeRequestPayload.ID, RandomizeRequestPayload.CODEC);
		PayloadTypeRegistry.playC2S().register(RevealRequestPayload.ID, RevealRequestPayload.CODEC);
		PayloadTypeRegistry.playC2S().register(ToggleDeleteRequestPayload.ID, ToggleDeleteRequestPayload.CODEC);
		PayloadTypeRegistry.playC2S().register(SetBlockRequestPayload.ID, SetBlockRequestPayload.CODEC);
		PayloadTypeRegistry.playC2S().register(AddBlockRequestPayload.ID, AddBlockRequestPayload.CODEC);
		PayloadTypeRegistry.playC2S().register(RemoveBlockRequestPayload.ID, RemoveBlockRequestPayload.CODEC);
		PayloadTypeRegistry.playC2S().register(AddPlayerRequestPayload.ID, AddPlayerRequestPayload.CODEC);
		PayloadTypeRegistry.playC2S().register(RemovePlayerRequestPayload.ID, RemovePlayerRequestPayload.CODEC);
		PayloadTypeRegistry.playS2C().register(MenuStatePayload.ID, MenuStatePayload.CODEC);
	}

	/**
	 * Passes the fixed namespace and the given path to class_2960.method_60655, so every payload
	 * ID in this class shares that namespace and differs only by path. Each record below uses a
	 * distinct path.
	 */
	private static class_2960 id(String path) {
		return class_2960.method_60655("deadly_block_roulette", path);
	}

	public record MenuRequestPayload() implements class_8710 {
		public static final class_8710.class_9154<MenuRequestPayload> ID =
			new class_8710.class_9154<>(DeadlyBlockRoulettePackets.id("menu_request"));
		/**
		 * The encoder writes nothing, so the packet body is empty. The decoder consumes no bytes
		 * and returns the shared MENU_REQUEST constant; records with no components compare equal
		 * anyway.
		 */
		public static final class_9139<class_9129, MenuRequestPayload> CODEC =
			class_9139.method_56437(
				(buffer, payload) -> {
				},
				buffer -> DeadlyBlockRoulettePackets.MENU_REQUEST
			);

		/**
		 * Reports the same ID that registerPayloadTypes pairs with this record's CODEC.
		 */
		@Override
		public class_8710.class_9154<? extends class_8710> method_56479() {
			return ID;
		}
	}

	public record RandomizeRequestPayload() implements class_8710 {
		public static final class_8710.class_9154<RandomizeRequestPayload> ID =
			new class_8710.class_9154<>(DeadlyBlockRoulettePackets.id("randomize_request"));
		/**
		 * The codec is empty in both directions, like MenuRequestPayload's; decoding yields the
		 * shared RANDOMIZE_REQUEST.
		 */
		public static final class_9139<class_9129, RandomizeRequestPayload> CODEC =
			class_9139.method_56437(
				(buffer, payload) -> {
				},
				buffer -> DeadlyBlockRoulettePackets.RANDOMIZE_REQUEST
			);

		@Override
		public class_8710.class_9154<? extends class_8710> method_56479() {
			return ID;
		}
	}

	public record RevealRequestPayload() implements class_8710 {
		public static final class_8710.class_9154<RevealRequestPayload> ID =
			new class_8710.class_9154<>(DeadlyBlockRoulettePackets.id("reveal_request"));
		/**
		 * The codec is empty in both directions; decoding yields the shared REVEAL_REQUEST.
		 */
		public static final class_9139<class_9129, RevealRequestPayload> CODEC =
			class_9139.method_56437(
				(buffer, payload) -> {
				},
				buffer -> DeadlyBlockRoulettePackets.REVEAL_REQUEST
			);

		@Override
		public class_8710.class_9154<? extends class_8710> method_56479() {
			return ID;
		}
	}

	public record ToggleDeleteRequestPayload() implements class_8710 {
		public static final class_8710.class_9154<ToggleDeleteRequestPayload> ID =
			new class_8710.class_9154<>(DeadlyBlockRoulettePackets.id("toggle_delete_request"));
		/**
		 * The codec is empty in both directions; decoding yields the shared TOGGLE_DELETE_REQUEST.
		 */
		public static final class_9139<class_9129, ToggleDeleteRequestPayload> CODEC =
			class_9139.method_56437(
				(buffer, payload) -> {
				},
				buffer -> DeadlyBlockRoulettePackets.TOGGLE_DELETE_REQUEST
			);

		@Override
		public class_8710.class_9154<? extends class_8710> method_56479() {
			return ID;
		}
	}

	public record SetBlockRequestPayload(String blockId) implements class_8710 {
		public static final class_8710.class_9154<SetBlockRequestPayload> ID =
			new class_8710.class_9154<>(DeadlyBlockRoulettePackets.id("set_block_request"));
		/**
		 * The encoder writes blockId with method_10814, and the decoder reads exactly one string
		 * back with method_19772 into a fresh record. The single write and single read must stay
		 * paired, or the bytes misalign.
		 */
		public static final class_9139<class_9129, SetBlockRequestPayload> CODEC =
			class_9139.method_56437(
				(buffer, payload) -> buffer.method_10814(payload.blockId),
				buffer -> new SetBlockRequestPayload(buffer.method_19772())
			);

		@Override
		public class_8710.class_9154<? extends class_8710> method_56479() {
			return ID;
		}
	}

	public record AddBlockRequestPayload(String blockId) implements class_8710 {
		public static final class_8710.class_9154<AddBlockRequestPayload> ID =
			new class_8710.class_9154<>(DeadlyBlockRoulettePackets.id("add_block_request"));
		/**
		 * The codec has the same single-string shape as SetBlockRequestPayload's, carrying the
		 * block id to add.
		 */
		public static final class_9139<class_9129, AddBlockRequestPayload> CODEC =
			class_9139.method_56437(
				(buffer, payload) -> buffer.method_10814(payload.blockId),
				buffer -> new AddBlockRequestPayload(buffer.method_19772())
			);

		@Override
		public class_8710.class_9154<? extends class_8710> method_56479() {
			return ID;
		}
	}

	public record RemoveBlockRequestPayload(String blockId) implements class_8710 {
		public static final class_8710.class_9154<RemoveBlockRequestPayload> ID =
			new class_8710.class_9154<>(DeadlyBlockRoulettePackets.id("remove_block_request"));
		/**
		 * The codec has the same single-string shape, carrying the block id to remove.
		 */
		public static final class_9139<class_9129, RemoveBlockRequestPayload> CODEC =
			class_9139.method_56437(
				(buffer, payload) -> buffer.method_10814(payload.blockId),
				buffer -> new RemoveBlockRequestPayload(buffer.method_19772())
			);

		@Override
		public class_8710.class_9154<? extends class_8710> method_56479() {
			return ID;
		}
	}

	public record AddPlayerRequestPayload(String playerName) implements class_8710 {
		public static final class_8710.class_9154<AddPlayerRequestPayload> ID =
			new class_8710.class_9154<>(DeadlyBlockRoulettePackets.id("add_player_request"));
		/**
		 * The codec has the same single-string shape, here carrying playerName.
		 */
		public static final class_9139<class_9129, AddPlayerRequestPayload> CODEC =
			class_9139.method_56437(
				(buffer, payload) -> buffer.method_10814(payload.playerName),
				buffer -> new AddPlayerRequestPayload(buffer.method_19772())
			);

		@Override
		public class_8710.class_9154<? extends class_8710> method_56479() {
			return ID;
		}
	}

	public record RemovePlayerRequestPayload(String playerName) implements class_8710 {
		public static final class_8710.class_9154<RemovePlayerRequestPayload> ID =
			new class_8710.class_9154<>(DeadlyBlockRoulettePackets.id("remove_player_request"));
		/**
		 * The codec has the same single-string shape, carrying the playerName to remove.
		 */
		public static final class_9139<class_9129, RemovePlayerRequestPayload> CODEC =
			class_9139.method_56437(
				(buffer, payload) -> buffer.method_10814(payload.playerName),
				buffer -> new RemovePlayerRequestPayload(buffer.method_19772())
			);

		@Override
		public class_8710.class_9154<? extends class_8710> method_56479() {
			return ID;
		}
	}

	/**
	 * A server-to-client snapshot of the menu: three flags, the two string lists and a status
	 * line, all sent together in one packet.
	 */
	public record MenuStatePayload(
		boolean allowed,
		boolean revealed,
		boolean deleteWorldOnDeath,
		List<String> deadlyBlockIds,
		List<String> affectedPlayers,
		String status
	) implements class_8710 {
		public static final class_8710.class_9154<MenuStatePayload> ID = new class_8710.class_9154<>(
			DeadlyBlockRoulettePackets.id("menu_state")
		);

		public static final class_9139<class_9129, MenuStatePayload> CODEC =
			class_9139.method_56437(
				(buffer, payload) -> {
					// Fields are written in a fixed order that the decoder below must mirror. For
					// example, if the revealed and deleteWorldOnDeath writes were swapped here but
					// not there, a payload with revealed true and deleteWorldOnDeath false would
					// arrive with the two values exchanged.
					buffer.method_52964(payload.allowed);
					buffer.method_52964(payload.revealed);
					buffer.method_52964(payload.deleteWorldOnDeath);
					// Each list is written with method_34062, which applies the given per-element
					// writer to every entry. The decoder reads each list back with method_34066
					// and method_19772, one string per element.
					buffer.method_34062(payload.deadlyBlockIds(), (target, blockId) -> target.method_10814(blockId));
					buffer.method_34062(payload.affectedPlayers(), (target, playerName) -> target.method_10814(playerName));
					buffer.method_10814(payload.status);
				},
				buffer -> new MenuStatePayload(
					buffer.readBoolean(),
					buffer.readBoolean(),
					buffer.readBoolean(),
					buffer.method_34066(target -> target.method_19772()),
					buffer.method_34066(target -> target.method_19772()),
					buffer.method_19772()
				)
			);

		/**
		 * Returns the state ID registered through playS2C.
		 */
		@Override
		public class_8710.class_9154<? extends class_8710> method_56479() {
			return ID;
		}
	}
}
