/*
 * Checks the deadly-block rule end to end: each test sets the rule through the menu commands, then
 * moves the player onto blocks and reads the death and stop lines the game prints.
 */
package com.ralmenia.deadlyblockroulette;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.client.main.Main;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The rule, through the launcher's commands: the menu sets it, standing on blocks applies it. */
class GameRuleTest {
	/**
	 * Opens the menu, searches for stone and makes it the only deadly block, leaving the menu
	 * open; each caller closes it with escape.
	 */
	private static final String[] STONE_ONLY = {"key b", "type stone", "click Use only selected"};

	@Test
	void affectedPlayerDiesOnADeadlyBlockAndLivesOnAnother() throws Exception {
		Main game = Main.start();
		Play.run(game, STONE_ONLY);

		// Escape closes the menu that STONE_ONLY left open before the player moves.
		assertFalse(Play.run(game, "key escape", "stand minecraft:dirt").contains("died"));
		assertTrue(Play.run(game, "stand minecraft:stone").contains("Player died\n"));
	}

	@Test
	void playerNotInANonEmptyListLivesOnADeadlyBlock() throws Exception {
		Main game = Main.start();
		// Alex is listed before stone is set, so the game's own player is left out of a non-empty
		// list.
		Play.run(game, "key b", "click Players: everyone", "type Alex", "click Add player", "key escape");
		Play.run(game, "type stone", "click Use only selected", "key escape");

		assertFalse(Play.run(game, "stand minecraft:stone").contains("died"));
		assertTrue(game.player().method_5805());
	}

	@Test
	void deathDeletesTheWorldOnlyWithDeleteOn(@TempDir Path temp) throws Exception {
		Path deleted = Files.createDirectories(temp.resolve("deleted/region"));
		Main game = Main.start("--world", deleted.getParent().toString());
		Play.run(game, STONE_ONLY);
		// The toggle starts OFF, so one click turns deletion on before the death.
		String shown = Play.run(game, "click Delete world: OFF", "key escape", "stand minecraft:stone");
		assertTrue(shown.endsWith("Player died\nServer stopped\n"), shown);
		assertFalse(Files.exists(deleted.getParent()));

		Path kept = Files.createDirectories(temp.resolve("kept/region"));
		game = Main.start("--world", kept.getParent().toString());
		Play.run(game, STONE_ONLY);
		assertTrue(Play.run(game, "key escape", "stand minecraft:stone").endsWith("Player died\n"));
		assertTrue(game.server().method_3806());
		// The kept world is checked only after the game has stopped, which is when a marked world
		// would be deleted.
		game.stop();
		assertTrue(Files.exists(kept));
	}
}
