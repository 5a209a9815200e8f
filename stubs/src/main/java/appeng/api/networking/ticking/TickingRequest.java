// Stand-in of AE2's TickingRequest: only what the mod and the host use; not the real code.
package appeng.api.networking.ticking;

public record TickingRequest(int minTickRate, int maxTickRate, boolean isSleeping) {
}
