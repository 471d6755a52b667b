// Plain stand-in for Minecraft 1.21.1, written for this project; not the game's code. There is no network: packets go nowhere.
package net.minecraft.server.network;

public class ServerGamePacketListenerImpl {
	public void send(Object packet) {
	}
}
