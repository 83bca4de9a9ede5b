package net.minecraft;

/** Stand-in for Minecraft 1.21.1's class_4185 (a button): a click on an active button presses it. */
public class class_4185 extends class_339 {
	private final class_4185.class_4241 onPress;

	protected class_4185(int x, int y, int width, int height, class_2561 message, class_4185.class_4241 onPress) {
		super(x, y, width, height, message);
		this.onPress = onPress;
	}

	public static class_4185.class_7840 method_46430(class_2561 message, class_4185.class_4241 onPress) {
		return new class_4185.class_7840(message, onPress);
	}

	@Override
	public void method_25348(double mouseX, double mouseY) {
		this.onPress.onPress(this);
	}

	@Override
	protected void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
		// Flat fills stand in for the game's button textures, and the label is simply centred,
		// without the game's scrolling of a label too wide for the button.
		context.method_25294(this.x, this.y, this.method_55442(), this.y + this.height, this.field_22763 ? 0xFF6F6F6F : 0xFF2C2C2C);
		context.method_49601(this.x, this.y, this.field_22758, this.height, this.method_25405(mouseX, mouseY) ? 0xFFFFFFFF : 0xFF000000);
		context.method_27534(class_310.method_1551().field_1772, this.message, this.x + this.field_22758 / 2, this.y + (this.height - 8) / 2, this.field_22763 ? 0xFFFFFF : 0xA0A0A0);
	}

	@FunctionalInterface
	public interface class_4241 {
		void onPress(class_4185 button);
	}

	public static class class_7840 {
		private final class_2561 message;
		private final class_4185.class_4241 onPress;
		private int x;
		private int y;
		private int width = 150;
		private int height = 20;

		public class_7840(class_2561 message, class_4185.class_4241 onPress) {
			this.message = message;
			this.onPress = onPress;
		}

		public class_4185.class_7840 method_46434(int x, int y, int width, int height) {
			this.x = x;
			this.y = y;
			this.width = width;
			this.height = height;
			return this;
		}

		public class_4185 method_46431() {
			return new class_4185(this.x, this.y, this.width, this.height, this.message, this.onPress);
		}
	}
}
