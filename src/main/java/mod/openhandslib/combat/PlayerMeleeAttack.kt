/*
 * Runs one melee hit with a chosen hand. It applies hook checks, charge-scaled damage, critical
 * and sweep decisions and the hurt call, then knockback, sounds, item effects and stats. `attack`
 * is the only public entry and calls every private helper, so the order of steps inside it is the
 * order of effects in the world. Per-hand state lives in HandAttackCooldown, AttackHandSelector
 * and AlternateHandInvulnerability. Once markAttackStarted runs, every return path passes through
 * completeAttack, so the hand selector always learns the attack finished.
 */
package mod.openhandslib.combat

import kotlin.math.PI
import mod.openhandslib.cooldown.HandAttackCooldown
import mod.openhandslib.debug.OpenHandsDebugLog
import mod.openhandslib.hand.AttackHandSelector
import mod.openhandslib.invuln.AlternateHandInvulnerability
import net.minecraft.core.particles.ParticleTypes
import net.minecraft.network.protocol.game.ClientboundSetEntityMotionPacket
import net.minecraft.server.level.ServerLevel
import net.minecraft.server.level.ServerPlayer
import net.minecraft.sounds.SoundEvents
import net.minecraft.stats.Stats
import net.minecraft.tags.EntityTypeTags
import net.minecraft.util.Mth
import net.minecraft.world.InteractionHand
import net.minecraft.world.damagesource.DamageSource
import net.minecraft.world.effect.MobEffects
import net.minecraft.world.entity.Entity
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.entity.ai.attributes.Attributes
import net.minecraft.world.entity.decoration.ArmorStand
import net.minecraft.world.entity.player.Player
import net.minecraft.world.entity.projectile.Projectile
import net.minecraft.world.entity.projectile.ProjectileDeflection
import net.minecraft.world.item.ItemStack
import net.minecraft.world.item.enchantment.EnchantmentHelper
import net.minecraft.world.phys.Vec3
import net.neoforged.neoforge.common.CommonHooks
import net.neoforged.neoforge.common.ItemAbilities
import net.neoforged.neoforge.entity.PartEntity
import net.neoforged.neoforge.event.EventHooks
import net.neoforged.neoforge.event.entity.player.CriticalHitEvent

object PlayerMeleeAttack {

