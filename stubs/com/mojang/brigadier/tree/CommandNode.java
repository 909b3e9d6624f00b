// Stand-in for Brigadier's command tree node: a literal (type null) or an argument, its command,
// its suggestions and its children.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class CommandNode<S> {
    public final String name;
    public final ArgumentType<?> type;
    public final SuggestionProvider<S> suggestions;
    public final Command<S> command;
    public final List<CommandNode<S>> children = new ArrayList<>();

    public CommandNode(String name, ArgumentType<?> type, SuggestionProvider<S> suggestions, Command<S> command) {
        this.name = name;
        this.type = type;
        this.suggestions = suggestions;
        this.command = command;
    }

    /** The child that takes {@code token}, literals first; an argument's value goes into {@code arguments}. */
    public CommandNode<S> child(String token, Map<String, Object> arguments) {
        for (CommandNode<S> child : children) {
            if (child.type == null && child.name.equals(token)) return child;
        }
        for (CommandNode<S> child : children) {
            if (child.type == null) continue;
            try {
                arguments.put(child.name, child.type.parse(token));
                return child;
            } catch (CommandSyntaxException e) {
                // not this argument
            }
        }
        return null;
    }
}
