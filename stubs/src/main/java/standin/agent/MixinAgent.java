// Stand-in of NeoForge's loader: its mixin agent, applying the mixin configs that META-INF/neoforge.mods.toml lists to classes as they load; not the real code.
package standin.agent;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;
import com.llamalad7.mixinextras.MixinExtrasBootstrap;
import java.io.InputStreamReader;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.ProtectionDomain;
import java.util.*;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.Opcodes;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;

public final class MixinAgent implements ClassFileTransformer {
    static final String TOML = "META-INF/neoforge.mods.toml";
    // Configs that wait for their requiredMods, and the class path roots (the stand-in's and each mod's) whose classes Mixin sees.
    private static final Map<String, List<String>> WAITING = new LinkedHashMap<>();
    private static final Set<String> ROOTS = new HashSet<>();

    public static void premain(String args, Instrumentation inst) throws Exception {
        // The event bus logs through log4j's API: the loader gives it log4j's simple logger.
        if (System.getProperty("log4j2.loggerContextFactory") == null) System.setProperty("log4j2.loggerContextFactory", "org.apache.logging.log4j.simple.SimpleLoggerContextFactory");
        MixinBootstrap.init();
        MixinExtrasBootstrap.init();
        ROOTS.add(MixinAgent.class.getProtectionDomain().getCodeSource().getLocation().toString());
        for (URL url : Collections.list(StandInMixinService.loader().getResources(TOML))) {
            String u = url.toString();
            ROOTS.add(u.substring(u.startsWith("jar:") ? 4 : 0, u.length() - TOML.length() - (u.startsWith("jar:") ? 2 : 0)));
            Config toml;
            try (var in = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) { toml = new TomlParser().parse(in); }
            for (Config mixin : toml.<List<Config>>getOrElse("mixins", List.of())) {
                List<String> required = mixin.getOrElse("requiredMods", List.of());
                if (required.isEmpty()) Mixins.addConfiguration(mixin.get("config"));
                else WAITING.put(mixin.get("config"), required);
            }
        }
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        inst.addTransformer(new MixinAgent());
    }

    // The host tells which other mods are loaded; configs whose requiredMods are all among them are added, for the classes that load next.
    public static synchronized void modsLoaded(Set<String> mods) {
        if (StandInMixinService.transformer == null) throw new IllegalStateException("The mixin agent is not running: start java with -javaagent:stubs/target/gugs-stubs-1.0.0.jar");
        if (!WAITING.entrySet().removeIf(e -> {
            if (!mods.containsAll(e.getValue())) return false;
            Mixins.addConfiguration(e.getKey());
            return true;
        })) return;
        // Mixin only looks for added configs until it has mixed a class: reopen that window.
        try {
            Field processor = StandInMixinService.transformer.getClass().getDeclaredField("processor");
            processor.setAccessible(true);
            Object p = processor.get(StandInMixinService.transformer);
            Field count = p.getClass().getDeclaredField("transformedCount");
            count.setAccessible(true);
            count.setInt(p, 0);
        } catch (ReflectiveOperationException e) { throw new IllegalStateException(e); }
    }

    public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
        if (name == null || redefined != null || domain == null || domain.getCodeSource() == null
                || name.startsWith("standin/agent/") || !ROOTS.contains(domain.getCodeSource().getLocation().toString())) return null;
        String dotted = name.replace('/', '.');
        try {
            return StandInMixinService.transformer.transformClassBytes(dotted, dotted, bytes);
        } catch (Throwable t) {
            // The JVM ignores a transformer's exception and would load the class unmixed: report it and make the load fail
            // instead (NoClassDefFoundError "wrong name") with a class file of another name.
            System.err.println("Mixin failed to transform " + dotted + ":");
            t.printStackTrace();
            ClassWriter w = new ClassWriter(0);
            w.visit(Opcodes.V21, Opcodes.ACC_PUBLIC, "mixin failed on this class, see the error printed above", null, "java/lang/Object", null);
            return w.toByteArray();
        } finally {
            StandInMixinService.LOADED.add(dotted);
        }
    }
}