    /**
     * When no hand is passed, the hand comes from AttackHandSelector.resolve at call time. All
     * results are side effects on the player, target and world.
     */
    @JvmStatic
    fun attack(player: Player, target: Entity, hand: InteractionHand = AttackHandSelector.resolve(player)) {
        // A cancelled hook returns before any cooldown or selector call, so a blocked swing
        // consumes nothing.
        if (!CommonHooks.onPlayerAttackTarget(player, target)) {
            return
        }
        if (!target.isAttackable || target.skipAttackInteraction(player)) {
            return
        }
        // A rejected swing never reaches markAttackStarted or completeAttack, so the same hand
        // stays selected and keeps charging.
        if (!HandAttackCooldown.isHandFullyCharged(player, hand)) {
            val scale = HandAttackCooldown.chargeScale(player, hand)
            OpenHandsDebugLog.log(
                "attack REJECT not charged ${OpenHandsDebugLog.playerLabel(player)} hand=$hand " +
                    "scale=${"%.3f".format(scale)} | ${OpenHandsDebugLog.handState(player, hand)}",
            )
            return
        }
        // From here on, every exit calls completeAttack.
        HandAttackCooldown.markAttackStarted(player, hand)

        // The hand's damage is already scaled by its charge; totalDamage below is computed
        // separately and includes item and critical bonuses.
        val attack = ResolvedAttackDamage.resolve(player, hand)
        val source = player.damageSources().playerAttack(player)
        var damage = attack.baseDamage
        var magicBonus = 0f

        OpenHandsDebugLog.log(
            "attack START ${OpenHandsDebugLog.playerLabel(player)} hand=$hand " +
                "str=${"%.3f".format(attack.attackStrength)} mult=${"%.3f".format(attack.damageMultiplier)} " +
                "baseDmg=${"%.2f".format(damage)} item=${attack.weapon.item.descriptionId} | " +
                OpenHandsDebugLog.handState(player, hand),
        )

        // A deflected projectile takes no damage or knockback. If deflect refuses, the attack goes
        // on as a normal hit on the projectile.
        if (tryDeflectProjectile(player, target, hand)) {
            return
        }

        // Zero damage still counts as a finished attack and resets the hand's cooldown.
        if (damage <= 0f && magicBonus <= 0f) {
            completeAttack(player, hand, true)
            return
        }

        val fullStrength = attack.isFullStrength
        val sprintKnockback = playSprintKnockbackSound(player, fullStrength)
        // The item bonus is added before the critical multiplier, so a critical scales it too; for
        // example 6 base + 1 bonus with multiplier 1.5 gives 10.5.
        damage += attack.weapon.item.getAttackDamageBonus(target, damage, source)

        var critical = computeCritical(player, target, fullStrength)
        // The event starts at 1.5 for a computed critical and 1 otherwise. Listeners may turn the
        // critical on or off or change the multiplier, which is applied only if the final result
        // is critical.
        val critEvent = CommonHooks.fireCriticalHit(player, target, critical, if (critical) 1.5f else 1f)
        critical = critEvent.isCriticalHit
        if (critical) {
            damage *= critEvent.damageMultiplier
        }
        val totalDamage = damage + magicBonus

        // Sweep is decided after the critical event because a critical whose event disables sweep
        // blocks it; the sweep hook may then override the result.
        var sweep = computeSweep(player, target, hand, fullStrength, critEvent, sprintKnockback)
        sweep = CommonHooks.fireSweepAttack(player, target, sweep).isSweeping

        val livingTarget = target as? LivingEntity
        // Health is read before hurt so awardDamageStats can measure the real loss; non-living
        // targets record 0.
        val targetHealthBefore = livingTarget?.health ?: 0f
        // Velocity is saved before knockback so fixServerPlayerMotion can restore it on a player
        // target.
        val targetMotion = target.deltaMovement
        if (target is LivingEntity) {
            // Prepared before hurt and recorded only after a successful hurt, so the
            // invulnerability bookkeeping follows only hits that landed.
            AlternateHandInvulnerability.prepareHit(player, target, hand)
        }
        val hurt = target.hurt(source, totalDamage)
        OpenHandsDebugLog.logAttackHurt(
            player, hand, target, totalDamage, attack.attackStrength, targetHealthBefore, hurt,
        )
        if (hurt && target is LivingEntity) {
            AlternateHandInvulnerability.recordHit(player, target, hand)
        }

        if (hurt) {
            // Knockback comes before the sweep and before the motion fix, so the packet sent to a
            // hit player carries the knockback.
            applyKnockback(player, target, source, hand, sprintKnockback)
            if (sweep) {
                applySweep(player, target, hand, attack.weapon, damage, source)
            }
            fixServerPlayerMotion(target, targetMotion)
            playHitSounds(player, target, critical, sweep, fullStrength, magicBonus)
            applyWeaponEffects(player, target, hand, attack.weapon, source)
            awardDamageStats(player, target, targetHealthBefore)
            player.causeFoodExhaustion(0.1f)
        } else {
            playNoDamageSound(player)
        }

        // The cooldown resets only when hurt succeeded, or on the client side.
        val resetCooldown = hurt || player.level().isClientSide
        completeAttack(player, hand, resetCooldown)
        OpenHandsDebugLog.log(
            "attack END ${OpenHandsDebugLog.playerLabel(player)} hand=$hand " +
                "target=${target.id} dmg=${"%.2f".format(totalDamage)} hurt()=$hurt resetCd=$resetCooldown | " +
                "next=${AttackHandSelector.resolve(player)} | ${OpenHandsDebugLog.handState(player, hand)}",
        )
    }

    /**
     * The selector is told the hand finished on every path; the cooldown resets only when asked.
     */
    private fun completeAttack(player: Player, hand: InteractionHand, resetCooldown: Boolean) {
        AttackHandSelector.onAttackCompleted(player, hand)
        if (resetCooldown) {
            HandAttackCooldown.resetHand(player, hand)
        }
    }

    /**
     * Only entities that both carry the redirectable tag and are Projectile instances are tried.
     * True means the attack is fully handled and already completed with a reset.
     */
    private fun tryDeflectProjectile(player: Player, target: Entity, hand: InteractionHand): Boolean {
        if (target.type.`is`(EntityTypeTags.REDIRECTABLE_PROJECTILE) && target is Projectile) {
            if (!target.deflect(ProjectileDeflection.AIM_DEFLECT, player, player, true)) {
                return false
            }
            player.level().playSound(null, player.x, player.y, player.z, SoundEvents.PLAYER_ATTACK_NODAMAGE, player.soundSource)
            completeAttack(player, hand, true)
            return true
        }
        return false
    }

    /**
     * The knockback sound plays here, before damage, and the return value marks this hit as a
     * sprint hit for knockback and sweep.
     */
    private fun playSprintKnockbackSound(player: Player, fullStrength: Boolean): Boolean {
        if (player.isSprinting && fullStrength) {
            player.level().playSound(null, player.x, player.y, player.z, SoundEvents.PLAYER_ATTACK_KNOCKBACK, player.soundSource, 1f, 1f)
            return true
        }
        return false
    }

