// Stand-in of NeoForge and its loader's IPayloadHandler: only what the mod and the host use; not the real code.
package net.neoforged.neoforge.network.handling;

@FunctionalInterface
public interface IPayloadHandler<T> {
    void handle(T payload, IPayloadContext context);
}
