// Stand-in of NeoForge and its loader's ModConfig: only what the mod and the host use; not the real code.
package net.neoforged.fml.config;

import com.electronwill.nightconfig.toml.TomlParser;
import java.io.IOException;
import java.nio.file.*;
import java.util.Locale;
import net.neoforged.fml.ModContainer;

public class ModConfig {
    public enum Type { COMMON, CLIENT, SERVER, STARTUP; public String extension() { return name().toLowerCase(Locale.ROOT); } }
    private final Type type; private final IConfigSpec spec; private final ModContainer container; private final String fileName;

    public ModConfig(Type type, IConfigSpec spec, ModContainer container, String fileName) { this.type = type; this.spec = spec; this.container = container; this.fileName = fileName; }
    public Type getType() { return type; }
    public IConfigSpec getSpec() { return spec; }
    public String getModId() { return container.getModId(); }
    public String getFileName() { return fileName; }
    // Host: reads folder/<fileName> (night-config TOML) when it exists, else takes the defaults.
    public void load(Path folder) {
        Path p = folder == null ? null : folder.resolve(fileName);
        try { spec.acceptConfig(p != null && Files.isRegularFile(p) ? new TomlParser().parse(Files.readString(p)) : null); }
        catch (IOException e) { throw new RuntimeException(e); }
    }
}
