// Stand-in of NeoForge and its loader's ModLoader: only what the mod and the host use; not the real code.
package net.neoforged.fml;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.*;
import java.net.URI;
import java.nio.file.*;
import java.util.*;
import java.util.stream.Stream;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.*;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.common.loot.LootModifierManager;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.RegisterEvent;
import org.objectweb.asm.*;

// The loader's part of a start (host-facing).
public class ModLoader {
    // Host: sets ModList (modId, minecraft, neoforge and otherMods), empties NeoForge.EVENT_BUS, constructs the @Mod
    // classes (the client one too: the dist is the client), subscribes the @EventBusSubscriber classes, then on the mod
    // bus fires RegisterEvent per registry, RegisterCapabilitiesEvent and RegisterPayloadHandlersEvent, loads the configs
    // from configFolder (<modid>-server.toml etc.; defaults without a file) and the global loot modifiers.
    // Setup, client registration and RegisterCommandsEvent stay with the host.
    public static ModContainer load(String modId, Path configFolder, String... otherMods) {
        ModList.setLoaded(modId, otherMods);
        NeoForge.reset();
        ModContainer c = new ModContainer(modId);
        annotated(Mod.class).forEach(m -> construct(c, m));
        annotated(EventBusSubscriber.class).forEach(s -> subscribe(c, s));
        RegisterEvent.fireAll(c.getEventBus());
        c.getEventBus().post(new RegisterCapabilitiesEvent());
        c.getEventBus().post(new RegisterPayloadHandlersEvent());
        c.loadConfigs(configFolder);
        LootModifierManager.load();
        return c;
    }

    // The mod's classes carrying the annotation, read with ASM from the class files beside META-INF/neoforge.mods.toml
    // (so no other class, mixins included, is loaded), in name order.
    public static List<Class<?>> annotated(Class<? extends Annotation> annotation) {
        String desc = org.objectweb.asm.Type.getDescriptor(annotation);
        ClassLoader cl = ModLoader.class.getClassLoader();
        URI root = URI.create(cl.getResource("META-INF/neoforge.mods.toml").toString().replace("META-INF/neoforge.mods.toml", ""));
        List<Class<?>> out = new ArrayList<>();
        try {
            if (root.getScheme().equals("jar")) try { FileSystems.newFileSystem(root, Map.of()); } catch (FileSystemAlreadyExistsException e) { }
            try (Stream<Path> files = Files.walk(Path.of(root))) {
                for (Path p : files.filter(f -> f.toString().endsWith(".class")).sorted().toList()) {
                    ClassReader r = new ClassReader(Files.readAllBytes(p));
                    boolean[] hit = {false};
                    r.accept(new ClassVisitor(Opcodes.ASM9) {
                        @Override public AnnotationVisitor visitAnnotation(String d, boolean visible) { hit[0] |= d.equals(desc); return null; }
                    }, ClassReader.SKIP_CODE | ClassReader.SKIP_DEBUG | ClassReader.SKIP_FRAMES);
                    if (hit[0]) out.add(Class.forName(r.getClassName().replace('/', '.'), false, cl));
                }
            }
        } catch (IOException | ClassNotFoundException e) { throw new RuntimeException(e); }
        return out;
    }

    // Host: constructs a @Mod class; its constructor may take IEventBus, ModContainer and Dist, in any order.
    public static Object construct(ModContainer container, Class<?> modClass) {
        try {
            Constructor<?> c = modClass.getDeclaredConstructors()[0];
            c.setAccessible(true);
            return c.newInstance(Arrays.stream(c.getParameterTypes()).map(t -> t == IEventBus.class ? container.getEventBus() : t == Dist.class ? Dist.CLIENT : container).toArray());
        } catch (InvocationTargetException e) { throw rethrow(e.getCause()); } catch (ReflectiveOperationException e) { throw new RuntimeException(e); }
    }

    // Host: subscribes the static @SubscribeEvent methods of an @EventBusSubscriber class, each to the container's mod
    // bus when its event is a mod-bus event, else to NeoForge.EVENT_BUS.
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void subscribe(ModContainer container, Class<?> cls) {
        for (Method m : cls.getDeclaredMethods()) {
            SubscribeEvent s = m.getAnnotation(SubscribeEvent.class);
            if (s == null || !Modifier.isStatic(m.getModifiers())) continue;
            Class t = m.getParameterTypes()[0];
            m.setAccessible(true);
            (IModBusEvent.class.isAssignableFrom(t) ? container.getEventBus() : NeoForge.EVENT_BUS).addListener(s.priority(), s.receiveCanceled(), t, e -> {
                try { m.invoke(null, e); } catch (InvocationTargetException x) { throw rethrow(x.getCause()); } catch (IllegalAccessException x) { throw new RuntimeException(x); }
            });
        }
    }

    @SuppressWarnings("unchecked")
    static <X extends Throwable> RuntimeException rethrow(Throwable t) throws X { throw (X) t; }
}
