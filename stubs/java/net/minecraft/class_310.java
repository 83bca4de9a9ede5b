package net.minecraft;

/**
 * Stand-in for Minecraft 1.21.1's class_310 (the client): its player, its open screen and its text
 * renderer. A screen that opens is initialised at the scaled window size, 960 x 540.
 */
public class class_310 {
	public static final int SCALED_WIDTH = 960;
	public static final int SCALED_HEIGHT = 540;
	private static class_310 instance;
	public final class_327 field_1772 = new class_327();
	public class_746 field_1724;
	public class_437 field_1755;

	public class_310() {
		instance = this;
	}

	public static class_310 method_1551() {
		return instance;
	}

	public void method_1507(class_437 screen) {
		this.field_1755 = screen;
		if (screen != null) {
			screen.method_25423(this, SCALED_WIDTH, SCALED_HEIGHT);
		}
	}
}
