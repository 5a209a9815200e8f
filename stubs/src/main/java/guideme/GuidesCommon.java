// Stand-in of GuideME's GuidesCommon: only what the mod and the host use; not the real code.
package guideme;

public final class GuidesCommon {
}
