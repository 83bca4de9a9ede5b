package net.fabricmc.fabric.api.event;

/** Stand-in for Fabric API's event: listeners registered, and one invoker that calls them all. */
public abstract class Event<T> {
	protected volatile T invoker;

	public final T invoker() {
		return this.invoker;
	}

	public abstract void register(T listener);
}
