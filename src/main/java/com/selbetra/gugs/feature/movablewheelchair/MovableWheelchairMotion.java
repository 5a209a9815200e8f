/*
 * Pure per-tick speed arithmetic for the wheelchair, driven by a Profile of cruise, maximum and
 * reverse speeds plus startup and boost durations. nextSpeed moves the current speed toward a
 * target with a fixed step per call, and the threshold helpers classify a speed for ramming,
 * damage scaling and skimming across water. blocksPerTick and percent convert between a percentage
 * of WALKING_SPEED and blocks per tick.
 */
package com.selbetra.gugs.feature.movablewheelchair;

public final class MovableWheelchairMotion {
    public static final double WALKING_SPEED = 0.21585;
    /**
     * This tolerance lets a speed that reached its target through floating-point steps still count
     * as having reached it.
     */
    private static final double EPSILON = 1.0E-7;

    private MovableWheelchairMotion() {
    }

    public record Profile(double cruise, double maximum, double reverse, double startupSeconds, double boostSeconds) {
    }

    /**
     * Speed is clamped first, so a profile that shrank its limits pulls the speed back into range.
     * With no support the speed is kept. With no throttle it coasts toward 0 by maximum/30 per
     * call. Reverse throttle brakes forward motion by maximum/10 and then backs up by reverse/10
     * per call. For example, with cruise 300, startup 0.5, boost 6 and maximum 1000, forward
     * throttle adds 30 per call until it reaches 300 after 10 calls, then adds 700/120 (about
     * 5.83) per call for 120 calls.
     */
    public static double nextSpeed(double speed, int throttle, boolean supported, Profile profile) {
        speed = Math.clamp(speed, -profile.reverse(), profile.maximum());
        if (!supported) return speed;
        if (throttle == 0) return approach(speed, 0.0, profile.maximum() / 30.0);
        if (throttle < 0) {
            return speed > EPSILON
                    ? approach(speed, 0.0, profile.maximum() / 10.0)
                    : approach(speed, -profile.reverse(), profile.reverse() / 10.0);
        }
        if (speed < -EPSILON) return approach(speed, 0.0, profile.maximum() / 10.0);
        return speed < profile.cruise() - EPSILON
                ? approach(speed, profile.cruise(), profile.cruise() / (profile.startupSeconds() * 20.0))
                : approach(speed, profile.maximum(), (profile.maximum() - profile.cruise()) / (profile.boostSeconds() * 20.0));
    }

    public static boolean canRam(double speed, Profile profile) {
        return speed + EPSILON >= profile.cruise();
    }

    public static boolean isAtMaximumSpeed(double speed, Profile profile) {
        return speed + EPSILON >= profile.maximum();
    }

    /**
     * With cruise 300 and maximum 1000, a speed of 299 gives 0, 300 to just under 500 gives 1.0,
     * 500 to just under 1000 gives medium, and 1000 gives maximum.
     */
    public static double damageMultiplier(double speed, Profile profile, double medium, double maximum) {
        if (!canRam(speed, profile)) return 0.0;
        if (isAtMaximumSpeed(speed, profile)) return maximum;
        if (speed + EPSILON >= profile.maximum() / 2.0) return medium;
        return 1.0;
    }

    public static boolean canSkimWater(double speed, Profile profile) {
        // The check is strict, so with maximum 1000 a speed of 500 does not skim but 500.1 does.
        return speed > profile.maximum() / 2.0 + EPSILON;
    }

    public static double blocksPerTick(double percent) {
        return percent * WALKING_SPEED / 100.0;
    }

    public static double percent(double blocksPerTick) {
        return blocksPerTick * 100.0 / WALKING_SPEED;
    }

    private static double approach(double current, double target, double amount) {
        // Steps toward the target without passing it, so repeated calls settle exactly on the
        // target.
        return current < target ? Math.min(target, current + amount) : Math.max(target, current - amount);
    }
}
