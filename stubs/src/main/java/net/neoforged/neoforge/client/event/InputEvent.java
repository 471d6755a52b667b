// Plain stand-in for NeoForge 21.1, written for this project; not NeoForge's code.
package net.neoforged.neoforge.client.event;

import net.minecraft.client.KeyMapping;
import net.minecraft.world.InteractionHand;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;

public abstract class InputEvent extends Event {
	/** A click of the attack or use key; cancelling stops what it does. */
	public static class InteractionKeyMappingTriggered extends InputEvent implements ICancellableEvent {
		public InteractionKeyMappingTriggered(int button, KeyMapping keyMapping, InteractionHand hand) {
		}

		/** The stand-in's listeners never keep the hand from swinging. */
		public boolean shouldSwingHand() {
			return true;
		}
	}
}
