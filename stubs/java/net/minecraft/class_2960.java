package net.minecraft;

/**
 * Stand-in for Minecraft 1.21.1's class_2960 (an identifier): a namespace and a path, each made
 * of the characters the game allows.
 */
public final class class_2960 {
	private final String namespace;
	private final String path;

	private class_2960(String namespace, String path) {
		this.namespace = namespace;
		this.path = path;
	}

	public static class_2960 method_60655(String namespace, String path) {
		if (!isValid(namespace, "[a-z0-9_.-]*") || !isValid(path, "[a-z0-9_./-]*")) {
			throw new IllegalArgumentException("Invalid identifier: " + namespace + ":" + path);
		}
		return new class_2960(namespace, path);
	}

	/** Reads "namespace:path", or a bare path in the minecraft namespace; null when invalid. */
	public static class_2960 method_12829(String id) {
		int colon = id.indexOf(':');
		String namespace = colon > 0 ? id.substring(0, colon) : "minecraft";
		String path = colon >= 0 ? id.substring(colon + 1) : id;
		return isValid(namespace, "[a-z0-9_.-]*") && isValid(path, "[a-z0-9_./-]*") ? new class_2960(namespace, path) : null;
	}

	private static boolean isValid(String part, String pattern) {
		return part.matches(pattern);
	}

	@Override
	public String toString() {
		return this.namespace + ":" + this.path;
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof class_2960 id && id.namespace.equals(this.namespace) && id.path.equals(this.path);
	}

	@Override
	public int hashCode() {
		return 31 * this.namespace.hashCode() + this.path.hashCode();
	}
}
