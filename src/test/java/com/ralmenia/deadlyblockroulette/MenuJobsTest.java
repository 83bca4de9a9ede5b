/*
 * Drives the menu screens through Play commands and reads the screen text each one returns,
 * checking that each button sends its request and that the screen shows the server's reply. The
 * start method gives each test a fresh game. Some tests seed state by sending request payloads
 * directly, which skips the screens but passes through the same server checks.
 */
package com.ralmenia.deadlyblockroulette;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ralmenia.deadlyblockroulette.network.DeadlyBlockRoulettePackets;

import java.util.List;
import java.util.Map;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_2960;
import net.minecraft.class_7923;
import net.minecraft.class_8710;
import net.minecraft.client.main.Main;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The menu's jobs, through the screens as a player uses them. */
class MenuJobsTest {
	private Main game;

	@BeforeEach
	void start() throws Exception {
		this.game = Main.start();
	}

	/**
	 * Each rendered line is indented two spaces and ends in a newline, so the padded match hits
	 * whole lines only: "Alex" does not match inside "Added Alex".
	 */
	private static void assertShows(String shown, String... texts) {
		for (String text : texts) {
			assertTrue(shown.contains("  " + text + "\n"), text + " in\n" + shown);
		}
	}

	private void addBlocks(String... blockIds) {
		for (String blockId : blockIds) {
			// The default game's player passes the operator check, so these adds take effect.
			ClientPlayNetworking.send(new DeadlyBlockRoulettePackets.AddBlockRequestPayload(blockId));
		}
	}

	@Test
	void keyBOpensTheMenuOnlyForAnOperator() throws Exception {
		assertTrue(Play.run(this.game, "key b").startsWith("[screen] Deadly Block Roulette\n"));

		// Operator level 0 fails the level-2 check in answer, so the server sends the refusal and
		// no screen opens.
		String refused = Play.run(Main.start("--op-level", "0"), "key b");
		assertTrue(refused.startsWith("[no screen]\n"), refused);
		assertTrue(refused.contains("[action bar] The Deadly Block Roulette menu needs operator permission.\n"), refused);
	}

	@Test
	void useOnlySelectedAfterASearchSetsTheListToThatBlock() throws Exception {
		this.addBlocks("minecraft:dirt", "minecraft:stone");

		// Both seeded blocks are replaced, leaving only sand; Reveal is clicked so that the id
		// itself is shown.
		String shown = Play.run(this.game, "key b", "type sand", "click Use only selected", "click Reveal");
		assertShows(shown, "minecraft:sand", "Deadly blocks: 1");
	}

	@Test
	void addSelectedAndEnterInTheSearchFieldAdd() throws Exception {
		// Enter in the search field works the same as Add selected.
		assertShows(Play.run(this.game, "key b", "type dirt", "key enter"), "Added minecraft:dirt to the deadly blocks.", "Deadly blocks: 1");

		// Four backspaces clear "dirt" before the next search is typed.
		String shown = Play.run(this.game, "key backspace", "key backspace", "key backspace", "key backspace", "type sand", "click Add selected");
		assertShows(shown, "Added minecraft:sand to the deadly blocks.", "Deadly blocks: 2");
	}

	@Test
	void multiAddModeAddsEachCheckedRow() throws Exception {
		// The button label counts the checked rows: two rows give "(2)".
		String shown = Play.run(this.game, "key b", "click Multi-add: off", "click minecraft:andesite", "click minecraft:bedrock", "click Add checked (2)");
		assertShows(shown, "Multi-add: on", "Deadly blocks: 2");
	}

	@Test
	void randomizeGivesOneHiddenRegistryBlockAndRevealShowsIt() throws Exception {
		assertShows(Play.run(this.game, "key b", "click Randomize"), "Hidden until revealed", "Deadly blocks: 1");

		List<String> lines = Play.run(this.game, "click Reveal").lines().toList();
		// The revealed id is on the line after the "Deadly block" label, stripped of its
		// indentation.
		String revealed = lines.get(lines.indexOf("  Deadly block") + 1).strip();
		assertTrue(class_7923.field_41175.method_10250(class_2960.method_12829(revealed)), revealed);
		// Air is excluded because randomize filters it out of the registry before picking.
		assertNotEquals("minecraft:air", revealed);
	}

