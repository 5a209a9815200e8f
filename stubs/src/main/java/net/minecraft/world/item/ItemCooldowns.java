// Stand-in of Minecraft's ItemCooldowns: only what the mod and the host use; not the real code.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

// Written with the player (G2). Ticked by the server player; a mirroring local player shares the object.
public class ItemCooldowns {
    private record Cooldown(int start, int end) {}
    private final Map<Item, Cooldown> cooldowns = new HashMap<>();
    private int tickCount;

    public boolean isOnCooldown(Item item) { return getCooldownPercent(item, 0.0F) > 0.0F; }
    public float getCooldownPercent(Item item, float partialTick) {
        Cooldown c = cooldowns.get(item);
        return c == null ? 0.0F : Math.clamp((c.end - (tickCount + partialTick)) / (float) (c.end - c.start), 0.0F, 1.0F);
    }
    public void tick() { tickCount++; cooldowns.values().removeIf(c -> c.end <= tickCount); }
    public void addCooldown(Item item, int ticks) { cooldowns.put(item, new Cooldown(tickCount, tickCount + ticks)); }
    public void removeCooldown(Item item) { cooldowns.remove(item); }
    // Host: a client-side prediction is undone by restoring the cooldowns as they were before it.
    public ItemCooldowns copy() { ItemCooldowns c = new ItemCooldowns(); c.cooldowns.putAll(cooldowns); c.tickCount = tickCount; return c; }
    public void restore(ItemCooldowns from) { cooldowns.clear(); cooldowns.putAll(from.cooldowns); tickCount = from.tickCount; }
}
