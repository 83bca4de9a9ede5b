package com.ralmenia.deadlyblockroulette;

import net.minecraft.client.main.Main;

/** Drives the stand-in game as a player does, one launcher command a line. */
final class Play {
	private Play() {
	}

	/** Runs the commands in order and returns what the game showed after the last one. */
	static String run(Main game, String... commands) throws Exception {
		String shown = "";
		for (String command : commands) {
			shown = game.run(command);
		}
		return shown;
	}
}
