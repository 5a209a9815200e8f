// Stand-in of Jade's IBlockComponentProvider: only what the mod and the host use; not the real code.
package snownee.jade.api;

public interface IBlockComponentProvider {
}
