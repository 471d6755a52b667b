/*
 * Base class for the tests. Each instance builds its own ServerLevel, helpers register always-true
 * enable conditions under fixed ids, and listen records every listener it adds to
 * NeoForge.EVENT_BUS. Further helpers build players holding given items, zombies and a client, and
 * advance a level by ticks. After each test, unregister removes the conditions, the
 * main-hand-while-using predicate and the recorded listeners, because the bus and registries are
 * global and would otherwise carry into the next test.
 */
package mod.openhandslib

import java.util.function.Consumer
import mod.openhandslib.activation.MiningActivationRegistry
import mod.openhandslib.api.OpenHandsLib
import net.minecraft.client.Minecraft
import net.minecraft.client.multiplayer.MultiPlayerGameMode
import net.minecraft.client.player.LocalPlayer
import net.minecraft.core.BlockPos
import net.minecraft.resources.ResourceLocation
import net.minecraft.server.level.ServerLevel
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.InteractionHand
import net.minecraft.world.entity.EntityType
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.Item
import net.minecraft.world.item.ItemStack
import net.minecraft.world.item.Items
import net.minecraft.world.level.Level
import net.neoforged.bus.api.Event
import net.neoforged.neoforge.common.NeoForge
import org.junit.jupiter.api.AfterEach

/** The stand-in game of a test: a server level, players, mobs and a client, and cleanup of what it registered. */
abstract class GameTest {
    /**
     * Kept so that unregister can hand the same objects back to the bus.
     */
    private val listeners = mutableListOf<Consumer<*>>()
    /**
     * JUnit creates a new instance for each test method by default, so every test starts with an
     * empty level.
     */
    val level = ServerLevel()

    /**
     * The condition is always true, so combat is on for every player until unregister runs.
     */
    fun enableCombat() = OpenHandsLib.registerEnableCondition(COMBAT) { true }

    fun enableMining() = OpenHandsLib.registerMiningEnableCondition(MINING) { true }

    fun <T : Event> listen(type: Class<T>, listener: (T) -> Unit) {
        // The bus holds this wrapper, not listener, so the wrapper is the object to unregister.
        val consumer = Consumer<T> { listener(it) }
        NeoForge.EVENT_BUS.addListener(type, consumer)
        listeners += consumer
    }

    /**
     * Items.AIR gives an empty stack, so a hand left at its default is empty.
     */
    fun player(main: Item = Items.AIR, off: Item = Items.AIR): ServerPlayer = hold(ServerPlayer(level), main, off)

    fun client(main: Item = Items.AIR, off: Item = Items.AIR): Minecraft = Minecraft().also {
        it.level = Level(true)
        it.player = hold(LocalPlayer(it.level), main, off)
        it.gameMode = MultiPlayerGameMode(it)
    }

    /**
     * Tests pass x to space mobs apart, as the sweep test does with 1.0 and 2.0.
     */
    fun mob(x: Double = 1.0, level: Level = this.level) = LivingEntity(EntityType.ZOMBIE, level).also {
        it.setPos(x, 0.0, 0.0)
        level.addFreshEntity(it)
    }

    /**
     * Each level.tick call is one game tick, and the charge numbers in the tests count these
     * calls.
     */
    fun tick(ticks: Int, level: Level = this.level) = repeat(ticks) { level.tick() }

    /**
     * The items are in both hands before the player joins the level.
     */
    private fun <P : Player> hold(player: P, main: Item, off: Item): P {
        player.setItemInHand(InteractionHand.MAIN_HAND, ItemStack(main))
        player.setItemInHand(InteractionHand.OFF_HAND, ItemStack(off))
        player.level().addFreshEntity(player)
        return player
    }

    @AfterEach
    fun unregister() {
        // Ids that a test never registered are unregistered as well, OTHER among them.
        OpenHandsLib.unregisterEnableCondition(COMBAT)
        OpenHandsLib.unregisterEnableCondition(OTHER)
        OpenHandsLib.unregisterAllowsMainHandWhileUsing(COMBAT)
        MiningActivationRegistry.unregisterCondition(MINING)
        listeners.forEach(NeoForge.EVENT_BUS::unregister)
    }

    companion object {
        val COMBAT: ResourceLocation = ResourceLocation.fromNamespaceAndPath("test", "combat")
        val OTHER: ResourceLocation = ResourceLocation.fromNamespaceAndPath("test", "other")
        val MINING: ResourceLocation = ResourceLocation.fromNamespaceAndPath("test", "mining")
        /**
         * One block position shared by the click and mining tests.
         */
        val POS = BlockPos(0, 64, 2)
    }
}
