// Stand-in of Minecraft's Window: only what the mod and the host use; not the real code.
package com.mojang.blaze3d.platform;

public class Window {
    public long getWindow() { return 1L; }
}
