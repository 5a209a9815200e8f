// Stand-in of NeoForge and its loader's RegisterKeyMappingsEvent: only what the mod and the host use; not the real code.
package net.neoforged.neoforge.client.event;

import net.minecraft.client.KeyMapping;
import net.neoforged.fml.event.IModBusEvent;

public class RegisterKeyMappingsEvent extends net.neoforged.bus.api.Event implements IModBusEvent {
    public void register(KeyMapping mapping) { if (!KeyMapping.ALL.contains(mapping)) KeyMapping.ALL.add(mapping); }
}
