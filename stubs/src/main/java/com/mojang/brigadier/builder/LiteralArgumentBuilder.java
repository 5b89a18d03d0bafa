// Host stand-in: the builder is also the node; an argument takes one word.
package com.mojang.brigadier.builder;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.function.BiFunction;
import java.util.function.Predicate;
import java.util.function.ToIntFunction;

import com.mojang.brigadier.CommandDispatcher.CommandContext;
import com.mojang.brigadier.CommandDispatcher.SuggestionsBuilder;

public class LiteralArgumentBuilder<S> {
    public final String name;
    public final boolean argument;
    public final Map<String, LiteralArgumentBuilder<S>> children = new LinkedHashMap<>();
    public ToIntFunction<CommandContext<S>> command;
    public LiteralArgumentBuilder<S> redirect;
    public Predicate<S> requirement = source -> true;
    public BiFunction<CommandContext<S>, SuggestionsBuilder, CompletableFuture<List<String>>> suggestions;

    public LiteralArgumentBuilder(String name, boolean argument) { this.name = name; this.argument = argument; }
    /**
     * Adding a child under a name already present replaces it, where Brigadier merges the two
     * nodes.
     */
    public LiteralArgumentBuilder<S> then(LiteralArgumentBuilder<S> child) { children.put(child.name, child); return this; }
    public LiteralArgumentBuilder<S> executes(ToIntFunction<CommandContext<S>> command) { this.command = command; return this; }
    public LiteralArgumentBuilder<S> redirect(LiteralArgumentBuilder<S> target) { redirect = target; return this; }
    public LiteralArgumentBuilder<S> requires(Predicate<S> test) { requirement = test; return this; }

    public LiteralArgumentBuilder<S> suggests(BiFunction<CommandContext<S>, SuggestionsBuilder, CompletableFuture<List<String>>> provider) {
        suggestions = provider;
        return this;
    }

    public ToIntFunction<CommandContext<S>> getCommand() { return command; }
    public LiteralArgumentBuilder<S> getChild(String name) { return children.get(name); }
}
