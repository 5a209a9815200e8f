// Stand-in of NeoForge and its loader's ModelData: only what the mod and the host use; not the real code.
package net.neoforged.neoforge.client.model.data;

public final class ModelData {
    public static final ModelData EMPTY = new ModelData();
    private ModelData() {}
}
