package net.minecraft;

/** Stand-in for Minecraft 1.21.1's class_2561 (a text): literal, or translatable with arguments. */
public interface class_2561 extends class_5348 {
	static class_5250 method_43470(String string) {
		return new class_5250(string, null, new Object[0]);
	}

	static class_5250 method_43471(String key) {
		return new class_5250(null, key, new Object[0]);
	}

	static class_5250 method_43469(String key, Object... args) {
		return new class_5250(null, key, args);
	}
}
