package net.minecraft;

/**
 * Stand-in for Minecraft 1.21.1's class_3222 (a player on the server): its name, operator level,
 * life and the block state it stands on.
 */
public class class_3222 {
	private final String name;
	private final int permissionLevel;
	private boolean alive = true;
	private class_2680 steppingBlockState;

	public class_3222(String name, int permissionLevel, class_2680 steppingBlockState) {
		this.name = name;
		this.permissionLevel = permissionLevel;
		this.steppingBlockState = steppingBlockState;
	}

	public boolean method_5687(int level) {
		return this.permissionLevel >= level;
	}

	public boolean method_5805() {
		return this.alive;
	}

	public class_2561 method_5477() {
		return class_2561.method_43470(this.name);
	}

	public class_2680 method_25936() {
		return this.steppingBlockState;
	}

	public void method_5768() {
		this.alive = false;
	}

	/** The stand-in's way to move the player onto another block. */
	public void standOn(class_2680 state) {
		this.steppingBlockState = state;
	}
}
