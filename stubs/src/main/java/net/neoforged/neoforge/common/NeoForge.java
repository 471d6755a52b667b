// Plain stand-in for NeoForge 21.1, written for this project; not NeoForge's code.
package net.neoforged.neoforge.common;

import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;

public class NeoForge {
	/** The game's event bus, a real one. */
	public static final IEventBus EVENT_BUS = BusBuilder.builder().build();
}
