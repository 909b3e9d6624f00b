// Stand-in for Brigadier's ArgumentBuilder: children and the command of a node being built.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.tree.CommandNode;

import java.util.ArrayList;
import java.util.List;

public abstract class ArgumentBuilder<S, T extends ArgumentBuilder<S, T>> {
    private final List<ArgumentBuilder<S, ?>> arguments = new ArrayList<>();
    protected Command<S> command;

    public T then(ArgumentBuilder<S, ?> argument) {
        arguments.add(argument);
        return getThis();
    }

    public T executes(Command<S> newCommand) {
        command = newCommand;
        return getThis();
    }

    protected abstract T getThis();

    protected abstract CommandNode<S> node();

    public CommandNode<S> build() {
        CommandNode<S> node = node();
        // Same-named children are all kept here; Brigadier merges them.
        for (ArgumentBuilder<S, ?> argument : arguments) node.children.add(argument.build());
        return node;
    }
}
