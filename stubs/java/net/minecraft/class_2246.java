package net.minecraft;

/**
 * Stand-in for Minecraft 1.21.1's class_2246 (the blocks): fills the block registry with air and a
 * few dozen of the game's real block ids.
 */
public final class class_2246 {
	public static final class_2248 field_10124 = register("air");

	static {
		for (String path : new String[] {
			"stone", "granite", "diorite", "andesite", "grass_block", "dirt", "coarse_dirt", "cobblestone",
			"oak_planks", "spruce_planks", "birch_planks", "oak_log", "spruce_log", "birch_log", "oak_leaves",
			"sand", "red_sand", "gravel", "gold_ore", "iron_ore", "coal_ore", "diamond_ore", "glass",
			"white_wool", "gold_block", "iron_block", "diamond_block", "bricks", "tnt", "bookshelf",
			"mossy_cobblestone", "obsidian", "crafting_table", "furnace", "ice", "snow_block", "cactus",
			"clay", "pumpkin", "netherrack", "soul_sand", "glowstone", "magma_block", "bedrock"
		}) {
			register(path);
		}
	}

	private class_2246() {
	}

	private static class_2248 register(String path) {
		return ((class_2348<class_2248>) class_7923.field_41175).add(class_2960.method_60655("minecraft", path), new class_2248());
	}
}
