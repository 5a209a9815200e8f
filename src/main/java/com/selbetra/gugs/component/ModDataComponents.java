/*
 * Declares the mod's item data component types in one deferred register. Each type is built by the
 * private register helper from a save codec and a network stream codec, so every component
 * persists with the stack and syncs to clients. The holders resolve only after register(IEventBus)
 * attaches the register to the mod event bus.
 */
package com.selbetra.gugs.component;

import com.mojang.serialization.Codec;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.item.component.CustomData;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Every data component of the mod. Each one is saved with the stack and synced to clients.
 */
public final class ModDataComponents {
    /**
     * Every component here is registered under the gugs namespace.
     */
    public static final DeferredRegister<DataComponentType<?>> DATA_COMPONENTS =
            DeferredRegister.create(Registries.DATA_COMPONENT_TYPE, "gugs");

    public static final DeferredHolder<DataComponentType<?>, DataComponentType<BatteryData>> BATTERY_DATA =
            register("battery_data", BatteryData.CODEC, BatteryData.STREAM_CODEC);
    /**
     * CustomData carries an arbitrary tag, so the captured entity's data keeps whatever shape it
     * was saved in.
     */
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<CustomData>> CAPTURED_ENTITY =
            register("captured_entity", CustomData.CODEC, CustomData.STREAM_CODEC);
    /**
     * The integer components use VAR_INT, which sends small values in fewer bytes.
     */
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<Integer>> CONCRETE_BOX_COLOR =
            register("concrete_box_color", Codec.INT, ByteBufCodecs.VAR_INT);
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<Integer>> ELNINAS_WAND_WEATHER_MODE =
            register("elninas_wand_weather_mode", Codec.INT, ByteBufCodecs.VAR_INT);
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<Integer>> LANINOS_WAND_TIME_MODE =
            register("laninos_wand_time_mode", Codec.INT, ByteBufCodecs.VAR_INT);
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<Integer>> KITTY_BADGE_PROGRESS =
            register("kitty_badge_progress", Codec.INT, ByteBufCodecs.VAR_INT);
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<MoneybagContents>> MONEYBAG_CONTENTS =
            register("moneybag_contents", MoneybagContents.CODEC, MoneybagContents.STREAM_CODEC);
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<PackageContents>> PACKAGE_CONTENTS =
            register("package_contents", PackageContents.CODEC, PackageContents.STREAM_CODEC);
    /**
     * This is the only long-valued component, and it uses the matching VAR_LONG encoding.
     */
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<Long>> SPEED_HONEY_TIME =
            register("speed_honey_time", Codec.LONG, ByteBufCodecs.VAR_LONG);
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<Boolean>> ANVIL_DROP_MODE_ENABLED =
            register("anvil_drop_mode_enabled", Codec.BOOL, ByteBufCodecs.BOOL);

    private ModDataComponents() {
    }

    /**
     * T ties both codecs to one value type, so a mismatched pair fails to compile.
     */
    private static <T> DeferredHolder<DataComponentType<?>, DataComponentType<T>> register(
            String name, Codec<T> codec, StreamCodec<? super RegistryFriendlyByteBuf, T> streamCodec) {
        // The supplier runs when registration happens, not when the class loads, so the built type
        // exists only after that.
        return DATA_COMPONENTS.register(name, () -> DataComponentType.<T>builder()
                .persistent(codec)
                .networkSynchronized(streamCodec)
                .build());
    }

    public static void register(IEventBus modEventBus) {
        // This has to run during mod setup, before the registry events fire, or none of the
        // holders above will resolve.
        DATA_COMPONENTS.register(modEventBus);
    }
}
