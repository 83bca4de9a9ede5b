package net.minecraft;

import java.util.Set;

/** Stand-in for Minecraft 1.21.1's class_2378 (a registry): ids to entries. */
public interface class_2378<T> {
	Set<class_2960> method_10235();

	class_2960 method_10221(T entry);

	boolean method_10250(class_2960 id);

	T method_10223(class_2960 id);
}
