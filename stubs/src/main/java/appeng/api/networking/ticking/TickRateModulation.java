// Stand-in of AE2's TickRateModulation: only what the mod and the host use; not the real code.
package appeng.api.networking.ticking;

public enum TickRateModulation { SAME, SLEEP }
