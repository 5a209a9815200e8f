// Stand-in of Minecraft's ClickEvent: only what the mod and the host use; not the real code.
package net.minecraft.network.chat;

public class ClickEvent {
    private final Action action;
    private final String value;

    public ClickEvent(Action action, String value) { this.action = action; this.value = value; }
    public Action getAction() { return action; }
    public String getValue() { return value; }
    public boolean equals(Object o) { return o instanceof ClickEvent c && c.action == action && c.value.equals(value); }
    public int hashCode() { return action.hashCode() * 31 + value.hashCode(); }
    public String toString() { return "ClickEvent{action=" + action + ", value='" + value + "'}"; }

    public enum Action { OPEN_URL, OPEN_FILE, RUN_COMMAND, SUGGEST_COMMAND, CHANGE_PAGE, COPY_TO_CLIPBOARD }
}
