/*
 * Holds one server's roulette state in instance fields and changes it only through the packet
 * receivers registered in onInitialize. Each receiver is wrapped by answer, so a non-operator
 * changes nothing and every sender gets a full snapshot back. The end-of-tick handler reads the
 * same lists to kill players standing on a listed block. When deletion is on, that handler records
 * the world folder and halts the server, and the stopped-server listener then deletes the folder,
 * so the marking has to happen before the stop. Block ids are kept as registry strings such as
 * minecraft:stone, so every membership test is a plain string compare.
 */
package com.ralmenia.deadlyblockroulette;

import com.ralmenia.deadlyblockroulette.network.DeadlyBlockRoulettePackets;
import com.ralmenia.deadlyblockroulette.network.DeadlyBlockRoulettePackets.MenuStatePayload;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Random;
import java.util.function.Supplier;
import java.util.stream.Stream;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2246;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_5218;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;

/**
 * The server side: keeps the deadly blocks, the affected players and the delete toggle for the
 * running server, answers each menu request with the whole state, and applies the rule at the end
 * of every server tick.
 */
public class DeadlyBlockRoulette implements ModInitializer {
	/**
	 * Unseeded, so randomize can pick differently on each run.
	 */
	private final Random random = new Random();
	/**
	 * Starts empty; randomize and setBlock replace the whole list with one id, addBlock appends,
	 * and removeBlock refuses to drop the last entry, so once filled the list never empties again
	 * through these methods.
	 */
	private final List<String> deadlyBlockIds = new ArrayList<>();
	// Empty means every player is affected.
	private final List<String> affectedPlayers = new ArrayList<>();
	/**
	 * Only travels to the client in each snapshot; the full id list is sent whether or not this is
	 * set, and randomize sets it back to false.
	 */
	private boolean revealed;
	private boolean deleteWorldOnDeath;
	/**
	 * Non-null means a deadly death already asked the server to stop, which keeps later deaths
	 * from halting it again; deleteWorld clears it after a successful delete.
	 */
	private Path worldToDelete;

	@Override
	public void onInitialize() {
		// Payload types are registered before any receiver, because a payload whose type is not
		// registered for its direction cannot be sent.
		DeadlyBlockRoulettePackets.registerPayloadTypes();
		// A plain menu request changes nothing; it only returns the current state with a fixed
		// status.
		ServerPlayNetworking.registerGlobalReceiver(DeadlyBlockRoulettePackets.MenuRequestPayload.ID, (payload, context) ->
			this.answer(context.player(), () -> "Menu opened."));
		ServerPlayNetworking.registerGlobalReceiver(DeadlyBlockRoulettePackets.RandomizeRequestPayload.ID, (payload, context) ->
			this.answer(context.player(), this::randomize));
		ServerPlayNetworking.registerGlobalReceiver(DeadlyBlockRoulettePackets.RevealRequestPayload.ID, (payload, context) ->
			this.answer(context.player(), this::reveal));
		ServerPlayNetworking.registerGlobalReceiver(DeadlyBlockRoulettePackets.ToggleDeleteRequestPayload.ID, (payload, context) ->
			this.answer(context.player(), this::toggleDelete));
		ServerPlayNetworking.registerGlobalReceiver(DeadlyBlockRoulettePackets.SetBlockRequestPayload.ID, (payload, context) ->
			this.answer(context.player(), () -> this.setBlock(payload.blockId())));
		ServerPlayNetworking.registerGlobalReceiver(DeadlyBlockRoulettePackets.AddBlockRequestPayload.ID, (payload, context) ->
			this.answer(context.player(), () -> this.addBlock(payload.blockId())));
		ServerPlayNetworking.registerGlobalReceiver(DeadlyBlockRoulettePackets.RemoveBlockRequestPayload.ID, (payload, context) ->
			this.answer(context.player(), () -> this.removeBlock(payload.blockId())));
		// The name is trimmed before the checks, so "   " becomes empty and is refused, and " Alex
		// " is stored as Alex.
		ServerPlayNetworking.registerGlobalReceiver(DeadlyBlockRoulettePackets.AddPlayerRequestPayload.ID, (payload, context) ->
			this.answer(context.player(), () -> this.addPlayer(payload.playerName().trim())));
		// Removal matches the name exactly as sent, with no trimming.
		ServerPlayNetworking.registerGlobalReceiver(DeadlyBlockRoulettePackets.RemovePlayerRequestPayload.ID, (payload, context) ->
			this.answer(context.player(), () -> this.removePlayer(payload.playerName())));

		// Runs once per server tick over every online player.
		ServerTickEvents.END_SERVER_TICK.register(this::applyDeadlyBlocks);
		// Deletion happens only from this listener, after the halt requested in applyDeadlyBlocks
		// has completed.
		ServerLifecycleEvents.SERVER_STOPPED.register(server -> this.deleteWorld());
	}

	/**
	 * Runs the request only for an operator (permission level 2), and sends the sender the state
	 * after it; anyone else gets a refusal with empty lists and nothing changes.
	 */
	private void answer(class_3222 player, Supplier<String> request) {
		if (!player.method_5687(2)) {
			ServerPlayNetworking.send(player, new MenuStatePayload(false, false, false, List.of(), List.of(),
				"The Deadly Block Roulette menu needs operator permission."));
			return;
		}
		// The request runs before the snapshot is built, so the reply already shows its effect; a
		// refused request returns its message and leaves the state as it was.
		String status = request.get();
		// List.copyOf takes copies, so the sent payload does not follow later changes to these
		// lists.
		ServerPlayNetworking.send(player, new MenuStatePayload(true, this.revealed, this.deleteWorldOnDeath,
			List.copyOf(this.deadlyBlockIds), List.copyOf(this.affectedPlayers), status));
	}