    /**
     * Every condition must hold: full charge, falling and airborne, not climbing, swimming, blind,
     * riding or sprinting, and a living target. Listeners can still override the result in the
     * critical hit event.
     */
    private fun computeCritical(player: Player, target: Entity, fullStrength: Boolean): Boolean =
        fullStrength &&
            player.fallDistance > 0f &&
            !player.onGround() &&
            !player.onClimbable() &&
            !player.isInWater &&
            !player.hasEffect(MobEffects.BLINDNESS) &&
            !player.isPassenger &&
            target is LivingEntity &&
            !player.isSprinting

    /**
     * A sweep needs full charge, no blocking critical, no sprint hit, standing on the ground, and
     * moving less than the player's speed since the last tick. The hand's item must also support
     * the sword sweep action.
     */
    private fun computeSweep(
        player: Player,
        target: Entity,
        hand: InteractionHand,
        fullStrength: Boolean,
        critEvent: CriticalHitEvent,
        sprintKnockback: Boolean,
    ): Boolean {
        val critBlocksSweep = critEvent.isCriticalHit && critEvent.disableSweep()
        return fullStrength &&
            !critBlocksSweep &&
            !sprintKnockback &&
            player.onGround() &&
            player.walkDist - player.walkDistO < player.speed &&
            player.getItemInHand(hand).canPerformAction(ItemAbilities.SWORD_SWEEP)
    }

    private fun applyKnockback(
        player: Player,
        target: Entity,
        source: DamageSource,
        hand: InteractionHand,
        sprintKnockback: Boolean,
    ) {
        // Sprint adds one level; for example attribute 0 plus sprint gives 1, and a living target
        // receives strength 0.5.
        var knockback = knockbackForHand(player, target, source, hand)
        if (sprintKnockback) {
            knockback += 1f
        }
        if (knockback <= 0f) {
            return
        }
        // Yaw is converted from degrees to radians so sin and cos point along the player's facing,
        // pushing the target away from the attacker.
        val yaw = player.yRot * (PI / 180f).toFloat()
        val sin = Mth.sin(yaw)
        val cos = Mth.cos(yaw)
        // Living targets use knockback with a negated direction. Other entities are pushed
        // directly with a small upward lift of 0.1.
        if (target is LivingEntity) {
            target.knockback((knockback * 0.5f).toDouble(), sin.toDouble(), (-cos).toDouble())
        } else {
            target.push((-sin * knockback * 0.5).toDouble(), 0.1, (cos * knockback * 0.5).toDouble())
        }
        // Landing knockback slows the attacker to 60% horizontal speed and ends sprinting.
        player.deltaMovement = player.deltaMovement.multiply(0.6, 1.0, 0.6)
        player.isSprinting = false
    }

    private fun applySweep(
        player: Player,
        target: Entity,
        hand: InteractionHand,
        weapon: ItemStack,
        damage: Float,
        source: DamageSource,
    ) {
        // For example a ratio of 0.5 and damage 8 gives 1 + 4 = 5 per swept entity. The damage
        // passed in is after the critical multiplier and without magicBonus.
        val sweepDamage = 1f + player.getAttributeValue(Attributes.SWEEPING_DAMAGE_RATIO).toFloat() * damage
        // The range is squared so it compares directly with distanceToSqr without a square root.
        val rangeSq = Mth.square(player.entityInteractionRange())
        val toHurt = player.level().getEntitiesOfClass(
            LivingEntity::class.java,
            weapon.getSweepHitBox(player, target),
        )
        for (hit in toHurt) {
            // Entities skipped: the attacker, the main target, allies, marker armor stands and
            // anything at or beyond interaction range.
            if (hit === player || hit === target) {
                continue
            }
            if (player.isAlliedTo(hit)) {
                continue
            }
            if (hit is ArmorStand && hit.isMarker) {
                continue
            }
            if (player.distanceToSqr(hit) >= rangeSq) {
                continue
            }
            val yaw = player.yRot * (PI / 180f).toFloat()
            hit.knockback(0.4, Mth.sin(yaw).toDouble(), (-Mth.cos(yaw)).toDouble())
            // The hurt result is ignored; post-attack enchantment effects run on the server either
            // way.
            hit.hurt(source, sweepDamage)
            val level = player.level()
            if (level is ServerLevel) {
                EnchantmentHelper.doPostAttackEffects(level, hit, source)
            }
        }
        // The sweep sound and particles play once per sweep, even when no extra entity was hit.
        player.level().playSound(null, player.x, player.y, player.z, SoundEvents.PLAYER_ATTACK_SWEEP, player.soundSource, 1f, 1f)
        player.sweepAttack()
    }

