// Stand-in of Minecraft's DataSlot: only what the mod and the host use; not the real code.
package net.minecraft.world.inventory;

public abstract class DataSlot {
    public abstract int get();
    public abstract void set(int value);
    public static DataSlot forContainer(ContainerData data, int index) {
        return new DataSlot() { public int get() { return data.get(index); } public void set(int v) { data.set(index, v); } };
    }
    public static DataSlot standalone() {
        return new DataSlot() { int v; public int get() { return v; } public void set(int value) { v = value; } };
    }
}
