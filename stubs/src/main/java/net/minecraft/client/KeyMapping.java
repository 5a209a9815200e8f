// Stand-in of Minecraft's KeyMapping: only what the mod and the host use; not the real code.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.chat.Component;
import net.neoforged.neoforge.client.settings.KeyConflictContext;
import net.neoforged.neoforge.client.settings.KeyModifier;

public class KeyMapping {
    // The mappings that receive input: the options' own and those registered by RegisterKeyMappingsEvent.
    public static final List<KeyMapping> ALL = new ArrayList<>();
    private final KeyConflictContext context;
    private final KeyModifier modifier;
    private final InputConstants.Key key;
    private boolean down;
    private int clickCount;

    public KeyMapping(String name, KeyConflictContext context, KeyModifier modifier, InputConstants.Type type, int key, String category) {
        this.context = context; this.modifier = modifier; this.key = type.getOrCreate(key);
    }
    public KeyMapping(String name, int key, String category) { this(name, KeyConflictContext.UNIVERSAL, KeyModifier.NONE, InputConstants.Type.KEYSYM, key, category); }

    public InputConstants.Key getKey() { return key; }
    public boolean isDown() { return down; }
    public void setDown(boolean down) { this.down = down; }
    public boolean consumeClick() { if (clickCount == 0) return false; clickCount--; return true; }

    // The host's key press: a mapping bound to the key, in an active context with its modifier held, is pressed and clicked.
    static void press(int keyCode, boolean pressed) {
        for (KeyMapping m : ALL) {
            if (m.key.getType() != InputConstants.Type.KEYSYM || m.key.getValue() != keyCode) continue;
            if (!pressed) m.down = false;
            else if (m.context.isActive() && m.modifier.isActive()) { m.down = true; m.clickCount++; }
        }
    }

    public Component getTranslatedKeyMessage() {
        String s = keyName(key);
        return Component.literal(modifier == KeyModifier.NONE ? s : modifier.name().charAt(0) + modifier.name().substring(1).toLowerCase() + " + " + s);
    }

    private static String keyName(InputConstants.Key k) {
        int v = k.getValue();
        if (k.getType() == InputConstants.Type.MOUSE) return "Button " + (v + 1);
        return switch (v) {
            case 32 -> "Space";
            case 340 -> "Left Shift";
            case 344 -> "Right Shift";
            case 341 -> "Left Control";
            case 342 -> "Left Alt";
            default -> v > 32 && v < 97 ? String.valueOf((char) v) : "Key " + v;
        };
    }
}
