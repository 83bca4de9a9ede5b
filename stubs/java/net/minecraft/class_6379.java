package net.minecraft;

/** Stand-in for Minecraft 1.21.1's class_6379 (an element that narration can select). */
public interface class_6379 {
}
