package net.minecraft;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for Minecraft 1.21.1's class_2348 (a simple registry with a default entry): entries in
 * the order they were added; an unknown id gives the default entry, an unknown entry its id.
 */
public final class class_2348<T> implements class_7922<T> {
	private final class_2960 defaultId;
	private final Map<class_2960, T> entries = new LinkedHashMap<>();

	public class_2348(String defaultId) {
		this.defaultId = class_2960.method_12829(defaultId);
	}

	public T add(class_2960 id, T entry) {
		this.entries.put(id, entry);
		return entry;
	}

	@Override
	public Set<class_2960> method_10235() {
		return Collections.unmodifiableSet(this.entries.keySet());
	}

	@Override
	public class_2960 method_10221(T entry) {
		return this.entries.entrySet().stream().filter(e -> e.getValue() == entry).map(Map.Entry::getKey).findFirst().orElse(this.defaultId);
	}

	@Override
	public boolean method_10250(class_2960 id) {
		return this.entries.containsKey(id);
	}

	@Override
	public T method_10223(class_2960 id) {
		return this.entries.getOrDefault(id, this.entries.get(this.defaultId));
	}
}
