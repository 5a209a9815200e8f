/*
 * Applies the universal tablet to a living target on the server. tryApply picks exactly one
 * effect: it starts curing a zombie villager in the player's name, or it turns a baby ageable mob
 * or baby zombie into an adult. It reports the outcome as a Result whose successful flag tells the
 * caller whether to call playSuccessEffects, which adds the particles and sound. Dead or removed
 * targets, and adult mobs of other kinds, give NO_EFFECT.
 */
package com.selbetra.gugs.feature.medicine;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.monster.ZombieVillager;

public final class UniversalTabletService {
    /**
     * Twenty ticks, one second at the normal tick rate, until the cured villager appears.
     */
    private static final int ZOMBIE_VILLAGER_CONVERSION_TICKS = 20;

    private UniversalTabletService() {
    }

    public static Result tryApply(ServerPlayer player, LivingEntity target) {
        // Dead or already removed targets are never changed.
        if (!target.isAlive() || target.isRemoved()) {
            return Result.NO_EFFECT;
        }

        // Checked before growth, so a baby zombie villager is cured rather than grown, since
        // ZombieVillager is also a Zombie.
        if (target instanceof ZombieVillager zombieVillager) {
            return tryCureZombieVillager(player, zombieVillager);
        }

        if (tryGrowEntity(target)) {
            return Result.GREW_ENTITY;
        }

        return Result.NO_EFFECT;
    }

    private static Result tryCureZombieVillager(ServerPlayer player, ZombieVillager zombieVillager) {
        // The player's UUID is recorded as the one who caused the conversion. This branch always
        // reports success.
        zombieVillager.startConverting(player.getUUID(), ZOMBIE_VILLAGER_CONVERSION_TICKS);
        return Result.CURED_ZOMBIE_VILLAGER;
    }

    private static boolean tryGrowEntity(LivingEntity target) {
        // AgeableMob is tried first and Zombie second. Each acts only on babies, so at most one
        // applies.
        if (tryGrowAgeableMob(target)) {
            return true;
        }

        return tryGrowZombie(target);
    }

    private static boolean tryGrowAgeableMob(LivingEntity target) {
        if (!(target instanceof AgeableMob ageableMob)) {
            return false;
        }

        if (!ageableMob.isBaby()) {
            return false;
        }

        // Age 0 is the adult age with no breeding cooldown, so a baby grows up at once.
        ageableMob.setAge(0);
        return true;
    }

    private static boolean tryGrowZombie(LivingEntity target) {
        if (!(target instanceof Zombie zombie)) {
            return false;
        }

        if (!zombie.isBaby()) {
            return false;
        }

        zombie.setBaby(false);
        return true;
    }

    public static void playSuccessEffects(ServerPlayer player, LivingEntity target) {
        ServerLevel level = player.serverLevel();
        // Particles are centred at half the target's height.
        double particleY = target.getY() + target.getBbHeight() * 0.5D;

        // Twelve particles spread by 0.4 of the width and 0.3 of the height, but never less than
        // 0.2. A mob 0.6 wide and 0.7 tall gets spreads of 0.24, 0.21 and 0.24.
        level.sendParticles(
                ParticleTypes.HAPPY_VILLAGER,
                target.getX(),
                particleY,
                target.getZ(),
                12,
                Math.max(0.2D, target.getBbWidth() * 0.4D),
                Math.max(0.2D, target.getBbHeight() * 0.3D),
                Math.max(0.2D, target.getBbWidth() * 0.4D),
                0.05D
        );

        level.playSound(
                null,
                target.getX(),
                target.getY(),
                target.getZ(),
                SoundEvents.BREWING_STAND_BREW,
                SoundSource.PLAYERS,
                0.8F,
                1.1F
        );
    }

    /**
     * The successful flag separates both effects from NO_EFFECT, so callers need not compare
     * against each value.
     */
    public enum Result {
        CURED_ZOMBIE_VILLAGER(true),
        GREW_ENTITY(true),
        NO_EFFECT(false);

        private final boolean successful;

        Result(boolean successful) {
            this.successful = successful;
        }

        public boolean successful() {
            return this.successful;
        }
    }
}
