// Stand-in of Mojang's brigadier's LongArgumentType: only what the mod and the host use; not the real code.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.BuiltInExceptions;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

/**
 * Unlike brigadier's class, this one has no equals, hashCode or toString, so two types with the
 * same bounds compare unequal.
 */
public class LongArgumentType implements ArgumentType<Long> {
    private final long min, max;

    private LongArgumentType(long min, long max) { this.min = min; this.max = max; }
    public static LongArgumentType longArg() { return longArg(Long.MIN_VALUE); }
    public static LongArgumentType longArg(long min) { return longArg(min, Long.MAX_VALUE); }
    public static LongArgumentType longArg(long min, long max) { return new LongArgumentType(min, max); }
    public static long getLong(CommandContext<?> context, String name) { return context.getArgument(name, Long.class); }
    public long getMinimum() { return min; }
    public long getMaximum() { return max; }

    public Long parse(StringReader r) throws CommandSyntaxException {
        int s = r.getCursor();
        long v = r.readLong();
        if (v < min) { r.setCursor(s); throw BuiltInExceptions.LONG_TOO_LOW.createWithContext(r, v, min); }
        if (v > max) { r.setCursor(s); throw BuiltInExceptions.LONG_TOO_HIGH.createWithContext(r, v, max); }
        return v;
    }
}
