// Stand-in of NeoForge and its loader's ModelEvent: only what the mod and the host use; not the real code.
package net.neoforged.neoforge.client.event;

import java.util.LinkedHashSet;
import java.util.Set;
import net.minecraft.client.resources.model.ModelResourceLocation;
import net.neoforged.fml.event.IModBusEvent;

public abstract class ModelEvent extends net.neoforged.bus.api.Event {
    public static class RegisterAdditional extends ModelEvent implements IModBusEvent {
        // Every additional model registered so far (the model manager "bakes" these).
        public static final Set<ModelResourceLocation> MODELS = new LinkedHashSet<>();
        public void register(ModelResourceLocation model) { MODELS.add(model); }
    }
}