	private String randomize() {
		class_2960 air = class_7923.field_41175.method_10221(class_2246.field_10124);
		// Air is filtered out, so a random pick is never air; with n remaining ids, nextInt(n)
		// gives an index from 0 to n-1.
		List<class_2960> blockIds = class_7923.field_41175.method_10235().stream().filter(id -> !id.equals(air)).toList();
		this.deadlyBlockIds.clear();
		// Replaces the list, so randomize after three adds leaves exactly one block.
		this.deadlyBlockIds.add(blockIds.get(this.random.nextInt(blockIds.size())).toString());
		// A fresh pick is hidden again even if an earlier pick was revealed.
		this.revealed = false;
		return "A random deadly block was picked. It stays hidden.";
	}

	private String reveal() {
		this.revealed = true;
		return "The deadly blocks are revealed.";
	}

	private String toggleDelete() {
		this.deleteWorldOnDeath = !this.deleteWorldOnDeath;
		return this.deleteWorldOnDeath ? "A death now deletes the world." : "A death no longer deletes the world.";
	}

	private String setBlock(String blockId) {
		String id = knownBlockId(blockId);
		if (id == null) {
			return "Unknown block: \"" + blockId + "\".";
		}
		// Replacing rather than appending: with dirt and stone listed, setting sand leaves only
		// minecraft:sand.
		this.deadlyBlockIds.clear();
		this.deadlyBlockIds.add(id);
		return "The deadly block is now " + id + ".";
	}

	private String addBlock(String blockId) {
		String id = knownBlockId(blockId);
		if (id == null) {
			return "Unknown block: \"" + blockId + "\".";
		}
		// The duplicate test uses the registry's written form, so the same block sent in another
		// spelling that parses to the same id is still caught.
		if (this.deadlyBlockIds.contains(id)) {
			return id + " is already deadly.";
		}
		this.deadlyBlockIds.add(id);
		return "Added " + id + " to the deadly blocks.";
	}

	private String removeBlock(String blockId) {
		// The id is matched as sent, with no parsing, so it must equal a stored registry string
		// exactly.
		if (!this.deadlyBlockIds.contains(blockId)) {
			return blockId + " is not a deadly block.";
		}
		// Refusing the last entry keeps at least one deadly block once any is set; with only stone
		// listed, removing stone is refused.
		if (this.deadlyBlockIds.size() == 1) {
			return "The last deadly block stays.";
		}
		this.deadlyBlockIds.remove(blockId);
		return "Removed " + blockId + " from the deadly blocks.";
	}

	private String addPlayer(String playerName) {
		if (playerName.isEmpty()) {
			return "A player name is needed.";
		}
		if (this.affectedPlayers.contains(playerName)) {
			return playerName + " is already listed.";
		}
		this.affectedPlayers.add(playerName);
		return "Added " + playerName + " to the affected players.";
	}

	private String removePlayer(String playerName) {
		// List.remove returns whether an equal name was present; addPlayer never stores a
		// duplicate, so at most one entry is removed.
		if (!this.affectedPlayers.remove(playerName)) {
			return playerName + " is not listed.";
		}
		return "Removed " + playerName + " from the affected players.";
	}

	/**
	 * The id as the block registry writes it, or null when it does not parse, is not a registered
	 * block, or is air.
	 */
	private static String knownBlockId(String blockId) {
		class_2960 id = class_2960.method_12829(blockId);
		if (id == null || !class_7923.field_41175.method_10250(id) || id.equals(class_7923.field_41175.method_10221(class_2246.field_10124))) {
			return null;
		}
		return id.toString();
	}

	/**
	 * Kills each living, affected player who stands on a deadly block. With the delete toggle on,
	 * the first such death marks the world folder and stops the server.
	 */
	private void applyDeadlyBlocks(MinecraftServer server) {
		for (class_3222 player : server.method_3760().method_14571()) {
			// Names are compared with equals, so the match is exact and case-sensitive.
			boolean affected = this.affectedPlayers.isEmpty() || this.affectedPlayers.contains(player.method_5477().getString());
			// Dead players are skipped, so a body still on the block is not killed again on each
			// tick.
			if (!player.method_5805() || !affected) {
				continue;
			}
			// The block's id is turned into the same registry string form as the stored ids, so
			// contains works as a plain string match.
			class_2960 standingOn = class_7923.field_41175.method_10221(player.method_25936().method_26204());
			if (this.deadlyBlockIds.contains(standingOn.toString())) {
				player.method_5768();
				// Only the first death that meets the condition marks the world and halts the
				// server; later deaths in the same or following ticks find worldToDelete already
				// set.
				if (this.deleteWorldOnDeath && this.worldToDelete == null) {
					this.worldToDelete = server.method_27050(class_5218.field_24188);
					server.method_3747(false);
				}
			}
		}
	}

	/** Deletes the marked world folder and all in it, once the server has stopped. */
	private void deleteWorld() {
		// Nothing marked, for example with the toggle off, means the stop leaves the world in
		// place.
		if (this.worldToDelete == null) {
			return;
		}
		try (Stream<Path> paths = Files.walk(this.worldToDelete)) {
			// Reverse order puts each child before its parent, for example world/region before
			// world, because Files.delete needs a directory to be empty.
			for (Path path : paths.sorted(Comparator.reverseOrder()).toList()) {
				Files.delete(path);
			}
		} catch (IOException e) {
			// A failure stops the deletion midway and is rethrown unchecked, since the listener
			// cannot throw a checked exception; worldToDelete then stays set.
			throw new UncheckedIOException(e);
		}
		this.worldToDelete = null;
	}
}
