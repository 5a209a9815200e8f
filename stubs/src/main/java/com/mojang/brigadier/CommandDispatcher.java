// Stand-in of Mojang's brigadier's CommandDispatcher: only what the mod and the host use; not the real code.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.context.CommandContextBuilder;
import com.mojang.brigadier.exceptions.BuiltInExceptions;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;
import com.mojang.brigadier.tree.RootCommandNode;
import java.util.*;

public class CommandDispatcher<S> {
    private final RootCommandNode<S> root = new RootCommandNode<>();

    public RootCommandNode<S> getRoot() { return root; }
    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> node = command.build();
        root.addChild(node);
        return node;
    }

    public int execute(String input, S source) throws CommandSyntaxException { return execute(parse(input, source)); }
    public int execute(ParseResults<S> parse) throws CommandSyntaxException {
        StringReader r = parse.getReader();
        if (r.canRead()) {
            if (parse.getExceptions().size() == 1) throw parse.getExceptions().values().iterator().next();
            throw (parse.getContext().isRangeEmpty() ? BuiltInExceptions.DISPATCHER_UNKNOWN_COMMAND : BuiltInExceptions.DISPATCHER_UNKNOWN_ARGUMENT).createWithContext(r);
        }
        CommandContext<S> ctx = parse.getContext().build(r.getString());
        if (ctx.getCommand() == null) throw BuiltInExceptions.DISPATCHER_UNKNOWN_COMMAND.createWithContext(r);
        // Runs only the parsed node's own command; brigadier's dispatcher also follows redirects
        // and forks, which this stub lacks.
        return ctx.getCommand().run(ctx);
    }

    public ParseResults<S> parse(String input, S source) { return parse(new StringReader(input), source); }
    public ParseResults<S> parse(StringReader reader, S source) { return parseNodes(root, reader, new CommandContextBuilder<>(source, reader.getCursor())); }

    private ParseResults<S> parseNodes(CommandNode<S> node, StringReader original, CommandContextBuilder<S> soFar) {
        Map<CommandNode<S>, CommandSyntaxException> errors = new LinkedHashMap<>();
        List<ParseResults<S>> potentials = new ArrayList<>();
        int cursor = original.getCursor();
        for (CommandNode<S> child : node.getRelevantNodes(original)) {
            if (!child.canUse(soFar.getSource())) continue;
            CommandContextBuilder<S> ctx = soFar.copy();
            StringReader r = new StringReader(original);
            try {
                child.parse(r, ctx);
                if (r.canRead() && r.peek() != ' ') throw BuiltInExceptions.DISPATCHER_EXPECTED_ARGUMENT_SEPARATOR.createWithContext(r);
            } catch (CommandSyntaxException e) {
                errors.put(child, e);
                continue;
            }
            ctx.withCommand(child.getCommand());
            if (r.canRead(2)) { r.skip(); potentials.add(parseNodes(child, r, ctx)); }
            else potentials.add(new ParseResults<>(ctx, r, Map.of()));
        }
        original.setCursor(cursor);
        if (!potentials.isEmpty()) {
            potentials.sort(Comparator.comparing((ParseResults<S> p) -> p.getReader().canRead()).thenComparing(p -> !p.getExceptions().isEmpty()));
            return potentials.get(0);
        }
        return new ParseResults<>(soFar, original, errors);
    }
}
