// Stand-in of Minecraft's BowItem: only what the mod and the host use; not the real code.
package net.minecraft.world.item;

import java.util.function.Predicate;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class BowItem extends ProjectileWeaponItem {
    public BowItem(Properties properties) { super(properties); }
    @Override public Predicate<ItemStack> getAllSupportedProjectiles() { return ARROW_ONLY; }
    @Override public int getUseDuration(ItemStack stack, LivingEntity entity) { return 72000; }
    @Override public UseAnim getUseAnimation(ItemStack stack) { return UseAnim.BOW; }
    public static float getPowerForTime(int ticks) { float f = ticks / 20.0F; f = (f * f + f * 2.0F) / 3.0F; return Math.min(f, 1.0F); }

    @Override public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack bow = player.getItemInHand(hand);
        // NeoForge fires ArrowNockEvent before this check, letting listeners decide the result;
        // this stub fires nothing.
        if (!player.getAbilities().instabuild && player.getProjectile(bow).isEmpty()) return InteractionResultHolder.fail(bow);
        player.startUsingItem(hand);
        return InteractionResultHolder.consume(bow);
    }

    // Release: asks the player for a projectile (Player.getProjectile fires LivingGetProjectileEvent), shoots one arrow; server side only (the client shares the inventory).
    @Override public void releaseUsing(ItemStack bow, Level level, LivingEntity entity, int timeLeft) {
        if (!(entity instanceof Player player) || level.isClientSide) return;
        ItemStack ammo = player.getProjectile(bow);
        if (ammo.isEmpty()) return;
        float power = getPowerForTime(getUseDuration(bow, entity) - timeLeft);
        // Unlike Minecraft, no ArrowLooseEvent changes the draw time, a full-power arrow is not
        // made critical, and no sound or use statistic follows.
        if (power < 0.1) return;
        for (ItemStack shot : draw(bow, ammo, player)) {
            ArrowItem arrowItem = shot.getItem() instanceof ArrowItem a ? a : (ArrowItem) Items.ARROW;
            AbstractArrow arrow = arrowItem.createArrow(level, shot, player, bow);
            arrow.shootFromRotation(player, player.getXRot(), player.getYRot(), 0.0F, power * 3.0F, 1.0F);
            level.addFreshEntity(arrow);
            bow.hurtAndBreak(1, player, LivingEntity.getSlotForHand(player.getUsedItemHand()));
        }
    }
}
