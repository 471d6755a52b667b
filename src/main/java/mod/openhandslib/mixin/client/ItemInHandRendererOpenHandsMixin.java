/*
 * After each vanilla ItemInHandRenderer.tick, overwrites the shadowed main and off hand heights
 * with values derived from each hand's HandAttackCooldown charge, then updates the renderer's
 * cached held stacks itself. With no local player, during an auto spin attack or when the mode is
 * inactive, nothing is changed and vanilla's heights stand.
 */
package mod.openhandslib.mixin.client;

import mod.openhandslib.api.OpenHandsLib;
import mod.openhandslib.cooldown.HandAttackCooldown;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Drives each hand's rendered height from its own attack charge.
 */
@Mixin(ItemInHandRenderer.class)
public abstract class ItemInHandRendererOpenHandsMixin {

	@Shadow
	@Final
	private Minecraft minecraft;

	@Shadow
	private float mainHandHeight;

	@Shadow
	private float offHandHeight;

	@Shadow
	private ItemStack mainHandItem;

	@Shadow
	private ItemStack offHandItem;

	/**
	 * Cubed charge scale for both hands, with independent hand item tracking.
	 */
	@Inject(method = "tick", at = @At("TAIL"))
	private void openHandsLib$handChargeHeight(CallbackInfo ci) {
		LocalPlayer player = minecraft.player;
		if (player == null || player.isAutoSpinAttack() || !OpenHandsLib.isActive(player)) {
			return;
		}

		float mainCharge = HandAttackCooldown.chargeScale(player, InteractionHand.MAIN_HAND);
		float offCharge = HandAttackCooldown.chargeScale(player, InteractionHand.OFF_HAND);
		// Cubing flattens low charge: a charge of 0.5 gives 0.125 and 0.9 gives 0.729; the clamp
		// keeps the height within 0 to 1 even if a scale lies outside that range.
		mainHandHeight = Mth.clamp(mainCharge * mainCharge * mainCharge, 0.0F, 1.0F);
		offHandHeight = Mth.clamp(offCharge * offCharge * offCharge, 0.0F, 1.0F);
		// Runs after the heights are set, so a hand that just went empty ends the tick at height
		// zero rather than its charge height.
		syncHeldItemCaches(player);
	}

	/**
	 * Replaces each cached stack once ItemStack.matches says it differs from the held one; a hand
	 * whose cached stack was non-empty and whose held stack is now empty drops its height to 0,
	 * while any other change keeps the charge-based height.
	 */
	private void syncHeldItemCaches(LocalPlayer player) {
		ItemStack main = player.getMainHandItem();
		ItemStack off = player.getOffhandItem();
		if (!ItemStack.matches(mainHandItem, main)) {
			if (main.isEmpty() && !mainHandItem.isEmpty()) {
				mainHandHeight = 0.0F;
			}
			mainHandItem = main;
		}
		if (!ItemStack.matches(offHandItem, off)) {
			if (off.isEmpty() && !offHandItem.isEmpty()) {
				offHandHeight = 0.0F;
			}
			offHandItem = off;
		}
	}
}
