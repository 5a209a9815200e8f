// Stand-in of Mojang's brigadier's Dynamic2CommandExceptionType: only what the mod and the host use; not the real code.
package com.mojang.brigadier.exceptions;

import com.mojang.brigadier.Message;
import com.mojang.brigadier.StringReader;
import java.util.function.BiFunction;

public class Dynamic2CommandExceptionType {
    private final BiFunction<Object, Object, Message> function;

    public Dynamic2CommandExceptionType(BiFunction<Object, Object, Message> function) { this.function = function; }
    public CommandSyntaxException create(Object a, Object b) { return new CommandSyntaxException(this, function.apply(a, b)); }
    public CommandSyntaxException createWithContext(StringReader r, Object a, Object b) { return new CommandSyntaxException(this, function.apply(a, b), r.getString(), r.getCursor()); }
}
