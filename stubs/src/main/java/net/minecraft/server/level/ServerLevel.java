// Plain stand-in for Minecraft 1.21.1, written for this project; not the game's code.
package net.minecraft.server.level;

import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
	public ServerLevel() {
		super(false);
	}

	/** Nothing is drawn here: the count of particles is what it was asked for. */
	public int sendParticles(String type, double x, double y, double z, int count, double xDist, double yDist,
			double zDist, double speed) {
		return count;
	}
}
