package net.minecraft;

/**
 * Stand-in for Minecraft 1.21.1's class_339 (a widget): its box, message, active state and focus.
 * An inactive widget ignores clicks.
 */
public abstract class class_339 implements class_4068, class_364, class_6379 {
	protected int x;
	protected int y;
	protected int field_22758;
	protected int height;
	public boolean field_22763 = true;
	protected class_2561 message;
	private boolean focused;

	public class_339(int x, int y, int width, int height, class_2561 message) {
		this.x = x;
		this.y = y;
		this.field_22758 = width;
		this.height = height;
		this.message = message;
	}

	public void method_46421(int x) {
		this.x = x;
	}

	public int method_55442() {
		return this.x + this.field_22758;
	}

	public void method_25355(class_2561 message) {
		this.message = message;
	}

	@Override
	public boolean method_25405(double mouseX, double mouseY) {
		return this.field_22763 && mouseX >= this.x && mouseY >= this.y && mouseX < this.x + this.field_22758 && mouseY < this.y + this.height;
	}

	@Override
	public boolean method_25402(double mouseX, double mouseY, int button) {
		if (button != 0 || !this.method_25405(mouseX, mouseY)) {
			return false;
		}
		// This stub plays no click sound and has no visibility flag, while the game's widget plays
		// a sound and ignores clicks on a hidden widget.
		this.method_25348(mouseX, mouseY);
		return true;
	}

	public void method_25348(double mouseX, double mouseY) {
	}

	@Override
	public void method_25365(boolean focused) {
		this.focused = focused;
	}

	@Override
	public boolean method_25370() {
		return this.focused;
	}

	@Override
	public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
		this.method_48579(context, mouseX, mouseY, delta);
	}

	protected abstract void method_48579(class_332 context, int mouseX, int mouseY, float delta);
}
