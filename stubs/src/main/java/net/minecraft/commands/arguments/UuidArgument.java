// Stand-in of Minecraft's UuidArgument: only what the mod and the host use; not the real code.
package net.minecraft.commands.arguments;

import com.mojang.brigadier.LiteralMessage;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import java.util.UUID;

public class UuidArgument implements ArgumentType<UUID> {
    /**
     * The error text is a fixed English literal here, whereas the game builds this exception from
     * a translatable message.
     */
    private static final SimpleCommandExceptionType INVALID = new SimpleCommandExceptionType(new LiteralMessage("Invalid UUID"));

    public static UuidArgument uuid() { return new UuidArgument(); }
    public static UUID getUuid(CommandContext<?> context, String name) { return context.getArgument(name, UUID.class); }
    public UUID parse(StringReader r) throws CommandSyntaxException {
        int s = r.getCursor();
        while (r.canRead() && (Character.digit(r.peek(), 16) >= 0 || r.peek() == '-')) r.skip();
        try { return UUID.fromString(r.getString().substring(s, r.getCursor())); }
        catch (IllegalArgumentException e) { r.setCursor(s); throw INVALID.createWithContext(r); }
    }
}
