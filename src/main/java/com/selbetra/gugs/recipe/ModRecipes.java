/*
 * Holds the deferred registers for recipe types and recipe serializers in the "gugs" namespace,
 * with one holder for each entry. Weaving, auto crushing and auto generating each get a type and a
 * serializer under the same path. The eternal crown smithing recipe gets only a serializer,
 * because it uses the smithing recipe type. The holders resolve only after register has attached
 * both registers to the mod event bus and registration has run, so get must not be called before
 * then.
 */
package com.selbetra.gugs.recipe;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModRecipes {
    public static final DeferredRegister<RecipeType<?>> RECIPE_TYPES =
        DeferredRegister.create(Registries.RECIPE_TYPE, "gugs");
    public static final DeferredRegister<RecipeSerializer<?>> RECIPE_SERIALIZERS =
        DeferredRegister.create(Registries.RECIPE_SERIALIZER, "gugs");

    public static final DeferredHolder<RecipeType<?>, RecipeType<WeavingRecipe>> WEAVING_TYPE =
        RECIPE_TYPES.register(
            "weaving",
            () -> new RecipeType<WeavingRecipe>() {
                @Override
                public String toString() {
                    return "gugs:weaving";
                }
            }
        );

    /**
     * This reuses the path "weaving" from the type. Types and serializers live in separate
     * registries, so the names do not clash.
     */
    public static final DeferredHolder<RecipeSerializer<?>, RecipeSerializer<WeavingRecipe>> WEAVING_SERIALIZER =
        RECIPE_SERIALIZERS.register("weaving", WeavingRecipeSerializer::new);

    public static final DeferredHolder<RecipeType<?>, RecipeType<AutoCrushingRecipe>> AUTO_CRUSHING_TYPE =
        RECIPE_TYPES.register(
            "auto_crushing",
            () -> new RecipeType<AutoCrushingRecipe>() {
                @Override
                public String toString() {
                    return "gugs:auto_crushing";
                }
            }
        );

    public static final DeferredHolder<RecipeSerializer<?>, RecipeSerializer<AutoCrushingRecipe>> AUTO_CRUSHING_SERIALIZER =
        RECIPE_SERIALIZERS.register("auto_crushing", AutoCrushingRecipeSerializer::new);

    public static final DeferredHolder<RecipeType<?>, RecipeType<AutoGeneratingRecipe>> AUTO_GENERATING_TYPE =
        RECIPE_TYPES.register(
            "auto_generating",
            () -> new RecipeType<AutoGeneratingRecipe>() {
                @Override
                public String toString() {
                    return "gugs:auto_generating";
                }
            }
        );

    public static final DeferredHolder<RecipeSerializer<?>, RecipeSerializer<AutoGeneratingRecipe>> AUTO_GENERATING_SERIALIZER =
        RECIPE_SERIALIZERS.register("auto_generating", AutoGeneratingRecipeSerializer::new);

    /**
     * A recipe JSON whose "type" is "gugs:eternal_crown_smithing" is loaded through this
     * serializer, which EternalCrownSmithingRecipe.getSerializer returns.
     */
    public static final DeferredHolder<RecipeSerializer<?>, RecipeSerializer<EternalCrownSmithingRecipe>> ETERNAL_CROWN_SMITHING_SERIALIZER =
        RECIPE_SERIALIZERS.register("eternal_crown_smithing", EternalCrownSmithingRecipe.Serializer::new);

    private ModRecipes() {
    }

    /**
     * Call this once, with the mod event bus. A deferred register cannot be attached to a second
     * bus.
     */
    public static void register(IEventBus eventBus) {
        RECIPE_TYPES.register(eventBus);
        RECIPE_SERIALIZERS.register(eventBus);
    }
}
