/*
 * Pickaxe that, on a main-hand click on the top face of obsidian, drops a damaged anvil from three
 * blocks above onto the block directly over the obsidian. The falling anvil is handed to
 * ForgeHammerAnvilManager together with its expected landing spot. Anvil-drop mode is a per-stack
 * boolean component that counts as on unless it is explicitly set to false. Every server-side
 * attempt past the mode check starts the shared tag cooldown, including attempts that fail the
 * placement checks. Only a successful drop costs durability, always exactly one point, through
 * forceDamageItem.
 */
package com.selbetra.gugs.item;

import com.selbetra.gugs.component.ModDataComponents;
import com.selbetra.gugs.hammer.ForgeHammerAnvilManager;
import com.selbetra.gugs.hammer.ForgeHammerCooldowns;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.PickaxeItem;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.neoforged.neoforge.common.util.FakePlayer;

public class ForgeHammerItem extends PickaxeItem {
    /**
     * 40 ticks is 2 seconds at 20 ticks per second.
     */
    private static final int COOLDOWN_TICKS = 40;
    /**
     * Height of the column above the obsidian that must be clear; the anvil spawns at the top of
     * this column.
     */
    private static final int FALL_HEIGHT = 3;

    public ForgeHammerItem(Tier tier, Properties properties) {
        super(tier, properties.attributes(PickaxeItem.createAttributes(tier, 1.0F, -2.8F)));
    }

    public static boolean isAnvilDropModeEnabled(ItemStack stack) {
        // A stack without the component returns null here, which counts as enabled.
        Boolean enabled = stack.get(ModDataComponents.ANVIL_DROP_MODE_ENABLED.get());
        return enabled == null || enabled;
    }

    public static void setAnvilDropModeEnabled(ItemStack stack, boolean enabled) {
        stack.set(ModDataComponents.ANVIL_DROP_MODE_ENABLED.get(), enabled);
    }

    @Override
    public InteractionResult useOn(UseOnContext context) {
        Player player = context.getPlayer();
        if (player == null) {
            return InteractionResult.PASS;
        }
        if (player instanceof FakePlayer) {
            // Fake players are refused with FAIL rather than PASS, so the use does not fall
            // through to other handling.
            return InteractionResult.FAIL;
        }

        if (context.getHand() != InteractionHand.MAIN_HAND) {
            return InteractionResult.PASS;
        }

        ItemStack hammerStack = context.getItemInHand();
        if (!isAnvilDropModeEnabled(hammerStack)) {
            return InteractionResult.PASS;
        }

        Level level = context.getLevel();
        if (level.isClientSide()) {
            // The client only reports success so the hand swings; all checks, messages, cooldown
            // and damage happen on the server.
            return InteractionResult.SUCCESS;
        }

        // This comes before the placement checks, so a rejected attempt still starts the cooldown.
        ForgeHammerCooldowns.applySharedCooldown(player, COOLDOWN_TICKS);

        if (context.getClickedFace() != Direction.UP) {
            displayFailure(player, "message.gugs.forge_hammer.need_flat_top");
            return InteractionResult.SUCCESS;
        }

        BlockPos clickedPos = context.getClickedPos();
        if (!level.getBlockState(clickedPos).is(Blocks.OBSIDIAN)) {
            displayFailure(player, "message.gugs.forge_hammer.need_obsidian");
            return InteractionResult.SUCCESS;
        }

        if (hasBlockingBlocksAbove(level, clickedPos) || hasBlockingEntitiesAbove(level, clickedPos, player)) {
            displayFailure(player, "message.gugs.forge_hammer.blocked");
            return InteractionResult.SUCCESS;
        }

        ServerLevel serverLevel = (ServerLevel) level;
        // With obsidian at y=64 and FALL_HEIGHT 3, the anvil spawns at y=67 and is expected to
        // land at y=65.
        BlockPos spawnPos = clickedPos.above(FALL_HEIGHT);
        BlockPos expectedLandingPos = clickedPos.above();
        FallingBlockEntity fallingAnvil = FallingBlockEntity.fall(
                serverLevel,
                spawnPos,
                Blocks.DAMAGED_ANVIL.defaultBlockState()
        );
        // Moves the entity to the horizontal center of the spawn block at that block's bottom
        // height.
        fallingAnvil.setPos(spawnPos.getX() + 0.5D, spawnPos.getY(), spawnPos.getZ() + 0.5D);
        // Makes sure a damaged anvil that cannot settle as a block does not drop as an item.
        fallingAnvil.dropItem = false;
        ForgeHammerAnvilManager.track(serverLevel, fallingAnvil, expectedLandingPos);
        forceDamageItem(hammerStack, player, InteractionHand.MAIN_HAND);
        return InteractionResult.SUCCESS;
    }

    /**
     * Checks y+1 through y+3. Any non-air block blocks the drop, including fluids and plants.
     */
    private static boolean hasBlockingBlocksAbove(Level level, BlockPos basePos) {
        for (int i = 1; i <= FALL_HEIGHT; i++) {
            BlockState state = level.getBlockState(basePos.above(i));
            if (!state.isAir()) {
                return true;
            }
        }
        return false;
    }

    private static boolean hasBlockingEntitiesAbove(Level level, BlockPos basePos, Player player) {
        // Spans one block wide from the top of the obsidian to the top of the spawn block; for
        // obsidian at y=64 that is y 65.0 to 68.0.
        AABB fallingPath = new AABB(
                basePos.getX(),
                basePos.getY() + 1.0D,
                basePos.getZ(),
                basePos.getX() + 1.0D,
                basePos.getY() + FALL_HEIGHT + 1.0D,
                basePos.getZ() + 1.0D
        );

        List<Entity> blockingEntities = level.getEntities(
                player,
                fallingPath,
                entity -> entity != player && !entity.isRemoved() && !(entity instanceof ItemEntity)
        );
        return !blockingEntities.isEmpty();
    }

    private static void displayFailure(Player player, String translationKey) {
        player.displayClientMessage(Component.translatable(translationKey).withStyle(ChatFormatting.WHITE), true);
    }

    /**
     * Writes the damage value directly rather than through the normal damage path, so each drop
     * costs exactly one point regardless of enchantments.
     */
    private static void forceDamageItem(ItemStack stack, Player player, InteractionHand hand) {
        if (!stack.isDamageableItem()) {
            return;
        }

        int newDamage = stack.getDamageValue() + 1;
        // For example, with max damage 250 and current damage 249, newDamage is 250, which is not
        // below the maximum, so the item breaks.
        if (newDamage < stack.getMaxDamage()) {
            stack.setDamageValue(newDamage);
            return;
        }

        // Captured before shrinking, because an emptied stack no longer reports its item.
        Item brokenItem = stack.getItem();
        EquipmentSlot slot = LivingEntity.getSlotForHand(hand);
        stack.shrink(1);
        if (!stack.isEmpty()) {
            // If the stack held more than one hammer, the remaining ones start again with full
            // durability.
            stack.setDamageValue(0);
        }
        // Runs the game's equipment-break handling for the main-hand slot using the item captured
        // before the shrink.
        player.onEquippedItemBroken(brokenItem, slot);
    }
}
