// Stand-in of Jade's IPluginConfig: only what the mod and the host use; not the real code.
package snownee.jade.api.config;

public interface IPluginConfig {
}
