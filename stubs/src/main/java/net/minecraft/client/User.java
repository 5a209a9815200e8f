// Stand-in of Minecraft's User: only what the mod and the host use; not the real code.
package net.minecraft.client;

public class User {
    private final String name;
    public User(String name) { this.name = name; }
    public String getName() { return name; }
}
