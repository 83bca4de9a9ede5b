package net.minecraft;

import java.util.IllegalFormatException;

/**
 * Stand-in for Minecraft 1.21.1's class_5250 (a text that can change). A translatable text reads
 * through the language: "%s" takes the next argument, a text argument as its own string.
 */
public final class class_5250 implements class_2561 {
	private final String literal;
	private final String key;
	private final Object[] args;

	class_5250(String literal, String key, Object[] args) {
		this.literal = literal;
		this.key = key;
		this.args = args;
	}

	@Override
	public String getString() {
		if (this.key == null) {
			return this.literal;
		}
		String template = class_2477.method_10517().method_48307(this.key);
		Object[] strings = new Object[this.args.length];
		for (int i = 0; i < this.args.length; i++) {
			strings[i] = this.args[i] instanceof class_2561 text ? text.getString() : String.valueOf(this.args[i]);
		}
		try {
			return String.format(template, strings);
		} catch (IllegalFormatException e) {
			return template;
		}
	}

	@Override
	public String toString() {
		return this.getString();
	}
}
