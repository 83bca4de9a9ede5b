package net.minecraft;

/** Stand-in for Minecraft 1.21.1's class_327 (the text renderer): six pixels a character, nine a line. */
public class class_327 {
	public final int field_2000 = 9;

	public int method_1727(String text) {
		return text.length() * 6;
	}
}
