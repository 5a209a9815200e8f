/*
 * Gives callers an entry point to AE2-specific speed-up. The AE2 load state is read once, when the
 * class is initialised. When AE2 is absent, both methods return false or NOT_HANDLED before
 * SpeedHoneyAE2Compat is touched.
 */
package com.selbetra.gugs.compat;

import com.selbetra.gugs.compat.ae2.SpeedHoneyAE2Compat;

import java.util.function.BooleanSupplier;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.neoforged.fml.ModList;

/**
 * 速度蜂蜜加速的可选模组兼容入口，在模组未加载时保持惰性并避免提前加载 AE2 相关类。
 */
public final class SpeedHoneyCompat {
    /**
     * Read once during class initialisation and never refreshed, so each later call only checks
     * this field.
     */
    private static final boolean AE2_LOADED = ModList.get().isLoaded("ae2");

    private SpeedHoneyCompat() {
    }

    public static boolean hasAe2Tickable(ServerLevel level, BlockPos pos) {
        // 把 AE2 检测分支限制在模组真实加载后，防止在软依赖场景下提前初始化依赖。
        return AE2_LOADED && SpeedHoneyAE2Compat.hasTickable(level, pos);
    }

    public static Ae2AccelerationResult accelerateAe2(ServerLevel level, BlockPos pos, int requestedExtraTicks,
            BooleanSupplier budgetClaim) {
        // A zero or negative request is rejected here without asking AE2, so even a block AE2
        // would recognise reports handled as false.
        if (!AE2_LOADED || requestedExtraTicks <= 0) {
            return Ae2AccelerationResult.NOT_HANDLED;
        }

        return SpeedHoneyAE2Compat.accelerate(level, pos, requestedExtraTicks, budgetClaim);
    }

    /**
     * AE2 专用加速的结果包装。
     *
     * @param handled     如果该目标被本兼容类处理则为 true
     * @param invocations 实际调用的 {@code tickingRequest} 次数
     * @param idle        如果 AE2 报告该目标可睡眠或不活跃则为 true
     */
    public record Ae2AccelerationResult(boolean handled, int invocations, boolean idle) {
        /**
         * Shared result meaning the target was not handled and no ticks were run.
         */
        public static final Ae2AccelerationResult NOT_HANDLED = new Ae2AccelerationResult(false, 0, false);
    }
}
