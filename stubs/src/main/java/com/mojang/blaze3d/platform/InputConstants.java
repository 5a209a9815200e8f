// Stand-in of Minecraft's InputConstants: only what the mod and the host use; not the real code.
package com.mojang.blaze3d.platform;

import java.util.HashSet;
import java.util.Set;

public class InputConstants {
    // Keys (GLFW codes) the host holds down; see Minecraft.pressKey.
    public static final Set<Integer> DOWN = new HashSet<>();
    public static boolean isKeyDown(long window, int key) { return DOWN.contains(key); }

    public record Key(Type type, int value) {
        public Type getType() { return type; }
        public int getValue() { return value; }
    }

    public enum Type {
        KEYSYM, SCANCODE, MOUSE;
        public Key getOrCreate(int value) { return new Key(this, value); }
    }
}
