/*
 * Every 1200 server ticks (once a minute at the normal 20 ticks per second), fetches the speed
 * honey acceleration manager for this server and asks it to drop invalid records. The cleanup call
 * is skipped whenever the manager reports zero targets.
 */
package com.selbetra.gugs.event;

import com.selbetra.gugs.speedhoney.SpeedHoneyAccelerationManager;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

/**
 * 速度蜂蜜加速管理器的定期清理事件处理器
 * <p>
 * 定期清理无效的记录
 */
@EventBusSubscriber(modid = "gugs")
public final class SpeedHoneyManagerEvents {
    private static final int CLEANUP_INTERVAL_TICKS = 1200;

    private SpeedHoneyManagerEvents() {
    }

    @SubscribeEvent
    public static void onServerTick(ServerTickEvent.Post event) {
        // 每分钟清理一次
        if (event.getServer().getTickCount() % CLEANUP_INTERVAL_TICKS != 0) {
            return;
        }

        // Looked up per run rather than cached, so each server instance gets its own manager.
        SpeedHoneyAccelerationManager manager = SpeedHoneyAccelerationManager.get(event.getServer());

        // 没有活动目标时跳过
        if (manager.getTotalTargetCount() == 0) {
            return;
        }

        // 清理无效记录
        manager.cleanupInvalidRecords(event.getServer());
    }
}
