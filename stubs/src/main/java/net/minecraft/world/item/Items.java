// Plain stand-in for Minecraft 1.21.1, written for this project; not the game's code.
package net.minecraft.world.item;

/**
 * Only five fixed items exist in this stub, unlike the game's full item list.
 */
public class Items {
	public static final Item AIR = new Item("block.minecraft.air", 0, 0, 0, null, 1f, false);
	public static final Item IRON_SWORD = new Item("item.minecraft.iron_sword", 5, -2.4, 250, null, 1f, true);
	public static final Item IRON_AXE = new Item("item.minecraft.iron_axe", 8, -3.1, 250, "mineable/axe", 6f, false);
	public static final Item IRON_PICKAXE = new Item("item.minecraft.iron_pickaxe", 3, -2.8, 250, "mineable/pickaxe", 6f, false);
	public static final Item IRON_SHOVEL = new Item("item.minecraft.iron_shovel", 3.5, -3.0, 250, "mineable/shovel", 6f, false);
}
