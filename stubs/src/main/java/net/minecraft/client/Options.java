// Stand-in of Minecraft's Options: only what the mod and the host use; not the real code.
package net.minecraft.client;

public class Options {
    public final KeyMapping keyUp = key("key.forward", 87), keyLeft = key("key.left", 65), keyDown = key("key.back", 83),
            keyRight = key("key.right", 68), keyJump = key("key.jump", 32), keyShift = key("key.sneak", 340);
    public boolean advancedItemTooltips;

    private static KeyMapping key(String name, int key) {
        KeyMapping m = new KeyMapping(name, key, "key.categories.movement");
        KeyMapping.ALL.add(m);
        return m;
    }
}
