// Stand-in of Minecraft's FoodProperties: only what the mod and the host use; not the real code.
package net.minecraft.world.food;

public record FoodProperties(int nutrition, float saturation, boolean canAlwaysEat) {
    public static class Builder {
    }
}
