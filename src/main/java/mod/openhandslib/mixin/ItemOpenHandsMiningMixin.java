/*
 * Intercepts the hurtAndBreak call in Item.mineBlock so that the durability loss from breaking a
 * block is reported against the equipment slot of the hand OpenHandsLib resolves for mining. The
 * stack, amount and entity always pass through unchanged; only the slot argument can be swapped,
 * and only for a player with mining active.
 */
package mod.openhandslib.mixin;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import mod.openhandslib.api.OpenHandsLib;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

/**
 * Redirects durability damage from block breaking to the mono-hand slot.
 */
@Mixin(Item.class)
public abstract class ItemOpenHandsMiningMixin {

	@WrapOperation(
			method = "mineBlock",
			at = @At(
					value = "INVOKE",
					target = "Lnet/minecraft/world/item/ItemStack;hurtAndBreak(ILnet/minecraft/world/entity/LivingEntity;Lnet/minecraft/world/entity/EquipmentSlot;)V"
			)
	)
	private void openHandsLib$miningDurabilitySlot(ItemStack stack, int amount, LivingEntity entity, EquipmentSlot slot,
			Operation<Void> original, ItemStack itemStack, Level level, BlockState state, BlockPos pos,
			LivingEntity livingEntity) {
		// Non-player entities, and players without mining active, reach the fallthrough call below
		// and keep the slot vanilla chose.
		if (entity instanceof Player player && OpenHandsLib.isMiningActive(player)) {
			InteractionHand hand = OpenHandsLib.resolveMiningHand(player, state, pos);
			// Any hand other than OFF_HAND maps to MAINHAND; for example, a resolved MAIN_HAND
			// yields EquipmentSlot.MAINHAND.
			EquipmentSlot resolved = hand == InteractionHand.OFF_HAND
					? EquipmentSlot.OFFHAND
					: EquipmentSlot.MAINHAND;
			// The damaged stack is still the one mineBlock was called with; only the reported slot
			// differs from vanilla.
			original.call(stack, amount, entity, resolved);
			return;
		}
		original.call(stack, amount, entity, slot);
	}
}
