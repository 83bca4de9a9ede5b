package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Minecraft 1.21.1's class_746 (the client's player): the messages shown to it. */
public class class_746 {
	private final List<String> shownMessages = new ArrayList<>();

	public void method_7353(class_2561 message, boolean overlay) {
		this.shownMessages.add((overlay ? "[action bar] " : "[chat] ") + message.getString());
	}

	/** The messages shown since the last call, for the stand-in's launcher to print. */
	public List<String> takeShownMessages() {
		List<String> messages = List.copyOf(this.shownMessages);
		this.shownMessages.clear();
		return messages;
	}
}
