// Stand-in of NeoForge and its loader's NeoForge: only what the mod and the host use; not the real code.
package net.neoforged.neoforge.common;

import java.util.function.Consumer;
import net.neoforged.bus.api.*;
import net.neoforged.fml.event.IModBusEvent;

/**
 * EVENT_BUS is a fixed wrapper whose delegate reset swaps out, so references taken earlier stay
 * valid; NeoForge's game bus is built once and has no reset.
 */
public class NeoForge {
    public static final IEventBus EVENT_BUS = new Bus();

    // Host: a new start in the same JVM begins with a game bus without listeners.
    public static void reset() { ((Bus) EVENT_BUS).d = newBus(); }
    static IEventBus newBus() {
        return BusBuilder.builder().classChecker(c -> { if (IModBusEvent.class.isAssignableFrom(c)) throw new IllegalArgumentException(c + " is a mod-bus event"); }).build();
    }

    static final class Bus implements IEventBus {
        IEventBus d = newBus();
        public void register(Object o) { d.register(o); }
        public void unregister(Object o) { d.unregister(o); }
        public <T extends Event> T post(T e) { return d.post(e); }
        public <T extends Event> T post(EventPriority p, T e) { return d.post(p, e); }
        public void start() { d.start(); }
        public <T extends Event> void addListener(Consumer<T> c) { d.addListener(c); }
        public <T extends Event> void addListener(Class<T> t, Consumer<T> c) { d.addListener(t, c); }
        public <T extends Event> void addListener(EventPriority p, Consumer<T> c) { d.addListener(p, c); }
        public <T extends Event> void addListener(EventPriority p, Class<T> t, Consumer<T> c) { d.addListener(p, t, c); }
        public <T extends Event> void addListener(EventPriority p, boolean r, Consumer<T> c) { d.addListener(p, r, c); }
        public <T extends Event> void addListener(EventPriority p, boolean r, Class<T> t, Consumer<T> c) { d.addListener(p, r, t, c); }
        public <T extends Event> void addListener(boolean r, Consumer<T> c) { d.addListener(r, c); }
        public <T extends Event> void addListener(boolean r, Class<T> t, Consumer<T> c) { d.addListener(r, t, c); }
    }
}
