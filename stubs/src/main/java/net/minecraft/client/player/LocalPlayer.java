// Plain stand-in for Minecraft 1.21.1, written for this project; not the game's code.
package net.minecraft.client.player;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class LocalPlayer extends Player {
	public boolean handsBusy;

	public LocalPlayer(Level level) {
		super(level);
	}

	public boolean isHandsBusy() {
		return handsBusy;
	}
}
