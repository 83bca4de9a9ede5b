package net.minecraft;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Minecraft 1.21.1's class_304 (a key binding): each press of its key counts once,
 * and method_1436 takes the presses one by one. The newest binding of a key takes its presses.
 */
public class class_304 {
	private static final Map<Integer, class_304> BY_KEY = new HashMap<>();
	private int timesPressed;

	public class_304(String translationKey, class_3675.class_307 type, int code, String category) {
		BY_KEY.put(code, this);
	}

	public boolean method_1436() {
		if (this.timesPressed == 0) {
			return false;
		}
		this.timesPressed--;
		return true;
	}

	/** A press of the key with this code, as the game's keyboard hands it on. */
	public static void onKeyPressed(int code) {
		class_304 binding = BY_KEY.get(code);
		if (binding != null) {
			binding.timesPressed++;
		}
	}
}