	@Test
	void deleteToggleFlipsItsLabel() throws Exception {
		assertShows(Play.run(this.game, "key b", "click Delete world: OFF"), "Delete world: ON");
		assertShows(Play.run(this.game, "click Delete world: ON"), "Delete world: OFF");
	}

	@Test
	void viewAllRemovesTheSelectedBlock() throws Exception {
		this.addBlocks("minecraft:dirt", "minecraft:stone");

		// The View all label carries the current count, here 2 after the two seeded adds.
		String shown = Play.run(this.game, "key b", "click View all (2)", "click minecraft:stone", "click Remove selected");
		assertTrue(shown.startsWith("[screen] All Deadly Blocks\n"), shown);
		assertShows(shown, "Removed minecraft:stone from the deadly blocks.", "Deadly blocks: 1");
		// Checks that the list row itself is gone, not only that the count dropped.
		assertFalse(shown.contains("  minecraft:stone\n"), shown);
	}

	@Test
	void menuShownOnDoneHoldsTheStateChangedInViewAll() throws Exception {
		this.addBlocks("minecraft:dirt", "minecraft:stone");

		// Done returns to the main menu, which must show the count changed on the other screen.
		String shown = Play.run(this.game, "key b", "click View all (2)", "click minecraft:stone", "click Remove selected", "click Done");
		assertTrue(shown.startsWith("[screen] Deadly Block Roulette\n"), shown);
		assertShows(shown, "Deadly blocks: 1", "View all (1)");
	}

	@Test
	void playersScreenAddsATypedNameAndRemovesASelectedOne() throws Exception {
		String shown = Play.run(this.game, "key b", "click Players: everyone", "type Alex", "click Add player");
		assertShows(shown, "Affects: 1 listed players", "Alex");

		shown = Play.run(this.game, "click Alex", "click Remove selected");
		assertShows(shown, "Affects: everyone");
		assertFalse(shown.contains("  Alex\n"), shown);
	}

	@Test
	void serverRefusalsChangeNothing() throws Exception {
		// Seeds one block and one listed player, the state every refusal below must leave
		// unchanged; opening the menu gives render a screen to show.
		this.addBlocks("minecraft:stone");
		ClientPlayNetworking.send(new DeadlyBlockRoulettePackets.AddPlayerRequestPayload("Alex"));
		Play.run(this.game, "key b");

		// One request for each refusal path in the server: an unknown, empty or air id, a
		// duplicate block, removing the last block or an absent one, a blank or duplicate name,
		// and an absent name.
		Map<class_8710, String> refusals = Map.of(
			new DeadlyBlockRoulettePackets.SetBlockRequestPayload("minecraft:no_such_block"), "Unknown block: \"minecraft:no_such_block\".",
			new DeadlyBlockRoulettePackets.SetBlockRequestPayload(""), "Unknown block: \"\".",
			new DeadlyBlockRoulettePackets.AddBlockRequestPayload("minecraft:air"), "Unknown block: \"minecraft:air\".",
			new DeadlyBlockRoulettePackets.AddBlockRequestPayload("minecraft:stone"), "minecraft:stone is already deadly.",
			new DeadlyBlockRoulettePackets.RemoveBlockRequestPayload("minecraft:stone"), "The last deadly block stays.",
			new DeadlyBlockRoulettePackets.RemoveBlockRequestPayload("minecraft:dirt"), "minecraft:dirt is not a deadly block.",
			new DeadlyBlockRoulettePackets.AddPlayerRequestPayload("   "), "A player name is needed.",
			new DeadlyBlockRoulettePackets.AddPlayerRequestPayload("Alex"), "Alex is already listed.",
			new DeadlyBlockRoulettePackets.RemovePlayerRequestPayload("Steve"), "Steve is not listed.");
		for (Map.Entry<class_8710, String> refusal : refusals.entrySet()) {
			ClientPlayNetworking.send(refusal.getKey());
			// Every refusal leaves both counts as they were, so the unspecified iteration order of
			// Map.of does not change the outcome.
			assertShows(this.game.render(), refusal.getValue(), "Deadly blocks: 1", "Affects: 1 listed players");
		}
	}
}
