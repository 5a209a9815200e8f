// Stand-in of Minecraft's ContainerData: only what the mod and the host use; not the real code.
package net.minecraft.world.inventory;

public interface ContainerData {
    int get(int index);
    void set(int index, int value);
    int getCount();
}
