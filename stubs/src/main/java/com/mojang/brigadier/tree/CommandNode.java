// Stand-in of Mojang's brigadier's CommandNode: only what the mod and the host use; not the real code.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContextBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.*;
import java.util.function.Predicate;

public abstract class CommandNode<S> {
    private final Map<String, CommandNode<S>> children = new LinkedHashMap<>();
    private Command<S> command;
    private final Predicate<S> requirement;

    protected CommandNode(Command<S> command, Predicate<S> requirement) { this.command = command; this.requirement = requirement; }

    public abstract String getName();
    public abstract void parse(StringReader reader, CommandContextBuilder<S> context) throws CommandSyntaxException;

    public Command<S> getCommand() { return command; }
    public Predicate<S> getRequirement() { return requirement; }
    public boolean canUse(S source) { return requirement.test(source); }
    public Collection<CommandNode<S>> getChildren() { return children.values(); }
    public CommandNode<S> getChild(String name) { return children.get(name); }
    public void addChild(CommandNode<S> node) {
        // A RootCommandNode passed in is merged like any other node here, where brigadier throws
        // UnsupportedOperationException for it.
        CommandNode<S> old = children.get(node.getName());
        if (old == null) { children.put(node.getName(), node); return; }
        if (node.command != null) old.command = node.command;
        for (CommandNode<S> c : node.getChildren()) old.addChild(c);
    }
    // A literal matching the next word wins over the argument nodes, as in the game.
    public Collection<? extends CommandNode<S>> getRelevantNodes(StringReader r) {
        int s = r.getCursor();
        while (r.canRead() && r.peek() != ' ') r.skip();
        String word = r.getString().substring(s, r.getCursor());
        r.setCursor(s);
        CommandNode<S> lit = children.get(word);
        if (lit instanceof LiteralCommandNode) return List.of(lit);
        return children.values().stream().filter(c -> c instanceof ArgumentCommandNode).toList();
    }
    public String toString() { return getName(); }
}
