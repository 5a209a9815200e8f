// Stand-in of Mojang's brigadier's RootCommandNode: only what the mod and the host use; not the real code.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContextBuilder;

public class RootCommandNode<S> extends CommandNode<S> {
    public RootCommandNode() { super(null, s -> true); }
    public String getName() { return ""; }
    public void parse(StringReader reader, CommandContextBuilder<S> context) {}
}
