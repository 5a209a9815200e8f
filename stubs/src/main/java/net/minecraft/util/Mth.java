// Stand-in of Minecraft's Mth: only what the mod and the host use; not the real code.
package net.minecraft.util;

public class Mth {
    public static final float PI = (float) Math.PI, DEG_TO_RAD = PI / 180f, RAD_TO_DEG = 180f / PI;

    public static int floor(double v) { return (int) Math.floor(v); }
    public static int floor(float v) { return (int) Math.floor(v); }
    public static int ceil(double v) { return (int) Math.ceil(v); }
    public static int ceil(float v) { return (int) Math.ceil(v); }
    public static int clamp(int v, int lo, int hi) { return Math.min(Math.max(v, lo), hi); }
    public static long clamp(long v, long lo, long hi) { return Math.min(Math.max(v, lo), hi); }
    public static float clamp(float v, float lo, float hi) { return v < lo ? lo : Math.min(v, hi); }
    public static double clamp(double v, double lo, double hi) { return v < lo ? lo : Math.min(v, hi); }
    public static float lerp(float t, float a, float b) { return a + t * (b - a); }
    public static double lerp(double t, double a, double b) { return a + t * (b - a); }
    public static int wrapDegrees(int v) { int r = v % 360; if (r >= 180) r -= 360; if (r < -180) r += 360; return r; }
    public static float wrapDegrees(float v) { float r = v % 360f; if (r >= 180f) r -= 360f; if (r < -180f) r += 360f; return r; }
    public static double wrapDegrees(double v) { double r = v % 360; if (r >= 180) r -= 360; if (r < -180) r += 360; return r; }
    /**
     * Uses exact Math.sin and Math.cos here, whereas Minecraft's Mth.sin and Mth.cos read a
     * precomputed lookup table, so game values can differ slightly.
     */
    public static float sin(float v) { return (float) Math.sin(v); }
    public static float cos(float v) { return (float) Math.cos(v); }
}
