// Stand-in for the game (Minecraft 1.18.1 / Forge 39): not the game itself, only what the mod and its host call.
package net.minecraftforge.eventbus.api;

import java.util.ArrayList;
import java.util.List;

/** The mod event bus, reduced to the registration event that the host fires. */
public class IEventBus {
	private final List<Runnable> registrationListeners = new ArrayList<>();

	/**
	 * Forge passes listeners their event; these get none.
	 */
	public void addListener(Runnable listener) {
		registrationListeners.add(listener);
	}

	/** The host fires registration: every DeferredRegister registered with this bus makes its entries. */
	public void fireRegistration() {
		registrationListeners.forEach(Runnable::run);
	}
}
