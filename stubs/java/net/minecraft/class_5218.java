package net.minecraft;

/** Stand-in for Minecraft 1.21.1's class_5218 (a path inside the world folder). */
public final class class_5218 {
	public static final class_5218 field_24188 = new class_5218(".");
	private final String relativePath;

	private class_5218(String relativePath) {
		this.relativePath = relativePath;
	}

	public String relativePath() {
		return this.relativePath;
	}
}
