// Stand-in of JEI's runtime (plugin loading and its recipe registry): runs the @JeiPlugin classes' hooks and keeps what they registered; not the real code.
package mezz.jei;

import java.util.*;
import mezz.jei.api.*;
import mezz.jei.api.gui.builder.*;
import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.gui.ingredient.*;
import mezz.jei.api.helpers.*;
import mezz.jei.api.ingredients.IIngredientType;
import mezz.jei.api.recipe.*;
import mezz.jei.api.recipe.category.IRecipeCategory;
import mezz.jei.api.registration.*;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;

public final class StandInJei implements IRecipeCategoryRegistration, IRecipeRegistration, IRecipeCatalystRegistration, IJeiHelpers, IGuiHelper {
    public static StandInJei last;
    public final List<IModPlugin> plugins = new ArrayList<>();
    public final Map<ResourceLocation, Category<?>> categories = new LinkedHashMap<>();

    // Call on the client once a level is there (the mod's plugin reads recipes from Minecraft.getInstance().level).
    public static StandInJei run(Iterable<Class<?>> classes) throws ReflectiveOperationException {
        // Only the three hooks declared in the IModPlugin stub run, each across all plugins before
        // the next. Every recipe is then laid out and drawn once, right away, whereas JEI lays a
        // recipe out when its page is shown.
        StandInJei jei = last = new StandInJei();
        for (Class<?> c : classes) if (c.isAnnotationPresent(JeiPlugin.class)) jei.plugins.add((IModPlugin) c.getDeclaredConstructor().newInstance());
        for (IModPlugin p : jei.plugins) p.registerCategories(jei);
        for (IModPlugin p : jei.plugins) p.registerRecipes(jei);
        for (IModPlugin p : jei.plugins) p.registerRecipeCatalysts(jei);
        for (Category<?> c : jei.categories.values()) c.layOut();
        return jei;
    }

    public Category<?> category(String uid) { return categories.get(ResourceLocation.fromNamespaceAndPath(uid.substring(0, uid.indexOf(':')), uid.substring(uid.indexOf(':') + 1))); }

    public IJeiHelpers getJeiHelpers() { return this; }
    public IGuiHelper getGuiHelper() { return this; }
    public IDrawable createDrawableItemStack(ItemStack stack) { return new Drawable(stack); }
    public IDrawable getSlotDrawable() { return new Drawable(ItemStack.EMPTY); }
    public void addRecipeCategories(IRecipeCategory<?>... cats) { for (IRecipeCategory<?> c : cats) categories.put(c.getRecipeType().getUid(), new Category<>(c)); }
    @SuppressWarnings("unchecked") public <T> void addRecipes(RecipeType<T> type, List<T> recipes) { Category<T> c = (Category<T>) categories.get(type.getUid()); if (c != null) c.recipes.addAll(recipes); }
    public void addRecipeCatalyst(ItemStack stack, RecipeType<?>... types) { for (RecipeType<?> t : types) if (categories.containsKey(t.getUid())) categories.get(t.getUid()).catalysts.add(stack); }

    public record Drawable(ItemStack stack) implements IDrawable {}

    public static final class Category<T> {
        public final IRecipeCategory<T> category;
        public final List<T> recipes = new ArrayList<>();
        public final List<ItemStack> catalysts = new ArrayList<>();
        public final List<List<Slot>> layouts = new ArrayList<>();
        Category(IRecipeCategory<T> category) { this.category = category; }
        public Component title() { return category.getTitle(); }
        void layOut() {
            for (T r : recipes) {
                List<Slot> slots = new ArrayList<>();
                // The focus group passed in is always empty, and draw gets a fresh GuiGraphics
                // with the mouse at 0, 0 rather than JEI's current focus and pointer.
                category.setRecipe((role, x, y) -> { Slot s = new Slot(role, x, y); slots.add(s); return s; }, r, new IFocusGroup() {});
                layouts.add(slots);
                category.draw(r, new IRecipeSlotsView() {}, new GuiGraphics(), 0, 0);
            }
        }
    }

    public static final class Slot implements IRecipeSlotBuilder, IRecipeSlotView {
        public final RecipeIngredientRole role; public final int x, y;
        public final List<Object> ingredients = new ArrayList<>();
        public IDrawable background; public long fluidCapacity;
        final List<IRecipeSlotRichTooltipCallback> tooltips = new ArrayList<>();
        Slot(RecipeIngredientRole role, int x, int y) { this.role = role; this.x = x; this.y = y; }
        public List<ItemStack> items() { return ingredients.stream().filter(o -> o instanceof ItemStack).map(o -> (ItemStack) o).toList(); }
        public List<Component> tooltip() { List<Component> l = new ArrayList<>(); for (var t : tooltips) t.onRichTooltip(this, l::add); return l; }
        public Slot addIngredients(Ingredient ingredient) { return addItemStacks(List.of(ingredient.getItems())); }
        public <T> Slot addIngredients(IIngredientType<T> type, List<T> list) { ingredients.addAll(list); return this; }
        public Slot addItemStack(ItemStack stack) { ingredients.add(stack); return this; }
        public Slot addItemStacks(List<ItemStack> stacks) { ingredients.addAll(stacks); return this; }
        /**
         * The offsets are ignored; only the drawable is kept.
         */
        public Slot setBackground(IDrawable d, int dx, int dy) { background = d; return this; }
        /**
         * Only the capacity is kept; showCapacity, width and height, which JEI uses to draw the
         * fluid, are ignored.
         */
        public Slot setFluidRenderer(long capacity, boolean showCapacity, int w, int h) { fluidCapacity = capacity; return this; }
        public Slot addRichTooltipCallback(IRecipeSlotRichTooltipCallback c) { tooltips.add(c); return this; }
    }
}
