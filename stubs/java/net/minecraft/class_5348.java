package net.minecraft;

/** Stand-in for Minecraft 1.21.1's class_5348 (something that reads as a string). */
public interface class_5348 {
	String getString();
}
