/*
 * Makes a drinkable item that, after the normal finish, works only on the server. It hurts every
 * phantom within 32 blocks of the drinker with magic damage whose amount comes from config. If the
 * drinker is a player, it resets their time-since-rest stat, the counter that drives phantom
 * spawning.
 */
package com.selbetra.gugs.item;

import com.selbetra.gugs.Config;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.stats.Stats;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Phantom;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;

/**
 * Drunk, it wakes the drinker up: phantoms nearby are hurt and the time since rest starts over.
 */
public class RefreshingCoffeeItem extends Item {
    /**
     * Radius in blocks, used both to grow the search box and for a true distance check.
     */
    private static final double PHANTOM_RANGE = 32.0D;

    public RefreshingCoffeeItem(Properties properties) {
        super(properties);
    }

    @Override
    public UseAnim getUseAnimation(ItemStack stack) {
        return UseAnim.DRINK;
    }

    @Override
    public ItemStack finishUsingItem(ItemStack stack, Level level, LivingEntity livingEntity) {
        // The base finish result is what is returned; the phantom and stat effects below don't
        // change it.
        ItemStack result = super.finishUsingItem(stack, level, livingEntity);
        if (level instanceof ServerLevel serverLevel) {
            float damage = Config.REFRESHING_COFFEE_PHANTOM_DAMAGE.get();
            // The inflated box is a cube 64 blocks wide around the drinker, and the predicate
            // trims its corners. A phantom 32 blocks straight out is kept, but one at offset (32,
            // 32, 0) has squared distance 2048, which is above 1024, so it is skipped.
            for (Phantom phantom : serverLevel.getEntitiesOfClass(Phantom.class,
                    livingEntity.getBoundingBox().inflate(PHANTOM_RANGE),
                    phantom -> phantom.distanceToSqr(livingEntity) <= PHANTOM_RANGE * PHANTOM_RANGE)) {
                phantom.hurt(livingEntity.damageSources().magic(), damage);
            }
            if (livingEntity instanceof Player player) {
                player.resetStat(Stats.CUSTOM.get(Stats.TIME_SINCE_REST));
            }
        }
        return result;
    }
}
