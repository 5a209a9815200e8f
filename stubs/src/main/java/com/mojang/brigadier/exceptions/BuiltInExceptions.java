// Stand-in of Mojang's brigadier's BuiltInExceptions: only what the mod and the host use; not the real code.
package com.mojang.brigadier.exceptions;

import com.mojang.brigadier.LiteralMessage;

// Worded as the game shows them (the game swaps in its own English texts for brigadier's).
public final class BuiltInExceptions {
    private static SimpleCommandExceptionType s(String m) { return new SimpleCommandExceptionType(new LiteralMessage(m)); }
    private static DynamicCommandExceptionType d(String f) { return new DynamicCommandExceptionType(a -> new LiteralMessage(String.format(f, a))); }
    private static Dynamic2CommandExceptionType d2(String f) { return new Dynamic2CommandExceptionType((a, b) -> new LiteralMessage(String.format(f, a, b))); }

    /**
     * Exposed as static fields, where brigadier's BuiltInExceptions has instance methods reached
     * through CommandSyntaxException.BUILT_IN_EXCEPTIONS; in these number texts %1$s is the value
     * found and %2$s the limit.
     */
    public static final Dynamic2CommandExceptionType INTEGER_TOO_LOW = d2("Integer must not be less than %2$s, found %1$s");
    public static final Dynamic2CommandExceptionType INTEGER_TOO_HIGH = d2("Integer must not be more than %2$s, found %1$s");
    public static final Dynamic2CommandExceptionType LONG_TOO_LOW = d2("Long must not be less than %2$s, found %1$s");
    public static final Dynamic2CommandExceptionType LONG_TOO_HIGH = d2("Long must not be more than %2$s, found %1$s");
    public static final DynamicCommandExceptionType LITERAL_INCORRECT = d("Expected literal %s");
    public static final SimpleCommandExceptionType READER_EXPECTED_START_OF_QUOTE = s("Expected quote to start a string");
    public static final SimpleCommandExceptionType READER_EXPECTED_END_OF_QUOTE = s("Unclosed quoted string");
    public static final DynamicCommandExceptionType READER_INVALID_ESCAPE = d("Invalid escape sequence '\\%s' in quoted string");
    public static final DynamicCommandExceptionType READER_INVALID_BOOL = d("Invalid boolean, expected 'true' or 'false' but found '%s'");
    public static final SimpleCommandExceptionType READER_EXPECTED_BOOL = s("Expected boolean");
    public static final DynamicCommandExceptionType READER_INVALID_INT = d("Invalid integer '%s'");
    public static final SimpleCommandExceptionType READER_EXPECTED_INT = s("Expected integer");
    public static final DynamicCommandExceptionType READER_INVALID_LONG = d("Invalid long '%s'");
    public static final SimpleCommandExceptionType READER_EXPECTED_LONG = s("Expected long");
    public static final SimpleCommandExceptionType DISPATCHER_UNKNOWN_COMMAND = s("Unknown or incomplete command, see below for error");
    public static final SimpleCommandExceptionType DISPATCHER_UNKNOWN_ARGUMENT = s("Incorrect argument for command");
    public static final SimpleCommandExceptionType DISPATCHER_EXPECTED_ARGUMENT_SEPARATOR = s("Expected whitespace to end one argument, but found trailing data");
}
