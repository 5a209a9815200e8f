// Stand-in of Mojang's brigadier's IntegerArgumentType: only what the mod and the host use; not the real code.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.BuiltInExceptions;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

/**
 * Unlike brigadier's class, this one has no equals, hashCode or toString, so two types with the
 * same bounds compare unequal.
 */
public class IntegerArgumentType implements ArgumentType<Integer> {
    private final int min, max;

    private IntegerArgumentType(int min, int max) { this.min = min; this.max = max; }
    public static IntegerArgumentType integer() { return integer(Integer.MIN_VALUE); }
    public static IntegerArgumentType integer(int min) { return integer(min, Integer.MAX_VALUE); }
    public static IntegerArgumentType integer(int min, int max) { return new IntegerArgumentType(min, max); }
    public static int getInteger(CommandContext<?> context, String name) { return context.getArgument(name, Integer.class); }
    public int getMinimum() { return min; }
    public int getMaximum() { return max; }

    public Integer parse(StringReader r) throws CommandSyntaxException {
        int s = r.getCursor();
        int v = r.readInt();
        if (v < min) { r.setCursor(s); throw BuiltInExceptions.INTEGER_TOO_LOW.createWithContext(r, v, min); }
        if (v > max) { r.setCursor(s); throw BuiltInExceptions.INTEGER_TOO_HIGH.createWithContext(r, v, max); }
        return v;
    }
}
