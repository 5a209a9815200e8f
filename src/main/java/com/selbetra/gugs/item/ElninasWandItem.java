/*
 * Item that, when used on the server in the overworld, sets the weather to the mode stored on the
 * stack and then puts the wand on cooldown. The mode is kept in a data component as an integer id,
 * and getMode and setMode convert between that id and WeatherMode. WeatherMode's next and previous
 * cycle through the three modes in declaration order. Fake players get a pass result, and other
 * dimensions get a red error message without any cooldown.
 */
package com.selbetra.gugs.item;

import com.selbetra.gugs.component.ModDataComponents;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.util.FakePlayer;

public class ElninasWandItem extends Item {
    /**
     * 300 ticks is 15 seconds at the standard 20 ticks per second.
     */
    public static final int COOLDOWN_TICKS = 300;
    /**
     * 12,000 ticks (10 minutes) is how long the chosen weather is set to last before the game's
     * own weather timer takes over.
     */
    public static final int WEATHER_DURATION_TICKS = 12_000;

    public ElninasWandItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        if (player instanceof FakePlayer) {
            return InteractionResultHolder.pass(stack);
        }
        // This check runs before the side split, so both client and server refuse the use during
        // the cooldown.
        if (player.getCooldowns().isOnCooldown(this)) {
            return InteractionResultHolder.fail(stack);
        }

        if (level instanceof ServerLevel serverLevel) {
            if (!supportsWeather(serverLevel)) {
                player.displayClientMessage(Component.translatable("message.gugs.elninas_wand.unsupported_dimension").withStyle(ChatFormatting.RED), true);
                return InteractionResultHolder.fail(stack);
            }

            WeatherMode mode = getMode(stack);
            applyWeather(serverLevel, mode);
            // The cooldown starts only after the weather has actually changed; the
            // unsupported-dimension path leaves the wand ready for another use.
            player.getCooldowns().addCooldown(this, COOLDOWN_TICKS);
            player.displayClientMessage(
                    Component.translatable("message.gugs.elninas_wand.weather_changed")
                            .withStyle(ChatFormatting.WHITE)
                            .append(mode.getDisplayName().copy().withStyle(ChatFormatting.GRAY)),
                    true
            );
            return InteractionResultHolder.success(stack);
        }

        // Only the client side reaches this point, where sidedSuccess reports a successful use;
        // the server has already returned above.
        return InteractionResultHolder.sidedSuccess(stack, level.isClientSide());
    }

    public static WeatherMode getMode(ItemStack stack) {
        // A missing component reads as CLEAR's id, and byId also maps any unknown stored id back
        // to CLEAR.
        int modeId = stack.getOrDefault(ModDataComponents.ELNINAS_WAND_WEATHER_MODE.get(), WeatherMode.CLEAR.getId());
        return WeatherMode.byId(modeId);
    }

    public static void setMode(ItemStack stack, WeatherMode mode) {
        stack.set(ModDataComponents.ELNINAS_WAND_WEATHER_MODE.get(), mode.getId());
    }

    public static boolean supportsWeather(ServerLevel level) {
        return level.dimension().equals(Level.OVERWORLD);
    }

    private static void applyWeather(ServerLevel level, WeatherMode mode) {
        switch (mode) {
            // The arguments are clear time, weather time, raining and thundering. CLEAR sets a
            // clear timer with no rain, while RAIN and THUNDER set a rain timer instead, and
            // THUNDER also turns on thunder.
            case CLEAR -> level.setWeatherParameters(WEATHER_DURATION_TICKS, 0, false, false);
            case RAIN -> level.setWeatherParameters(0, WEATHER_DURATION_TICKS, true, false);
            case THUNDER -> level.setWeatherParameters(0, WEATHER_DURATION_TICKS, true, true);
        }
    }

    public enum WeatherMode {
        CLEAR(0, "tooltip.gugs.elninas_wand.mode.clear"),
        RAIN(1, "tooltip.gugs.elninas_wand.mode.rain"),
        THUNDER(2, "tooltip.gugs.elninas_wand.mode.thunder");

        /**
         * Cached so that next, previous and byId index one array instead of copying values() on
         * each call. byId indexes it by id, which works only while each id equals its constant's
         * ordinal.
         */
        private static final WeatherMode[] VALUES = values();

        private final int id;
        private final String translationKey;

        WeatherMode(int id, String translationKey) {
            this.id = id;
            this.translationKey = translationKey;
        }

        public int getId() {
            return this.id;
        }

        public Component getDisplayName() {
            return Component.translatable(this.translationKey);
        }

        public WeatherMode next() {
            // Wraps forward: THUNDER has ordinal 2, and (2 + 1) % 3 = 0 gives CLEAR.
            return VALUES[(this.ordinal() + 1) % VALUES.length];
        }

        public WeatherMode previous() {
            // floorMod wraps backward: for CLEAR, floorMod(-1, 3) = 2 gives THUNDER, where % would
            // give -1 and index out of bounds.
            return VALUES[Math.floorMod(this.ordinal() - 1, VALUES.length)];
        }

        public static WeatherMode byId(int id) {
            // Out-of-range ids, such as from a hand-edited stack, fall back to CLEAR instead of
            // throwing.
            if (id < 0 || id >= VALUES.length) {
                return CLEAR;
            }
            return VALUES[id];
        }
    }
}
