/*
 * Defines range-checked double settings inside a "movableWheelchair" config section and turns
 * their current values into a MovableWheelchairMotion.Profile. Each setting gets a translation key
 * built from its own name. profile() caps the cruise and reverse speeds at the maximum speed, so a
 * profile never has either one above the maximum.
 */
package com.selbetra.gugs.feature.movablewheelchair;

import net.neoforged.neoforge.common.ModConfigSpec;

public final class MovableWheelchairConfig {
    public final ModConfigSpec.DoubleValue cruiseSpeed;
    public final ModConfigSpec.DoubleValue maximumSpeed;
    public final ModConfigSpec.DoubleValue reverseSpeed;
    public final ModConfigSpec.DoubleValue startupSeconds;
    public final ModConfigSpec.DoubleValue boostSeconds;
    public final ModConfigSpec.DoubleValue baseDamage;
    public final ModConfigSpec.DoubleValue mediumMultiplier;
    public final ModConfigSpec.DoubleValue maximumMultiplier;

    public MovableWheelchairConfig(ModConfigSpec.Builder builder) {
        // Entries defined between push and pop go into this section, and pop must follow so that
        // later definitions on the same builder are not nested inside it.
        builder.push("movableWheelchair");
        cruiseSpeed = value(builder, "cruiseSpeed", 300.0, 1.0, 1000.0);
        maximumSpeed = value(builder, "maximumSpeed", 1000.0, 1.0, 1000.0);
        reverseSpeed = value(builder, "reverseSpeed", 75.0, 1.0, 1000.0);
        // The 0.05 lower bound keeps the startupSeconds * 20.0 divisor in nextSpeed above zero,
        // and the same holds for boostSeconds.
        startupSeconds = value(builder, "startupSeconds", 0.5, 0.05, 60.0);
        boostSeconds = value(builder, "boostSeconds", 6.0, 0.05, 60.0);
        baseDamage = value(builder, "baseDamage", 12.0, 0.0, 1024.0);
        mediumMultiplier = value(builder, "mediumMultiplier", 5.0, 0.0, 100.0);
        maximumMultiplier = value(builder, "maximumMultiplier", 10.0, 0.0, 100.0);
        builder.pop();
    }

    private static ModConfigSpec.DoubleValue value(ModConfigSpec.Builder builder, String name, double initial, double minimum, double maximum) {
        // translation is called before defineInRange because the builder attaches it to the next
        // entry defined, so each key becomes "config.gugs.movable_wheelchair." plus the setting's
        // name.
        return builder.translation("config.gugs.movable_wheelchair." + name).defineInRange(name, initial, minimum, maximum);
    }

    /**
     * If cruiseSpeed is 300 and maximumSpeed is set to 200, the profile gets cruise 200 and
     * maximum 200. The startup and boost times are passed through unchanged.
     */
    public MovableWheelchairMotion.Profile profile() {
        double maximum = maximumSpeed.get();
        return new MovableWheelchairMotion.Profile(
                Math.min(cruiseSpeed.get(), maximum),
                maximum,
                Math.min(reverseSpeed.get(), maximum),
                startupSeconds.get(),
                boostSeconds.get()
        );
    }
}
