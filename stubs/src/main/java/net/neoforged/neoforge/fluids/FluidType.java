// Stand-in of NeoForge and its loader's FluidType: only what the mod and the host use; not the real code.
package net.neoforged.neoforge.fluids;

public class FluidType {
    public static final int BUCKET_VOLUME = 1000;
    private final String descriptionId;

    public FluidType(String descriptionId) { this.descriptionId = descriptionId; }
    public String getDescriptionId() { return descriptionId; }
}
