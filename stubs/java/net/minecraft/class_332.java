package net.minecraft;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Minecraft 1.21.1's class_332 (the draw context): fills, borders and text drawn into
 * an image, and each text of the frame kept with its place.
 */
public class class_332 {
	private final Graphics2D graphics;
	private final List<DrawnText> texts = new ArrayList<>();

	public record DrawnText(String text, int x, int y, int width) {
	}

	public class_332(BufferedImage image) {
		this.graphics = image.createGraphics();
		this.graphics.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 10));
	}

	public List<DrawnText> texts() {
		return this.texts;
	}

	public void method_25294(int x1, int y1, int x2, int y2, int color) {
		this.graphics.setColor(new Color(color, true));
		this.graphics.fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
	}

	public void method_49601(int x, int y, int width, int height, int color) {
		this.method_25294(x, y, x + width, y + 1, color);
		this.method_25294(x, y + height - 1, x + width, y + height, color);
		this.method_25294(x, y + 1, x + 1, y + height - 1, color);
		this.method_25294(x + width - 1, y + 1, x + width, y + height - 1, color);
	}

	public int method_25303(class_327 textRenderer, String text, int x, int y, int color) {
		// As the game does, a color with no alpha is drawn opaque.
		int opaque = (color & 0xFC000000) == 0 ? color | 0xFF000000 : color;
		this.graphics.setColor(new Color((opaque & 0xFCFCFCFC) >>> 2 | (opaque & 0xFF000000), true));
		this.graphics.drawString(text, x + 1, y + 9);
		this.graphics.setColor(new Color(opaque, true));
		this.graphics.drawString(text, x, y + 8);
		int width = textRenderer.method_1727(text);
		this.texts.add(new DrawnText(text, x, y, width));
		return x + width;
	}

	public int method_27535(class_327 textRenderer, class_2561 text, int x, int y, int color) {
		return this.method_25303(textRenderer, text.getString(), x, y, color);
	}

	public void method_27534(class_327 textRenderer, class_2561 text, int centerX, int y, int color) {
		String string = text.getString();
		this.method_25303(textRenderer, string, centerX - textRenderer.method_1727(string) / 2, y, color);
	}

	/** Breaks the text into lines at spaces so that each fits the width. */
	public void method_51440(class_327 textRenderer, class_5348 text, int x, int y, int width, int color) {
		// Only spaces break lines here, so a word wider than the width stays whole and overflows,
		// and a newline is not a break; the game's wrapping also splits long words and breaks at
		// newlines.
		String line = "";
		for (String word : text.getString().split(" ")) {
			String longer = line.isEmpty() ? word : line + " " + word;
			if (!line.isEmpty() && textRenderer.method_1727(longer) > width) {
				this.method_25303(textRenderer, line, x, y, color);
				y += textRenderer.field_2000;
				longer = word;
			}
			line = longer;
		}
		this.method_25303(textRenderer, line, x, y, color);
	}
}
