package net.fabricmc.api;

/** Stand-in for Fabric Loader's client entrypoint type: run once, after every main entrypoint. */
@FunctionalInterface
public interface ClientModInitializer {
	void onInitializeClient();
}
