package net.minecraft;

/** Stand-in for Minecraft 1.21.1's class_2248 (a block), with its one default state. */
public class class_2248 {
	private final class_2680 defaultState = new class_2680(this);

	public final class_2680 method_9564() {
		return this.defaultState;
	}
}
