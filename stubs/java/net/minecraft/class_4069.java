package net.minecraft;

import java.util.List;

/** Stand-in for Minecraft 1.21.1's class_4069 (an element with children). */
public interface class_4069 extends class_364 {
	List<? extends class_364> method_25396();

	class_364 method_25399();
}
