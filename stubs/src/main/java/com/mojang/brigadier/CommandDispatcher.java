// Host stand-in: runs a typed line word by word, or completes its last word.
package com.mojang.brigadier;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;

public class CommandDispatcher<S> {
    private final LiteralArgumentBuilder<S> root = new LiteralArgumentBuilder<>("", false);

    public record CommandContext<S>(S getSource, Map<String, String> arguments) {}

    public static class SuggestionsBuilder {
        private final List<String> suggestions = new ArrayList<>();

        public SuggestionsBuilder suggest(String text) { suggestions.add(text); return this; }

        public CompletableFuture<List<String>> buildFuture() { return CompletableFuture.completedFuture(suggestions); }
    }

    public LiteralArgumentBuilder<S> getRoot() { return root; }
    public void register(LiteralArgumentBuilder<S> command) { root.then(command); }

    public int execute(String input, S source) {
        CommandContext<S> context = new CommandContext<>(source, new HashMap<>());
        LiteralArgumentBuilder<S> node = parse(input.trim().split(" +"), context);
        // An unknown or incomplete line throws IllegalArgumentException here, where Brigadier
        // throws CommandSyntaxException.
        if (node.command == null) throw new IllegalArgumentException("Unknown or incomplete command: " + input);
        return node.command.applyAsInt(context);
    }

    public List<String> getCompletionSuggestions(String input, S source) {
        CommandContext<S> context = new CommandContext<>(source, new HashMap<>());
        LiteralArgumentBuilder<S> node = parse(input.substring(0, input.lastIndexOf(' ') + 1).trim().split(" +"), context);
        List<String> result = new ArrayList<>();
        // Only providers set with suggests supply words; literal names are not offered by
        // themselves, unlike Brigadier, which suggests them too.
        for (LiteralArgumentBuilder<S> child : (node.redirect != null ? node.redirect : node).children.values()) {
            if (child.suggestions != null) result.addAll(child.suggestions.apply(context, new SuggestionsBuilder()).join());
        }
        return result;
    }

    // A redirect is followed only when another word comes after its node.
    private LiteralArgumentBuilder<S> parse(String[] words, CommandContext<S> context) {
        LiteralArgumentBuilder<S> node = root;
        for (String word : words) {
            if (word.isEmpty()) continue;
            if (node.redirect != null) node = node.redirect;
            LiteralArgumentBuilder<S> next = node.getChild(word);
            if (next == null || !next.requirement.test(context.getSource())) next = node.children.values().stream().filter(c -> c.argument).findFirst().orElseThrow(() -> new IllegalArgumentException("Unknown command: " + word));
            if (next.argument) context.arguments().put(next.name, word);
            node = next;
        }
        return node;
    }
}
