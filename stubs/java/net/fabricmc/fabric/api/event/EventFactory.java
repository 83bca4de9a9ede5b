/*
 * Events here keep one listener list with no phases, unlike Fabric API, whose events also take a
 * phase id on register; clearListeners belongs to this stub only.
 */
package net.fabricmc.fabric.api.event;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

/** Stand-in for Fabric API's event factory: events whose invoker is made from their listeners. */
public final class EventFactory {
	private static final List<ArrayBackedEvent<?>> EVENTS = new ArrayList<>();

	private EventFactory() {
	}

	public static <T> Event<T> createArrayBacked(Class<? super T> type, Function<T[], T> invokerFactory) {
		ArrayBackedEvent<T> event = new ArrayBackedEvent<>(type, invokerFactory);
		EVENTS.add(event);
		return event;
	}

	/** The stand-in's fresh start of the game: every event forgets its listeners. */
	public static void clearListeners() {
		EVENTS.forEach(ArrayBackedEvent::clear);
	}

	private static final class ArrayBackedEvent<T> extends Event<T> {
		private final Class<? super T> type;
		private final Function<T[], T> invokerFactory;
		private final List<T> listeners = new ArrayList<>();

		private ArrayBackedEvent(Class<? super T> type, Function<T[], T> invokerFactory) {
			this.type = type;
			this.invokerFactory = invokerFactory;
			this.update();
		}

		@Override
		public void register(T listener) {
			this.listeners.add(listener);
			this.update();
		}

		private void clear() {
			this.listeners.clear();
			this.update();
		}

		@SuppressWarnings("unchecked")
		private void update() {
			this.invoker = this.invokerFactory.apply(this.listeners.toArray((T[]) Array.newInstance(this.type, 0)));
		}
	}
}
