// Stand-in of Minecraft's BooleanProperty: only what the mod and the host use; not the real code.
package net.minecraft.world.level.block.state.properties;

import java.util.Collection;
import java.util.List;

public class BooleanProperty extends Property<Boolean> {
    protected BooleanProperty(String name) { super(name, Boolean.class); }
    public static BooleanProperty create(String name) { return new BooleanProperty(name); }
    public Collection<Boolean> getPossibleValues() { return List.of(true, false); }
    public String getName(Boolean v) { return v.toString(); }
}
