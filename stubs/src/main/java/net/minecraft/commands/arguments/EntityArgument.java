// Stand-in of Minecraft's EntityArgument: only what the mod and the host use; not the real code.
package net.minecraft.commands.arguments;

import com.mojang.brigadier.LiteralMessage;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.DynamicCommandExceptionType;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import java.util.*;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerPlayer;

// Players only: a name, a UUID, or the selectors @a @p @r @s (no [options]).
public class EntityArgument implements ArgumentType<EntityArgument.Selector> {
    private static SimpleCommandExceptionType err(String m) { return new SimpleCommandExceptionType(new LiteralMessage(m)); }
    public static final SimpleCommandExceptionType NO_PLAYERS_FOUND = err("No player was found");
    public static final SimpleCommandExceptionType ERROR_NOT_SINGLE_PLAYER = err("Only one player is allowed, but the provided selector allows more than one");
    public static final SimpleCommandExceptionType ERROR_ONLY_PLAYERS_ALLOWED = err("Only players may be affected by this command, but the provided selector includes entities");
    public static final SimpleCommandExceptionType ERROR_SELECTORS_NOT_ALLOWED = err("Selector not allowed");
    private static final SimpleCommandExceptionType INVALID = err("Invalid name or UUID");
    private static final DynamicCommandExceptionType UNKNOWN_SELECTOR = new DynamicCommandExceptionType(t -> new LiteralMessage("Unknown selector type '" + t + "'"));
    private final boolean single;

    private EntityArgument(boolean single) { this.single = single; }
    public static EntityArgument player() { return new EntityArgument(true); }
    public static EntityArgument players() { return new EntityArgument(false); }
    public static ServerPlayer getPlayer(CommandContext<CommandSourceStack> c, String name) throws CommandSyntaxException { return c.getArgument(name, Selector.class).findSinglePlayer(c.getSource()); }
    public static Collection<ServerPlayer> getPlayers(CommandContext<CommandSourceStack> c, String name) throws CommandSyntaxException { return c.getArgument(name, Selector.class).findPlayers(c.getSource()); }

    public Selector parse(StringReader r) throws CommandSyntaxException {
        int s = r.getCursor();
        if (r.canRead() && r.peek() == '@') {
            r.skip();
            if (!r.canRead()) throw UNKNOWN_SELECTOR.createWithContext(r, "");
            char t = r.read();
            if (t == 'e') { r.setCursor(s); throw ERROR_ONLY_PLAYERS_ALLOWED.createWithContext(r); }
            if ("aprs".indexOf(t) < 0) { r.setCursor(s); throw UNKNOWN_SELECTOR.createWithContext(r, "@" + t); }
            if (single && t == 'a') { r.setCursor(s); throw ERROR_NOT_SINGLE_PLAYER.createWithContext(r); }
            // Any [options] after the selector type are left unread here, while the game's
            // selector parser reads them.
            return new Selector(t, null);
        }
        while (r.canRead() && r.peek() != ' ') r.skip();
        String name = r.getString().substring(s, r.getCursor());
        if (name.isEmpty() || name.length() > 36) { r.setCursor(s); throw INVALID.createWithContext(r); }
        return new Selector(' ', name);
    }

    public record Selector(char type, String name) {
        public List<ServerPlayer> findPlayers(CommandSourceStack src) throws CommandSyntaxException {
            if (name == null && !src.hasPermission(2)) throw ERROR_SELECTORS_NOT_ALLOWED.create();
            List<ServerPlayer> all = new ArrayList<>(src.getServer().getPlayerList().getPlayers());
            List<ServerPlayer> r = switch (type) {
                case 'a' -> all;
                case 's' -> src.getEntity() instanceof ServerPlayer p ? List.of(p) : List.of();
                case 'p' -> all.stream().min(Comparator.comparingDouble(p -> p.distanceToSqr(src.getPosition()))).map(List::of).orElse(List.of());
                case 'r' -> all.isEmpty() ? List.of() : List.of(all.get(new Random().nextInt(all.size())));
                default -> all.stream().filter(p -> p.getName().getString().equalsIgnoreCase(name) || p.getUUID().toString().equalsIgnoreCase(name)).limit(1).toList();
            };
            if (r.isEmpty()) throw NO_PLAYERS_FOUND.create();
            return r;
        }
        public ServerPlayer findSinglePlayer(CommandSourceStack src) throws CommandSyntaxException {
            List<ServerPlayer> r = findPlayers(src);
            if (r.size() > 1) throw ERROR_NOT_SINGLE_PLAYER.create();
            return r.get(0);
        }
    }
}
