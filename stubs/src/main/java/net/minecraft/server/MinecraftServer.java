// Stand-in of Minecraft's MinecraftServer: only what the mod and the host use; not the real code.
package net.minecraft.server;

import java.util.*;
import java.util.concurrent.CompletableFuture;
import net.minecraft.commands.Commands;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;

// The integrated server: an overworld and a nether, a player list, a tick counter, the command dispatcher and the recipes.
// Everything runs on the caller's thread, so execute/submit run at once.
public class MinecraftServer {
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final PlayerList playerList = new PlayerList(this);
    private final Commands commands;
    private final RecipeManager recipeManager;
    private int tickCount;
    private boolean running = true;

    public MinecraftServer(Commands commands, RecipeManager recipeManager) {
        this.commands = commands; this.recipeManager = recipeManager;
        levels.put(Level.OVERWORLD, new ServerLevel(this, Level.OVERWORLD));
        levels.put(Level.NETHER, new ServerLevel(this, Level.NETHER));
    }
    public ServerLevel overworld() { return levels.get(Level.OVERWORLD); }
    public ServerLevel getLevel(ResourceKey<Level> key) { return levels.get(key); }
    public Iterable<ServerLevel> getAllLevels() { return levels.values(); }
    public PlayerList getPlayerList() { return playerList; }
    public Commands getCommands() { return commands; }
    public RecipeManager getRecipeManager() { return recipeManager; }
    public RegistryAccess registryAccess() { return RegistryAccess.BUILTIN; }
    public int getTickCount() { return tickCount; }
    // Host: once per server tick, before the levels tick.
    public void nextTick() { tickCount++; }
    public boolean isSameThread() { return true; }
    public boolean isDedicatedServer() { return false; }
    public void execute(Runnable task) { task.run(); }
    public CompletableFuture<Void> submit(Runnable task) { task.run(); return CompletableFuture.completedFuture(null); }
}
