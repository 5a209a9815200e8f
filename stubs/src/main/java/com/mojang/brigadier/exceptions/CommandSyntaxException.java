// Stand-in of Mojang's brigadier's CommandSyntaxException: only what the mod and the host use; not the real code.
package com.mojang.brigadier.exceptions;

import com.mojang.brigadier.Message;

public class CommandSyntaxException extends Exception {
    private final Object type;
    private final Message message;
    private final String input;
    private final int cursor;

    public CommandSyntaxException(Object type, Message message) { this(type, message, null, -1); }
    public CommandSyntaxException(Object type, Message message, String input, int cursor) {
        // The false flags mean no stack trace or suppressed exceptions are ever recorded, where
        // brigadier records both unless its stack-trace switch is turned off.
        super(message.getString(), null, false, false);
        this.type = type; this.message = message; this.input = input; this.cursor = cursor;
    }
    public Object getType() { return type; }
    public Message getRawMessage() { return message; }
    public String getInput() { return input; }
    public int getCursor() { return cursor; }
    public String getContext() {
        if (input == null || cursor < 0) return null;
        int c = Math.min(input.length(), cursor);
        return (c > 10 ? "..." : "") + input.substring(Math.max(0, c - 10), c) + "<--[HERE]";
    }
    public String getMessage() { String c = getContext(); return message.getString() + (c == null ? "" : " at position " + cursor + ": " + c); }
}
