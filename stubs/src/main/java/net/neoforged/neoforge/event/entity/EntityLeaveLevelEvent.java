// Stand-in of NeoForge and its loader's EntityLeaveLevelEvent: only what the mod and the host use; not the real code.
package net.neoforged.neoforge.event.entity;

public class EntityLeaveLevelEvent extends EntityEvent {
}
