// Stand-in of Minecraft's MobEffectInstance: only what the mod and the host use; not the real code.
package net.minecraft.world.effect;

import java.util.Objects;
import javax.annotation.Nullable;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

public class MobEffectInstance implements Comparable<MobEffectInstance> {
    public static final int INFINITE_DURATION = -1;
    private final Holder<MobEffect> effect;
    private int duration, amplifier;
    private boolean ambient, visible, showIcon;

    public MobEffectInstance(Holder<MobEffect> effect) { this(effect, 0, 0); }
    public MobEffectInstance(Holder<MobEffect> effect, int duration) { this(effect, duration, 0); }
    public MobEffectInstance(Holder<MobEffect> effect, int duration, int amplifier) { this(effect, duration, amplifier, false, true); }
    public MobEffectInstance(Holder<MobEffect> effect, int duration, int amplifier, boolean ambient, boolean visible) { this(effect, duration, amplifier, ambient, visible, visible); }
    public MobEffectInstance(Holder<MobEffect> effect, int duration, int amplifier, boolean ambient, boolean visible, boolean showIcon) {
        this.effect = effect; this.duration = duration; this.amplifier = amplifier;
        this.ambient = ambient; this.visible = visible; this.showIcon = showIcon;
    }
    public MobEffectInstance(MobEffectInstance o) { this(o.effect, o.duration, o.amplifier, o.ambient, o.visible, o.showIcon); }

    public Holder<MobEffect> getEffect() { return effect; }
    public int getDuration() { return duration; }
    public int getAmplifier() { return amplifier; }
    public boolean isAmbient() { return ambient; }
    public boolean isVisible() { return visible; }
    public boolean showIcon() { return showIcon; }
    public boolean isInfiniteDuration() { return duration == INFINITE_DURATION; }
    public boolean endsWithin(int ticks) { return !isInfiniteDuration() && duration <= ticks; }
    public boolean is(Holder<MobEffect> e) { return effect.value() == e.value(); }
    public String getDescriptionId() { return effect.value().getDescriptionId(); }

    private boolean shorterThan(MobEffectInstance o) { return !isInfiniteDuration() && (duration < o.duration || o.isInfiniteDuration()); }
    /**
     * Minecraft keeps a weaker but longer effect hidden and restores it when the stronger one
     * ends; this stub discards it, and copies ambient whenever any of the three flags differs.
     */
    public boolean update(MobEffectInstance o) {
        boolean changed = false;
        if (o.amplifier > amplifier) { amplifier = o.amplifier; duration = o.duration; changed = true; }
        else if (o.amplifier == amplifier && shorterThan(o)) { duration = o.duration; changed = true; }
        if (o.ambient != ambient || o.visible != visible || o.showIcon != showIcon) { ambient = o.ambient; visible = o.visible; showIcon = o.showIcon; changed = true; }
        return changed;
    }

    // Counts down one tick; false once it has run out.
    public boolean tick(LivingEntity entity, Runnable onUpdate) {
        // Infinite effects return here without any effect tick, and onUpdate never runs; Minecraft
        // still ticks infinite effects and runs it when a hidden effect takes over.
        if (isInfiniteDuration()) return true;
        if (duration <= 0) return false;
        if (effect.value().shouldApplyEffectTickThisTick(duration, amplifier) && !effect.value().applyEffectTick(entity, amplifier)) duration = 1;
        return --duration > 0;
    }

    public CompoundTag save() {
        CompoundTag t = new CompoundTag();
        t.putString("id", BuiltInRegistries.MOB_EFFECT.getKey(effect.value()).toString());
        t.putByte("amplifier", (byte) amplifier);
        t.putInt("duration", duration);
        t.putBoolean("ambient", ambient);
        t.putBoolean("show_particles", visible);
        t.putBoolean("show_icon", showIcon);
        return t;
    }
    @Nullable public static MobEffectInstance load(CompoundTag t) {
        ResourceLocation id = ResourceLocation.tryParse(t.getString("id"));
        return id == null ? null : BuiltInRegistries.MOB_EFFECT.getHolder(id).map(h -> new MobEffectInstance(h, t.getInt("duration"),
            t.getByte("amplifier"), t.getBoolean("ambient"), t.getBoolean("show_particles"), t.getBoolean("show_icon"))).orElse(null);
    }

    /**
     * Compares duration only, so infinite effects (-1) sort first; Minecraft's ordering also
     * weighs the ambient and infinite flags.
     */
    public int compareTo(MobEffectInstance o) { return Integer.compare(duration, o.duration); }
    public boolean equals(Object o) {
        return o instanceof MobEffectInstance m && m.effect.value() == effect.value() && m.duration == duration && m.amplifier == amplifier
            && m.ambient == ambient && m.visible == visible && m.showIcon == showIcon;
    }
    public int hashCode() { return Objects.hash(effect.value(), duration, amplifier, ambient); }
    public String toString() { return getDescriptionId() + " x " + (amplifier + 1) + ", Duration: " + duration; }
}
