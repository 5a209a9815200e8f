// Stand-in of Minecraft's RandomSource: only what the mod and the host use; not the real code.
package net.minecraft.util;

public interface RandomSource {
    int nextInt();
    int nextInt(int bound);
    long nextLong();
    boolean nextBoolean();
    float nextFloat();
    double nextDouble();
    double nextGaussian();
    void setSeed(long seed);
    default int nextIntBetweenInclusive(int lo, int hi) { return nextInt(hi - lo + 1) + lo; }
    default int nextInt(int lo, int hi) { return lo + nextInt(hi - lo); }
    default double triangle(double mid, double dev) { return mid + dev * (nextDouble() - nextDouble()); }
    default RandomSource fork() { return create(nextLong()); }
    static RandomSource create() { return new Impl(); }
    static RandomSource create(long seed) { Impl r = new Impl(); r.setSeed(seed); return r; }

    final class Impl extends java.util.Random implements RandomSource {
        public int nextInt(int lo, int hi) { return super.nextInt(lo, hi); }
    }
}
