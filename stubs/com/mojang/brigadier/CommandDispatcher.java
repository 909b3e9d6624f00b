// Stand-in for Brigadier's CommandDispatcher: registers command trees, parses and runs input
// (tokens split on single spaces) and gathers suggestions for the last token.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import com.mojang.brigadier.tree.CommandNode;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class CommandDispatcher<S> {
    private final CommandNode<S> root = new CommandNode<>("", null, null, null);

    public CommandNode<S> register(LiteralArgumentBuilder<S> command) {
        // Adds the tree as a new root child even if that literal exists, where Brigadier merges
        // them; walk then takes the first added.
        CommandNode<S> node = command.build();
        root.children.add(node);
        return node;
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        Map<String, Object> arguments = new HashMap<>();
        String[] tokens = input.split(" ", -1);
        CommandNode<S> node = walk(tokens, tokens.length, arguments);
        if (node == null || node.command == null) {
            throw new CommandSyntaxException("Unknown or incomplete command, see below for error", input);
        }
        return node.command.run(new CommandContext<>(source, arguments));
    }

    /**
     * Returns suggestions directly from raw input; Brigadier's takes parse results and returns a
     * future.
     */
    public Suggestions getCompletionSuggestions(String input, S source) throws CommandSyntaxException {
        Map<String, Object> arguments = new HashMap<>();
        String[] tokens = input.split(" ", -1);
        String last = tokens[tokens.length - 1];
        SuggestionsBuilder builder = new SuggestionsBuilder(input, input.length() - last.length());
        CommandNode<S> node = walk(tokens, tokens.length - 1, arguments);
        if (node == null) return builder.build();
        for (CommandNode<S> child : node.children) {
            if (child.type == null && child.name.startsWith(last.toLowerCase(Locale.ROOT))) builder.suggest(child.name);
            if (child.suggestions != null) child.suggestions.getSuggestions(new CommandContext<>(source, arguments), builder).join();
        }
        return builder.build();
    }

    private CommandNode<S> walk(String[] tokens, int count, Map<String, Object> arguments) {
        CommandNode<S> node = root;
        for (int i = 0; i < count && node != null; i++) node = node.child(tokens[i], arguments);
        return node;
    }
}
