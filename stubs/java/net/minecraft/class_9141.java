package net.minecraft;

/** Stand-in for Minecraft 1.21.1's class_9141 (a packet decoder). */
@FunctionalInterface
public interface class_9141<B, T> {
	T decode(B buf);
}
