package net.minecraft;

import io.netty.buffer.ByteBuf;

/** Stand-in for Minecraft 1.21.1's class_9129 (the packet buffer of play payloads). */
public class class_9129 extends class_2540 {
	public class_9129(ByteBuf parent) {
		super(parent);
	}
}
