/*
 * Opens the menu once and checks that its title and labels appear as English words, with no raw
 * deadly_block_roulette. translation keys left in the screen text.
 */
package com.ralmenia.deadlyblockroulette;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.client.main.Main;

import org.junit.jupiter.api.Test;

class LanguageTest {
	@Test
	void openedMenuShowsWordsNotKeys() throws Exception {
		String shown = Play.run(Main.start(), "key b");

		assertTrue(shown.startsWith("[screen] Deadly Block Roulette\n"), shown);
		assertTrue(shown.contains("  Randomize\n") && shown.contains("  Deadly blocks: 0\n") && shown.contains("  Done\n"), shown);
		assertFalse(shown.contains("deadly_block_roulette."), shown);
	}
}
