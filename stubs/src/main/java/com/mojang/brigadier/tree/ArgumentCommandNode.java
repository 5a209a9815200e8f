// Stand-in of Mojang's brigadier's ArgumentCommandNode: only what the mod and the host use; not the real code.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContextBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.function.Predicate;

public class ArgumentCommandNode<S, T> extends CommandNode<S> {
    private final String name;
    private final ArgumentType<T> type;

    public ArgumentCommandNode(String name, ArgumentType<T> type, Command<S> command, Predicate<S> requirement) { super(command, requirement); this.name = name; this.type = type; }
    public String getName() { return name; }
    public ArgumentType<T> getType() { return type; }
    public void parse(StringReader r, CommandContextBuilder<S> context) throws CommandSyntaxException {
        int s = r.getCursor();
        T value = type.parse(r);
        // The bare value goes into the context, not brigadier's ParsedArgument with its cursor
        // range.
        context.withArgument(name, value);
        context.withNode(this, s, r.getCursor());
    }
}
