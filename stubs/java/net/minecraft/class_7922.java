package net.minecraft;

/** Stand-in for Minecraft 1.21.1's class_7922 (a registry with a default entry). */
public interface class_7922<T> extends class_2378<T> {
}
