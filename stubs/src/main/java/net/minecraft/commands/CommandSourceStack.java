// Stand-in of Minecraft's CommandSourceStack: only what the mod and the host use; not the real code.
package net.minecraft.commands;

import com.mojang.brigadier.LiteralMessage;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

// What the command said goes to the player (sendSystemMessage) and, always, into messages.
public class CommandSourceStack {
    /**
     * The game words this error through a translatable key; here both errors carry fixed English
     * text.
     */
    private static final SimpleCommandExceptionType NOT_PLAYER = new SimpleCommandExceptionType(new LiteralMessage("A player is required to run this command here"));
    private static final SimpleCommandExceptionType NOT_ENTITY = new SimpleCommandExceptionType(new LiteralMessage("An entity is required to run this command here"));
    private final MinecraftServer server;
    private final ServerLevel level;
    private final Entity entity;
    private final Vec3 position;
    private final int permission;
    private final String name;
    private final Component displayName;
    private final boolean silent;
    private final List<Component> messages;

    public CommandSourceStack(MinecraftServer server, ServerLevel level, Entity entity, Vec3 position, int permission, String name, Component displayName) {
        this(server, level, entity, position, permission, name, displayName, false, new ArrayList<>());
    }
    private CommandSourceStack(MinecraftServer server, ServerLevel level, Entity entity, Vec3 position, int permission, String name, Component displayName, boolean silent, List<Component> messages) {
        this.server = server; this.level = level; this.entity = entity; this.position = position; this.permission = permission;
        this.name = name; this.displayName = displayName; this.silent = silent; this.messages = messages;
    }
    public static CommandSourceStack forEntity(Entity e, int permission) {
        return new CommandSourceStack(e.getServer(), (ServerLevel) e.level(), e, e.position(), permission, e.getName().getString(), e.getDisplayName());
    }

    public List<Component> getMessages() { return messages; }
    public MinecraftServer getServer() { return server; }
    public ServerLevel getLevel() { return level; }
    public Entity getEntity() { return entity; }
    public Vec3 getPosition() { return position; }
    public String getTextName() { return name; }
    public Component getDisplayName() { return displayName; }
    public int getPermissionLevel() { return permission; }
    public boolean hasPermission(int level) { return permission >= level; }
    public boolean isPlayer() { return entity instanceof ServerPlayer; }
    public ServerPlayer getPlayer() { return entity instanceof ServerPlayer p ? p : null; }
    public ServerPlayer getPlayerOrException() throws CommandSyntaxException { if (entity instanceof ServerPlayer p) return p; throw NOT_PLAYER.create(); }
    public Entity getEntityOrException() throws CommandSyntaxException { if (entity != null) return entity; throw NOT_ENTITY.create(); }

    /**
     * A new copy is made even when the level is unchanged, where the game returns the same source.
     */
    public CommandSourceStack withPermission(int p) { return new CommandSourceStack(server, level, entity, position, p, name, displayName, silent, messages); }
    public CommandSourceStack withMaximumPermission(int p) { return p > permission ? withPermission(p) : this; }
    public CommandSourceStack withSuppressedOutput() { return new CommandSourceStack(server, level, entity, position, permission, name, displayName, true, messages); }
    public CommandSourceStack withEntity(Entity e) { return new CommandSourceStack(server, level, e, position, permission, e.getName().getString(), e.getDisplayName(), silent, messages); }

    public void sendSystemMessage(Component c) { messages.add(c); if (entity instanceof ServerPlayer p) p.sendSystemMessage(c); }
    /**
     * broadcastToAdmins is ignored here, whereas the game, when it is true, also relays the
     * message to other operators.
     */
    public void sendSuccess(Supplier<Component> message, boolean broadcastToAdmins) { if (!silent) sendSystemMessage(message.get()); }
    public void sendFailure(Component message) { if (!silent) sendSystemMessage(Component.empty().append(message).withStyle(ChatFormatting.RED)); }
}
