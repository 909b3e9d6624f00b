// Stand-in for Brigadier's CommandSyntaxException: a message and the input up to where it failed.
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {
    private final String context;

    public CommandSyntaxException(String message, String context) {
        super(message);
        this.context = context;
    }

    public String getContext() {
        return context;
    }
}
