// Stand-in of Jade's JadeIds: only what the mod and the host use; not the real code.
package snownee.jade.api;

public final class JadeIds {
}