    /**
     * When the hit marked a server player's velocity, the new motion is sent at once. The flag is
     * then cleared and the server-side velocity is set back to its value before the hit.
     */
    private fun fixServerPlayerMotion(target: Entity, velocityBefore: Vec3) {
        if (target is ServerPlayer && target.hurtMarked) {
            target.connection.send(ClientboundSetEntityMotionPacket(target))
            target.hurtMarked = false
            target.deltaMovement = velocityBefore
        }
    }

    private fun playHitSounds(
        player: Player,
        target: Entity,
        critical: Boolean,
        sweep: Boolean,
        fullStrength: Boolean,
        magicBonus: Float,
    ) {
        if (critical) {
            player.level().playSound(null, player.x, player.y, player.z, SoundEvents.PLAYER_ATTACK_CRIT, player.soundSource, 1f, 1f)
            player.crit(target)
        }
        // The strong or weak sound plays only when neither the critical nor the sweep sound was
        // played.
        if (!critical && !sweep) {
            val sound = if (fullStrength) SoundEvents.PLAYER_ATTACK_STRONG else SoundEvents.PLAYER_ATTACK_WEAK
            player.level().playSound(null, player.x, player.y, player.z, sound, player.soundSource, 1f, 1f)
        }
        if (magicBonus > 0f) {
            player.magicCrit(target)
        }
    }

    private fun playNoDamageSound(player: Player) {
        player.level().playSound(null, player.x, player.y, player.z, SoundEvents.PLAYER_ATTACK_NODAMAGE, player.soundSource, 1f, 1f)
    }

    private fun applyWeaponEffects(
        player: Player,
        target: Entity,
        hand: InteractionHand,
        weapon: ItemStack,
        source: DamageSource,
    ) {
        // Item durability effects go to the parent of a multipart entity, while enchantment
        // effects use the part that was hit.
        player.setLastHurtMob(target)
        var hurtTarget = target
        if (target is PartEntity<*>) {
            hurtTarget = target.parent
        }
        // The copy is taken before hurtEnemy may break the item, so the destroy event sees the
        // stack as it was.
        val weaponBefore = weapon.copy()
        var didHurtEffect = false
        val serverLevel = player.level()
        if (serverLevel is ServerLevel) {
            if (hurtTarget is LivingEntity) {
                didHurtEffect = weapon.hurtEnemy(hurtTarget, player)
            }
            EnchantmentHelper.doPostAttackEffects(serverLevel, target, source)
        }
        // postHurtEnemy runs only if hurtEnemy reported an effect. A stack emptied by either call
        // fires the destroy event and clears that hand.
        if (!player.level().isClientSide && !weapon.isEmpty && hurtTarget is LivingEntity) {
            if (didHurtEffect) {
                weapon.postHurtEnemy(hurtTarget, player)
            }
            if (weapon.isEmpty) {
                EventHooks.onPlayerDestroyItem(player, weaponBefore, hand)
                player.setItemInHand(hand, ItemStack.EMPTY)
            }
        }
    }

    private fun awardDamageStats(player: Player, target: Entity, healthBefore: Float) {
        if (target !is LivingEntity) {
            return
        }
        val damageDealt = healthBefore - target.health
        // The stat is kept in tenths: 4.5 health lost records 45.
        player.awardStat(Stats.DAMAGE_DEALT, Mth.floor(damageDealt * 10f))
        val level = player.level()
        if (level is ServerLevel && damageDealt > 2f) {
            // Particles appear only above 2 damage, half a particle per point rounded down; for
            // example 7 damage gives 3.
            val particles = (damageDealt * 0.5).toInt()
            level.sendParticles(
                ParticleTypes.DAMAGE_INDICATOR,
                target.x,
                target.getY(0.5),
                target.z,
                particles,
                0.1,
                0.0,
                0.1,
                0.2,
            )
        }
    }

    /**
     * Returns the knockback attribute; on the server, enchantments on the hand's own item may
     * modify it, while the client gets the raw attribute.
     */
    private fun knockbackForHand(
        player: Player,
        target: Entity,
        source: DamageSource,
        hand: InteractionHand,
    ): Float {
        val base = player.getAttributeValue(Attributes.ATTACK_KNOCKBACK).toFloat()
        val level = player.level()
        if (level !is ServerLevel) {
            return base
        }
        return EnchantmentHelper.modifyKnockback(level, player.getItemInHand(hand), target, source, base)
    }
}
