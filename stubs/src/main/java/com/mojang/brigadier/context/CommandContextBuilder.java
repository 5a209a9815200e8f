// Stand-in of Mojang's brigadier's CommandContextBuilder: only what the mod and the host use; not the real code.
package com.mojang.brigadier.context;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.tree.CommandNode;
import java.util.*;

public class CommandContextBuilder<S> {
    private final S source;
    private final Map<String, Object> arguments = new LinkedHashMap<>();
    private final List<CommandNode<S>> nodes = new ArrayList<>();
    private Command<S> command;
    private int start, end;

    public CommandContextBuilder(S source, int start) { this.source = source; this.start = this.end = start; }
    public S getSource() { return source; }
    public Map<String, Object> getArguments() { return arguments; }
    public List<CommandNode<S>> getNodes() { return nodes; }
    public Command<S> getCommand() { return command; }
    public boolean isRangeEmpty() { return start == end; }
    /**
     * Stores the parsed value itself, where brigadier stores a ParsedArgument that also carries
     * the start and end cursor of the text.
     */
    public CommandContextBuilder<S> withArgument(String name, Object value) { arguments.put(name, value); return this; }
    public CommandContextBuilder<S> withCommand(Command<S> c) { command = c; return this; }
    /**
     * Keeps the node without its range, unlike brigadier's list of ParsedCommandNode; only the
     * builder's overall start and end widen.
     */
    public CommandContextBuilder<S> withNode(CommandNode<S> node, int from, int to) { nodes.add(node); start = Math.min(start, from); end = Math.max(end, to); return this; }
    public CommandContextBuilder<S> copy() {
        CommandContextBuilder<S> c = new CommandContextBuilder<>(source, start);
        c.arguments.putAll(arguments); c.nodes.addAll(nodes); c.command = command; c.end = end;
        return c;
    }
    public CommandContext<S> build(String input) { return new CommandContext<>(source, input, new LinkedHashMap<>(arguments), command, List.copyOf(nodes)); }
}
