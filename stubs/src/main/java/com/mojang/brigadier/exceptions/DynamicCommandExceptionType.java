// Stand-in of Mojang's brigadier's DynamicCommandExceptionType: only what the mod and the host use; not the real code.
package com.mojang.brigadier.exceptions;

import com.mojang.brigadier.Message;
import com.mojang.brigadier.StringReader;
import java.util.function.Function;

public class DynamicCommandExceptionType {
    private final Function<Object, Message> function;

    public DynamicCommandExceptionType(Function<Object, Message> function) { this.function = function; }
    public CommandSyntaxException create(Object a) { return new CommandSyntaxException(this, function.apply(a)); }
    public CommandSyntaxException createWithContext(StringReader r, Object a) { return new CommandSyntaxException(this, function.apply(a), r.getString(), r.getCursor()); }
}
