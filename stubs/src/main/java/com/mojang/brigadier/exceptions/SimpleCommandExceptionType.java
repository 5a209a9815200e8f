// Stand-in of Mojang's brigadier's SimpleCommandExceptionType: only what the mod and the host use; not the real code.
package com.mojang.brigadier.exceptions;

import com.mojang.brigadier.Message;
import com.mojang.brigadier.StringReader;

public class SimpleCommandExceptionType {
    private final Message message;

    public SimpleCommandExceptionType(Message message) { this.message = message; }
    public CommandSyntaxException create() { return new CommandSyntaxException(this, message); }
    public CommandSyntaxException createWithContext(StringReader r) { return new CommandSyntaxException(this, message, r.getString(), r.getCursor()); }
}
