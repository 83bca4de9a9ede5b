package net.minecraft;

/** Stand-in for Minecraft 1.21.1's class_3675 (input): the kinds of key codes. */
public class class_3675 {
	public enum class_307 {
		field_1668
	}
}
