/*
 * Sends state payloads from the server side straight to the client, with no request first, to
 * check how the client shows them. An allowed state opens the menu screen with every field shown;
 * a refused one only writes its status to the action bar.
 */
package com.ralmenia.deadlyblockroulette;

import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ralmenia.deadlyblockroulette.client.DeadlyBlockRouletteScreen;
import com.ralmenia.deadlyblockroulette.network.DeadlyBlockRoulettePackets.MenuStatePayload;

import java.util.List;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.client.main.Main;

import org.junit.jupiter.api.Test;

class MenuStateReceiverTest {
	@Test
	void stateSentByTheServerOpensTheMenuShowingEachField() throws Exception {
		Main game = Main.start();
		ServerPlayNetworking.send(game.player(), new MenuStatePayload(true, true, true,
			List.of("minecraft:stone", "minecraft:dirt", "minecraft:sand"), List.of("Alex"), "From the server."));

		assertInstanceOf(DeadlyBlockRouletteScreen.class, game.client().field_1755);
		String shown = game.render();
		// The three ids appear joined by ", " in the order they were sent.
		for (String text : List.of("minecraft:stone, minecraft:dirt, minecraft:sand", "Reveal: shown", "Delete world: ON",
				"Deadly blocks: 3", "Players: 1 listed", "From the server.")) {
			assertTrue(shown.contains("  " + text + "\n"), text + " in\n" + shown);
		}
	}

	@Test
	void refusalShowsItsStatusInTheActionBarAndOpensNoScreen() throws Exception {
		Main game = Main.start();
		ServerPlayNetworking.send(game.player(), new MenuStatePayload(false, false, false, List.of(), List.of(), "Not for you."));

		assertNull(game.client().field_1755);
		assertTrue(game.render().contains("[action bar] Not for you.\n"));
	}
}
