// Stand-in of Mojang's brigadier's LiteralCommandNode: only what the mod and the host use; not the real code.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContextBuilder;
import com.mojang.brigadier.exceptions.BuiltInExceptions;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.function.Predicate;

public class LiteralCommandNode<S> extends CommandNode<S> {
    private final String literal;

    /**
     * Unlike brigadier's constructor, this one takes no redirect target, redirect modifier or fork
     * flag.
     */
    public LiteralCommandNode(String literal, Command<S> command, Predicate<S> requirement) { super(command, requirement); this.literal = literal; }
    public String getLiteral() { return literal; }
    public String getName() { return literal; }
    public void parse(StringReader r, CommandContextBuilder<S> context) throws CommandSyntaxException {
        int s = r.getCursor();
        if (r.getRemaining().startsWith(literal) && (!r.canRead(literal.length() + 1) || r.peek(literal.length()) == ' ')) {
            r.setCursor(s + literal.length());
            context.withNode(this, s, r.getCursor());
            return;
        }
        throw BuiltInExceptions.LITERAL_INCORRECT.createWithContext(r, literal);
    }
}
