// Stand-in of NeoForge and its loader's LevelTickEvent: only what the mod and the host use; not the real code.
package net.neoforged.neoforge.event.tick;

import java.util.function.BooleanSupplier;
import net.minecraft.world.level.Level;

public abstract class LevelTickEvent extends net.neoforged.bus.api.Event {
    private final BooleanSupplier hasTime;
    private final Level level;

    protected LevelTickEvent(BooleanSupplier hasTime, Level level) { this.hasTime = hasTime; this.level = level; }
    public Level getLevel() { return level; }
    public boolean hasTime() { return hasTime.getAsBoolean(); }

    public static class Pre extends LevelTickEvent { public Pre(BooleanSupplier hasTime, Level level) { super(hasTime, level); } }
    public static class Post extends LevelTickEvent { public Post(BooleanSupplier hasTime, Level level) { super(hasTime, level); } }
}
