// Plain stand-in for Minecraft 1.21.1, written for this project; not the game's code.
package net.minecraft.client;

import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.neoforged.neoforge.client.ClientHooks;
import net.neoforged.neoforge.client.event.InputEvent;

/** The client: its player, level and game mode, what the crosshair points at, and the attack click. */
public class Minecraft {
	public LocalPlayer player;
	public MultiPlayerGameMode gameMode;
	public HitResult hitResult;
	public Level level;
	public final Options options = new Options();
	private int missTime;

	/**
	 * The first tick of a left click: attacks the entity or starts on the block that the crosshair
	 * points at, or misses, which costs the shared charge and 10 ticks of miss time. True when the
	 * block broke at once.
	 */
	public boolean startAttack() {
		if (missTime > 0 || hitResult == null || player.isHandsBusy()) {
			return false;
		}
		boolean broken = false;
		InputEvent.InteractionKeyMappingTriggered click = ClientHooks.onClickInput(0, options.keyAttack, InteractionHand.MAIN_HAND);
		if (!click.isCanceled()) {
			BlockPos pos = hitResult.getType() == HitResult.Type.BLOCK ? ((BlockHitResult) hitResult).getBlockPos() : null;
			if (hitResult instanceof EntityHitResult entityHit) {
				gameMode.attack(player, entityHit.getEntity());
			} else if (pos != null && !level.getBlockState(pos).isAir()) {
				gameMode.startDestroyBlock(pos, ((BlockHitResult) hitResult).getDirection());
				broken = level.getBlockState(pos).isAir();
			} else {
				if (gameMode.hasMissTime()) {
					missTime = 10;
				}
				player.resetAttackStrengthTicker();
			}
		}
		if (click.shouldSwingHand()) {
			player.swing(InteractionHand.MAIN_HAND);
		}
		return broken;
	}

	/** Each tick the attack key is held: digging goes on at the block, and stops elsewhere. */
	public void continueAttack(boolean leftClick) {
		if (!leftClick) {
			missTime = 0;
		}
		if (missTime > 0) {
			return;
		}
		if (leftClick && hitResult instanceof BlockHitResult hit && hit.getType() == HitResult.Type.BLOCK
				&& !level.getBlockState(hit.getBlockPos()).isAir()) {
			if (gameMode.continueDestroyBlock(hit.getBlockPos(), hit.getDirection())) {
				player.swing(InteractionHand.MAIN_HAND);
			}
		} else {
			gameMode.stopDestroyBlock();
		}
	}
}
