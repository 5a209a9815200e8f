// Stand-in of Mojang's brigadier's StringReader: only what the mod and the host use; not the real code.
package com.mojang.brigadier;

import com.mojang.brigadier.exceptions.BuiltInExceptions;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

/**
 * Reads ints, longs, booleans and strings as brigadier's reader does, but has no readDouble,
 * readFloat or expect methods and does not implement ImmutableStringReader.
 */
public class StringReader {
    private final String string;
    private int cursor;

    public StringReader(String string) { this.string = string; }
    public StringReader(StringReader other) { this.string = other.string; this.cursor = other.cursor; }

    public String getString() { return string; }
    public int getCursor() { return cursor; }
    public void setCursor(int c) { cursor = c; }
    public String getRead() { return string.substring(0, cursor); }
    public String getRemaining() { return string.substring(cursor); }
    public int getRemainingLength() { return string.length() - cursor; }
    public boolean canRead(int n) { return cursor + n <= string.length(); }
    public boolean canRead() { return canRead(1); }
    public char peek() { return string.charAt(cursor); }
    public char peek(int o) { return string.charAt(cursor + o); }
    public char read() { return string.charAt(cursor++); }
    public void skip() { cursor++; }
    public void skipWhitespace() { while (canRead() && Character.isWhitespace(peek())) skip(); }

    public static boolean isAllowedNumber(char c) { return c >= '0' && c <= '9' || c == '.' || c == '-'; }
    public static boolean isAllowedInUnquotedString(char c) { return c >= '0' && c <= '9' || c >= 'A' && c <= 'Z' || c >= 'a' && c <= 'z' || c == '_' || c == '-' || c == '.' || c == '+'; }

    private String readNumber() { int s = cursor; while (canRead() && isAllowedNumber(peek())) skip(); return string.substring(s, cursor); }
    public int readInt() throws CommandSyntaxException {
        int s = cursor; String n = readNumber();
        if (n.isEmpty()) throw BuiltInExceptions.READER_EXPECTED_INT.createWithContext(this);
        try { return Integer.parseInt(n); } catch (NumberFormatException e) { cursor = s; throw BuiltInExceptions.READER_INVALID_INT.createWithContext(this, n); }
    }
    public long readLong() throws CommandSyntaxException {
        int s = cursor; String n = readNumber();
        if (n.isEmpty()) throw BuiltInExceptions.READER_EXPECTED_LONG.createWithContext(this);
        try { return Long.parseLong(n); } catch (NumberFormatException e) { cursor = s; throw BuiltInExceptions.READER_INVALID_LONG.createWithContext(this, n); }
    }
    public String readUnquotedString() { int s = cursor; while (canRead() && isAllowedInUnquotedString(peek())) skip(); return string.substring(s, cursor); }
    public String readQuotedString() throws CommandSyntaxException {
        if (!canRead()) return "";
        char q = peek();
        if (q != '"' && q != '\'') throw BuiltInExceptions.READER_EXPECTED_START_OF_QUOTE.createWithContext(this);
        skip();
        StringBuilder sb = new StringBuilder();
        boolean esc = false;
        while (canRead()) {
            char c = read();
            if (esc) { if (c != q && c != '\\') { cursor--; throw BuiltInExceptions.READER_INVALID_ESCAPE.createWithContext(this, String.valueOf(c)); } sb.append(c); esc = false; }
            else if (c == '\\') esc = true;
            else if (c == q) return sb.toString();
            else sb.append(c);
        }
        throw BuiltInExceptions.READER_EXPECTED_END_OF_QUOTE.createWithContext(this);
    }
    public String readString() throws CommandSyntaxException { return canRead() && (peek() == '"' || peek() == '\'') ? readQuotedString() : readUnquotedString(); }
    public boolean readBoolean() throws CommandSyntaxException {
        int s = cursor; String v = readString();
        if (v.isEmpty()) throw BuiltInExceptions.READER_EXPECTED_BOOL.createWithContext(this);
        if (v.equals("true")) return true;
        if (v.equals("false")) return false;
        cursor = s;
        throw BuiltInExceptions.READER_INVALID_BOOL.createWithContext(this, v);
    }
}
