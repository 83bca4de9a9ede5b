package net.minecraft;

import java.util.function.Consumer;

/**
 * Stand-in for Minecraft 1.21.1's class_342 (a text field): the focused field takes typed
 * characters and Backspace, and tells its listener of every edit. Empty, it shows its placeholder.
 */
public class class_342 extends class_339 {
	private final class_327 textRenderer;
	private String text = "";
	private class_2561 placeholder;
	private Consumer<String> changedListener = text -> { };

	public class_342(class_327 textRenderer, int x, int y, int width, int height, class_2561 message) {
		super(x, y, width, height, message);
		this.textRenderer = textRenderer;
	}

	public String method_1882() {
		return this.text;
	}

	public void method_1852(String text) {
		// The game's field also caps its text at a maximum length, 32 by default, and edits at a
		// cursor; this stub keeps any length and only appends or drops the last character.
		this.text = text;
		this.changedListener.accept(text);
	}

	public void method_1863(Consumer<String> changedListener) {
		this.changedListener = changedListener;
	}

	public void method_47404(class_2561 placeholder) {
		this.placeholder = placeholder;
	}

	@Override
	public boolean method_25400(char chr, int modifiers) {
		if (!this.method_25370() || chr < ' ' || chr == 127) {
			return false;
		}
		this.method_1852(this.text + chr);
		return true;
	}

	@Override
	public boolean method_25404(int keyCode, int scanCode, int modifiers) {
		if (!this.method_25370() || keyCode != 259 || this.text.isEmpty()) {
			return false;
		}
		this.method_1852(this.text.substring(0, this.text.length() - 1));
		return true;
	}

	@Override
	protected void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
		context.method_25294(this.x, this.y, this.method_55442(), this.y + this.height, 0xFF000000);
		context.method_49601(this.x, this.y, this.field_22758, this.height, this.method_25370() ? 0xFFFFFFFF : 0xFFA0A0A0);
		int textY = this.y + (this.height - 8) / 2;
		if (this.text.isEmpty() && this.placeholder != null) {
			context.method_27535(this.textRenderer, this.placeholder, this.x + 4, textY, 0xFF707070);
		} else {
			int end = context.method_25303(this.textRenderer, this.text, this.x + 4, textY, 0xFFE0E0E0);
			if (this.method_25370()) {
				context.method_25294(end, textY - 1, end + 1, textY + 9, 0xFFD0D0D0);
			}
		}
	}
}
