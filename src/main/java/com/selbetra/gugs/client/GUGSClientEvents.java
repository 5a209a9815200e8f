/*
 * Client-side registration: binds each menu type to its screen constructor, each entity and block
 * entity type to its renderer, and asks the model system to load extra models the renderers use.
 * Each handler runs once at its registration event; the lambdas and constructor references are
 * called later, per opened menu or per renderer created.
 */
package com.selbetra.gugs.client;

import com.selbetra.gugs.blockentity.ModBlockEntities;
import com.selbetra.gugs.client.renderer.AutoCrusherRenderer;
import com.selbetra.gugs.client.renderer.AutoGeneratorRenderer;
import com.selbetra.gugs.client.renderer.MovableWheelchairRenderer;
import com.selbetra.gugs.client.renderer.SpeedHoneyAcceleratorRenderer;
import com.selbetra.gugs.client.renderer.WheelchairSeatRenderer;
import com.selbetra.gugs.entity.ModEntityTypes;
import com.selbetra.gugs.menu.ModMenuTypes;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.ModelEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;

@EventBusSubscriber(modid = "gugs", value = Dist.CLIENT)
public final class GUGSClientEvents {
	private GUGSClientEvents() {
	}

	@SubscribeEvent
	public static void registerScreens(RegisterMenuScreensEvent event) {
		// Each factory receives the client-side menu together with the player's inventory and the
		// title.
		event.register(ModMenuTypes.AUTO_CRUSHER.get(),
				(menu, playerInventory, title) -> new AutoCrusherScreen(menu, playerInventory, title));
		event.register(ModMenuTypes.AUTO_GENERATOR.get(),
				(menu, playerInventory, title) -> new AutoGeneratorScreen(menu, playerInventory, title));
		event.register(ModMenuTypes.SWISS_ARMY_INTERFACE.get(),
				(menu, playerInventory, title) -> new SwissArmyInterfaceScreen(menu, playerInventory, title));
		event.register(ModMenuTypes.KITTY_GENERATOR.get(),
				(menu, playerInventory, title) -> new KittyGeneratorScreen(menu, playerInventory, title));
	}

	@SubscribeEvent
	public static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
		event.registerEntityRenderer(ModEntityTypes.MOVABLE_WHEELCHAIR.get(), MovableWheelchairRenderer::new);
		event.registerBlockEntityRenderer(ModBlockEntities.AUTO_CRUSHER.get(), AutoCrusherRenderer::new);
		event.registerBlockEntityRenderer(ModBlockEntities.AUTO_GENERATOR.get(), AutoGeneratorRenderer::new);
		event.registerEntityRenderer(ModEntityTypes.SPEED_HONEY_ACCELERATOR.get(), SpeedHoneyAcceleratorRenderer::new);
		event.registerEntityRenderer(ModEntityTypes.WHEELCHAIR_SEAT.get(), WheelchairSeatRenderer::new);
	}

	@SubscribeEvent
	public static void registerAdditionalModels(ModelEvent.RegisterAdditional event) {
		// Models registered here are loaded and baked even though no block state points at them,
		// so the wheelchair and crusher renderers can fetch them by location.
		MovableWheelchairRenderer.MODELS.forEach(event::register);
		event.register(AutoCrusherRenderer.MOVING_MODEL);
	}
}
