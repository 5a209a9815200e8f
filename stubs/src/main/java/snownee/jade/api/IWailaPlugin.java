// Stand-in of Jade's IWailaPlugin: only what the mod and the host use; not the real code.
package snownee.jade.api;

public interface IWailaPlugin {
    default void registerClient(IWailaClientRegistration registration) {}
}
