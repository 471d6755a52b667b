// Plain stand-in for Minecraft 1.21.1, written for this project; not the game's code.
package net.minecraft.client.renderer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.item.ItemStack;

/** How high each hand's item is drawn, and the stacks it last drew. */
public class ItemInHandRenderer {
	private final Minecraft minecraft;
	private float mainHandHeight;
	private float offHandHeight;
	private ItemStack mainHandItem = ItemStack.EMPTY;
	private ItemStack offHandItem = ItemStack.EMPTY;

	public ItemInHandRenderer(Minecraft minecraft) {
		this.minecraft = minecraft;
	}

	/**
	 * Each tick the main hand moves up to 0.4 toward the shared charge cubed, the off hand toward
	 * fully up; a hand whose item changed goes down first and takes the new item once it is low.
	 */
	public void tick() {
		LocalPlayer player = minecraft.player;
		ItemStack main = player.getMainHandItem();
		ItemStack off = player.getOffhandItem();
		float charge = player.getAttackStrengthScale(1f);
		float mainTarget = ItemStack.matches(mainHandItem, main) ? charge * charge * charge : 0f;
		mainHandHeight += Mth.clamp(mainTarget - mainHandHeight, -0.4f, 0.4f);
		offHandHeight += Mth.clamp((ItemStack.matches(offHandItem, off) ? 1f : 0f) - offHandHeight, -0.4f, 0.4f);
		if (mainHandHeight < 0.1f) {
			mainHandItem = main;
		}
		if (offHandHeight < 0.1f) {
			offHandItem = off;
		}
	}

	public float getMainHandHeight() {
		return mainHandHeight;
	}

	public float getOffHandHeight() {
		return offHandHeight;
	}
}
