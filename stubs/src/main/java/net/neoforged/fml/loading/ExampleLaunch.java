// Plain stand-in for NeoForge's loader and the game, written for this project: a short run of the mod on
// the stand-in, doing the loader's part, a dependent mod's part and a few ticks of play.
package net.neoforged.fml.loading;

import mod.openhandslib.OpenHandsLibMod;
import mod.openhandslib.api.OpenHandsLib;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.EventHooks;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

public class ExampleLaunch {
	public static void main(String[] args) {
		// The loader constructs the mod with its mod bus.
		new OpenHandsLibMod(BusBuilder.builder().build());
		// A dependent mod switches combat and mining on for every player.
		OpenHandsLib.registerEnableCondition(ResourceLocation.fromNamespaceAndPath("example", "dual_wield"), player -> true);
		OpenHandsLib.registerMiningEnableCondition(ResourceLocation.fromNamespaceAndPath("example", "mining"), player -> true);

		// The server: a sword in the main hand and an axe in the off hand against a zombie.
		ServerLevel level = new ServerLevel();
		ServerPlayer player = new ServerPlayer(level);
		player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.IRON_SWORD));
		player.setItemInHand(InteractionHand.OFF_HAND, new ItemStack(Items.IRON_AXE));
		LivingEntity zombie = new LivingEntity(EntityType.ZOMBIE, level);
		zombie.setPos(1, 0, 0);
		level.addFreshEntity(player);
		level.addFreshEntity(zombie);
		tick(level, 25);
		// Main hand, off hand, then the main hand again before and after it has recharged.
		attack(player, zombie);
		attack(player, zombie);
		attack(player, zombie);
		tick(level, 12);
		attack(player, zombie);

		// The client: one click at a zombie, then a stone block mined with the pickaxe in the off hand.
		Level clientLevel = new Level(true);
		Minecraft minecraft = new Minecraft();
		minecraft.level = clientLevel;
		minecraft.player = new LocalPlayer(clientLevel);
		minecraft.gameMode = new MultiPlayerGameMode(minecraft);
		minecraft.player.setItemInHand(InteractionHand.OFF_HAND, new ItemStack(Items.IRON_PICKAXE));
		clientLevel.addFreshEntity(minecraft.player);
		tick(clientLevel, 5);
		minecraft.hitResult = new EntityHitResult(new LivingEntity(EntityType.ZOMBIE, clientLevel));
		minecraft.startAttack();
		System.out.println("click at a zombie: swung " + minecraft.player.swingingArm);

		BlockPos pos = new BlockPos(0, 64, 2);
		clientLevel.setBlockAndUpdate(pos, Blocks.STONE);
		minecraft.hitResult = new BlockHitResult(Direction.UP, pos);
		minecraft.startAttack();
		int ticks = 1;
		for (; !clientLevel.getBlockState(pos).isAir(); ticks++) {
			minecraft.continueAttack(true);
		}
		ItemStack pickaxe = OpenHandsLib.resolveMiningTool(minecraft.player, Blocks.STONE, pos);
		System.out.println("stone mined in " + ticks + " ticks, swung " + minecraft.player.swingingArm + ", drops="
				+ EventHooks.doPlayerHarvestCheck(minecraft.player, Blocks.STONE, clientLevel, pos));
		pickaxe.getItem().mineBlock(pickaxe, clientLevel, Blocks.STONE, pos, minecraft.player);
		System.out.println("pickaxe durability used: " + pickaxe.getDamageValue());
		minecraft.gameMode.stopDestroyBlock();

		// The server player logs out, and the mod forgets it.
		NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
		System.out.println("after logout: recent attack hand=" + OpenHandsLib.recentAttackHand(player));

		if (!MixinAgent.FAILURES.isEmpty()) {
			System.exit(1);
		}
	}

	private static void attack(ServerPlayer player, LivingEntity target) {
		player.attack(target);
		System.out.printf("attack: recent hand=%s, zombie health=%.1f%n", OpenHandsLib.recentAttackHand(player), target.getHealth());
	}

	private static void tick(Level level, int ticks) {
		for (int i = 0; i < ticks; i++) {
			level.tick();
		}
	}
}
