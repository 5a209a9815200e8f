// Stand-in of Minecraft's Minecraft: only what the mod and the host use; not the real code.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;
import com.mojang.blaze3d.platform.Window;
import com.mojang.blaze3d.vertex.PoseStack;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import javax.annotation.Nullable;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.CreativeModeInventoryScreen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.model.ModelManager;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.fml.ModContainer;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.client.event.RenderPlayerEvent;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.common.NeoForge;

// The headless client the host drives: see the "Host:" members.
public class Minecraft {
    private static final int FULL_BRIGHT = 15728880, RENDER_DISTANCE = 64;
    private static Minecraft instance;
    public final Options options = new Options();
    public final Font font = new Font();
    public final GameRenderer gameRenderer = new GameRenderer();
    private final Window window = new Window();
    private final ModelManager modelManager = new ModelManager();
    private final BlockRenderDispatcher blockRenderer = new BlockRenderDispatcher();
    private final EntityRenderDispatcher entityRenderDispatcher = new EntityRenderDispatcher();
    private final Map<BlockEntityType<?>, BlockEntityRenderer<?>> blockEntityRenderers = new HashMap<>();
    public User user = new User("Dev");
    @Nullable public LocalPlayer player;
    @Nullable public ClientLevel level;
    @Nullable public Screen screen;
    // Host: the mouse position on the (scaled, 427x240) screen, and what the last frame's GUI drew.
    public int mouseX, mouseY;
    public GuiGraphics lastGui = new GuiGraphics();

    public static Minecraft getInstance() { return instance == null ? instance = new Minecraft() : instance; }
    public User getUser() { return user; }
    public Window getWindow() { return window; }
    public ModelManager getModelManager() { return modelManager; }
    public BlockRenderDispatcher getBlockRenderer() { return blockRenderer; }
    public EntityRenderDispatcher getEntityRenderDispatcher() { return entityRenderDispatcher; }
    public Function<ResourceLocation, TextureAtlasSprite> getTextureAtlas(ResourceLocation atlas) { return TextureAtlasSprite::new; }

    public void setScreen(@Nullable Screen s) {
        if (screen != null) screen.removed();
        screen = s;
        if (s != null) s.init(this, 427, 240);
    }

    // Host: the client of a joining server player: a client level over its level and a local player mirroring it.
    public LocalPlayer join(ServerPlayer sp) {
        user = new User(sp.getName().getString());
        level = new ClientLevel(sp.serverLevel());
        return player = new LocalPlayer(this, level, sp);
    }

    // Host: the client leaves (ClientPlayerNetworkEvent.LoggingOut); no player, level or screen afterwards, no key held.
    public void disconnect() {
        NeoForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut());
        player = null; level = null; screen = null;
        for (int k : List.copyOf(InputConstants.DOWN)) releaseKey(k);
        KeyMapping.ALL.forEach(m -> { while (m.consumeClick()); });
    }

    // Host: one client tick: ClientTickEvent.Pre, the client level (day time, client block-entity tickers), the local player mirrored, ClientTickEvent.Post.
    public void tick() {
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Pre());
        if (player != null) {
            if (level.server != player.server.serverLevel()) player.setLevel(level = new ClientLevel(player.server.serverLevel()));
            level.tick();
            player.mirror();
        }
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
    }

    // Host: a key (GLFW code) goes down / up. Mappings bound to it, in an active context with their modifier held,
    // are pressed (one click each) / released; the sneak and movement keys reach the server as the game's input packets do.
    public void pressKey(int key) { InputConstants.DOWN.add(key); KeyMapping.press(key, true); if (player != null) player.sendInput(); }
    public void releaseKey(int key) { InputConstants.DOWN.remove(key); KeyMapping.press(key, false); if (player != null) player.sendInput(); }

    // Host: the mouse wheel. In game (no screen) it fires InputEvent.MouseScrollingEvent and, unless a handler cancels it,
    // moves the hotbar selection. Returns whether the event was cancelled.
    public boolean scroll(double deltaY) {
        if (screen != null || player == null) return false;
        player.mirror();
        boolean cancelled = NeoForge.EVENT_BUS.post(new InputEvent.MouseScrollingEvent(deltaY)).isCanceled();
        if (!cancelled && deltaY != 0) { Inventory inv = player.getInventory(); inv.selected = Math.floorMod(inv.selected - (int) Math.signum(deltaY), 9); }
        return cancelled;
    }

    // Host (when a menu opens): the client menu becomes the local player's and its registered screen opens.
    public Screen openMenuScreen(AbstractContainerMenu menu, Component title) {
        player.containerMenu = menu;
        setScreen(MenuScreens.create(menu, player.getInventory(), title));
        return screen;
    }

    // Host: the inventory key: the inventory screen (the creative one for a creative player).
    public Screen openInventory() {
        setScreen(player.getAbilities().instabuild ? new CreativeModeInventoryScreen(player) : new InventoryScreen(player));
        return screen;
    }

    // Host: the mod list's "Config" button: the mod's IConfigScreenFactory screen, or null.
    public Screen openConfigScreen(ModContainer mod) {
        setScreen(mod.getCustomExtension(IConfigScreenFactory.class).map(f -> f.createScreen(mod, screen)).orElse(null));
        return screen;
    }

    // Host: one frame. Each block entity and entity within 64 blocks of the local player goes to its renderer
    // (drawing nothing; players fire RenderPlayerEvent.Pre, the local player as if seen in third person), then the open screen.
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void renderFrame(float partialTick) {
        PoseStack pose = new PoseStack();
        entityRenderDispatcher.camera.setup(player);
        double d = RENDER_DISTANCE * RENDER_DISTANCE;
        for (BlockEntity be : level.getBlockEntities()) {
            if (be.getBlockPos().getCenter().distanceToSqr(player.position()) > d) continue;
            BlockEntityRenderer r = blockEntityRenderers.computeIfAbsent(be.getType(), t -> {
                BlockEntityRendererProvider<?> p = EntityRenderersEvent.BLOCK_ENTITY_PROVIDERS.get(t);
                return p == null ? null : p.create(new BlockEntityRendererProvider.Context());
            });
            if (r != null) r.render(be, partialTick, pose, MultiBufferSource.NOOP, FULL_BRIGHT, OverlayTexture.NO_OVERLAY);
        }
        for (Entity e : level.getAllEntities()) {
            if (e.distanceToSqr(player) > d) continue;
            if (e instanceof Player p) renderPlayer(p == player.server ? player : p, partialTick);
            else ((net.minecraft.client.renderer.entity.EntityRenderer) entityRenderDispatcher.getRenderer(e)).render(e, e.getYRot(), partialTick, pose, MultiBufferSource.NOOP, FULL_BRIGHT);
        }
        lastGui = new GuiGraphics();
        if (screen != null) screen.render(lastGui, mouseX, mouseY, partialTick);
    }

    // A player drawn in the world or in a screen's preview: RenderPlayerEvent.Pre; the player model itself draws nothing.
    public void renderPlayer(Player p, float partialTick) { NeoForge.EVENT_BUS.post(new RenderPlayerEvent.Pre(p, partialTick, new PoseStack(), MultiBufferSource.NOOP, FULL_BRIGHT)); }
}
