package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Minecraft 1.21.1's class_437 (a screen). Init with a client and a size clears the
 * children and builds them again; render draws the background step, then the drawables. Escape
 * closes the screen; other keys and typed characters go to the focused child, and a click to the
 * child under the pointer, which takes focus.
 */
public abstract class class_437 implements class_4068, class_4069 {
	protected final class_2561 field_22785;
	protected class_310 field_22787;
	protected class_327 field_22793;
	public int field_22789;
	public int field_22790;
	private final List<class_364> children = new ArrayList<>();
	private final List<class_4068> drawables = new ArrayList<>();
	private class_364 focused;

	protected class_437(class_2561 title) {
		this.field_22785 = title;
	}

	public class_2561 method_25440() {
		return this.field_22785;
	}

	public void method_25423(class_310 client, int width, int height) {
		this.field_22787 = client;
		this.field_22793 = client.field_1772;
		this.field_22789 = width;
		this.field_22790 = height;
		this.children.clear();
		this.drawables.clear();
		this.focused = null;
		this.method_25426();
	}

	protected void method_25426() {
	}

	protected <T extends class_364 & class_4068 & class_6379> T method_37063(T child) {
		this.drawables.add(child);
		this.children.add(child);
		return child;
	}

	protected void method_48265(class_364 element) {
		this.method_25395(element);
	}

	@Override
	public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
		this.method_25420(context, mouseX, mouseY, delta);
		for (class_4068 drawable : this.drawables) {
			drawable.method_25394(context, mouseX, mouseY, delta);
		}
	}

	public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {
		this.method_57734(delta);
		// A single translucent fill stands in for the game's background drawing, and method_57734
		// has an empty body in this stub.
		context.method_25294(0, 0, this.field_22789, this.field_22790, 0xC0101010);
	}

	protected void method_57734(float delta) {
	}

	public boolean method_25421() {
		return true;
	}

	public boolean method_25422() {
		return true;
	}

	public void method_25419() {
		this.field_22787.method_1507(null);
	}

	@Override
	public boolean method_25404(int keyCode, int scanCode, int modifiers) {
		if (keyCode == 256 && this.method_25422()) {
			this.method_25419();
			return true;
		}
		// Keys other than Escape go straight to the focused child, while the game's screen also
		// moves focus with Tab, which this stub does not.
		return this.focused != null && this.focused.method_25404(keyCode, scanCode, modifiers);
	}

	@Override
	public boolean method_25400(char chr, int modifiers) {
		return this.focused != null && this.focused.method_25400(chr, modifiers);
	}

	@Override
	public boolean method_25402(double mouseX, double mouseY, int button) {
		for (class_364 child : this.children) {
			if (child.method_25402(mouseX, mouseY, button)) {
				this.method_25395(child);
				return true;
			}
		}
		return false;
	}

	@Override
	public List<? extends class_364> method_25396() {
		return this.children;
	}

	@Override
	public class_364 method_25399() {
		return this.focused;
	}

	public void method_25395(class_364 focused) {
		if (this.focused != null) {
			this.focused.method_25365(false);
		}
		this.focused = focused;
		if (focused != null) {
			focused.method_25365(true);
		}
	}

	@Override
	public void method_25365(boolean focused) {
	}

	@Override
	public boolean method_25370() {
		return false;
	}
}
