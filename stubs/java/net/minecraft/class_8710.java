package net.minecraft;

/**
 * Stand-in for Minecraft 1.21.1's class_8710 (a custom payload), with its id (class_9154) and its
 * registered type (class_9155, an id with its codec).
 */
public interface class_8710 {
	class_8710.class_9154<? extends class_8710> method_56479();

	record class_9154<T extends class_8710>(class_2960 id) {
	}

	record class_9155<B, T extends class_8710>(class_8710.class_9154<T> comp_2243, class_9139<B, T> codec) {
	}
}
