package net.minecraft;

/** Stand-in for Minecraft 1.21.1's class_7923 (the registries): the block registry. */
public final class class_7923 {
	public static final class_7922<class_2248> field_41175 = new class_2348<>("minecraft:air");

	private class_7923() {
	}
}
