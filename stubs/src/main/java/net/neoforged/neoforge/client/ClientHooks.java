// Plain stand-in for NeoForge 21.1, written for this project; not NeoForge's code.
package net.neoforged.neoforge.client;

import net.minecraft.client.KeyMapping;
import net.minecraft.world.InteractionHand;
import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.common.NeoForge;

public class ClientHooks {
	/** Posts the click of [keyMapping] and returns it as the listeners left it. */
	public static InputEvent.InteractionKeyMappingTriggered onClickInput(int button, KeyMapping keyMapping, InteractionHand hand) {
		return NeoForge.EVENT_BUS.post(new InputEvent.InteractionKeyMappingTriggered(button, keyMapping, hand));
	}
}
