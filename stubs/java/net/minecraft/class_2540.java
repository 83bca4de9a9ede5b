package net.minecraft;

import io.netty.buffer.ByteBuf;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Stand-in for Minecraft 1.21.1's class_2540 (the packet buffer). It hands its bytes on to a Netty
 * buffer: strings are UTF-8 behind a VarInt length, collections a VarInt count and then each
 * element.
 */
public class class_2540 {
	private final ByteBuf parent;

	public class_2540(ByteBuf parent) {
		this.parent = parent;
	}

	public class_2540 method_10804(int value) {
		while ((value & ~0x7F) != 0) {
			this.parent.writeByte((value & 0x7F) | 0x80);
			value >>>= 7;
		}
		this.parent.writeByte(value);
		return this;
	}

	public int method_10816() {
		int value = 0;
		for (int shift = 0; ; shift += 7) {
			if (shift >= 35) {
				throw new IllegalStateException("VarInt too big");
			}
			byte next = this.parent.readByte();
			value |= (next & 0x7F) << shift;
			if ((next & 0x80) == 0) {
				return value;
			}
		}
	}

	/**
	 * The game's packet buffer rejects a string longer than 32767 characters when writing; this
	 * stub writes any length.
	 */
	public class_2540 method_10814(String value) {
		byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
		this.method_10804(bytes.length);
		this.parent.writeBytes(bytes);
		return this;
	}

	/**
	 * No length limit is checked on reading, unlike the game, which refuses a string over 32767
	 * characters.
	 */
	public String method_19772() {
		byte[] bytes = new byte[this.method_10816()];
		this.parent.readBytes(bytes);
		return new String(bytes, StandardCharsets.UTF_8);
	}

	public class_2540 method_52964(boolean value) {
		this.parent.writeBoolean(value);
		return this;
	}

	public boolean readBoolean() {
		return this.parent.readBoolean();
	}

	public <T> void method_34062(Collection<T> values, class_9142<? super class_2540, T> writer) {
		this.method_10804(values.size());
		for (T value : values) {
			writer.encode(this, value);
		}
	}

	public <T> List<T> method_34066(class_9141<? super class_2540, T> reader) {
		int count = this.method_10816();
		List<T> values = new ArrayList<>(count);
		for (int i = 0; i < count; i++) {
			values.add(reader.decode(this));
		}
		return values;
	}
}
