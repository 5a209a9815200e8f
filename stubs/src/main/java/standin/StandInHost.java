// Stand-in of the game and its loader: starts the mod as the loader does, runs an integrated server with its one client, and is what main and the tests drive; not the real code.
package standin;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.mojang.brigadier.tree.ArgumentCommandNode;
import com.mojang.brigadier.tree.CommandNode;
import java.io.*;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.function.BiConsumer;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;
import net.minecraft.client.Minecraft;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.locale.Language;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MerchantMenu;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.storage.loot.LootTable;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.fml.ModLoader;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.event.*;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.server.ServerStoppedEvent;
import net.neoforged.neoforge.event.tick.LevelTickEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.util.TriState;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import org.lwjgl.glfw.GLFW;
import standin.agent.MixinAgent;

public final class StandInHost {
    static final String TOML = "META-INF/neoforge.mods.toml";
    public static final BooleanSupplier HAS_TIME = () -> true;
    public static String modId, modName;
    public static ModContainer mod;
    public static final RecipeManager RECIPES = new RecipeManager();
    public static MinecraftServer server;
    private static final Map<Path, Path> ROOTS = new LinkedHashMap<>();
    private static boolean jeiRun;

    private StandInHost() {}

    // The loader's part, then a new server with an overworld and a nether. A later start in the same JVM stops the
    // server before (ServerStoppedEvent) and loads the mod anew (the registries rebind their entries).
    public static synchronized MinecraftServer start(String... otherMods) {
        stop();
        Config meta = parse(Objects.requireNonNull(StandInHost.class.getClassLoader().getResource(TOML), "no " + TOML + " on the class path"));
        Config first = meta.<List<Config>>get("mods").getFirst();
        modId = first.get("modId");
        modName = first.getOrElse("displayName", modId);
        Set<String> loaded = new HashSet<>(List.of(otherMods));
        loaded.addAll(List.of(modId, "minecraft", "neoforge"));
        MixinAgent.modsLoaded(loaded);
        // The game's bootstrap: the vanilla content is registered before mods load.
        Items.bootstrap();
        CreativeModeTabs.bootstrap();
        Enchantments.bootstrap();
        if (loaded.contains("ae2")) appeng.StandInAE2.register();
        mod = ModLoader.load(modId, runDir(), otherMods);
        if (loaded.contains("curios")) NeoForge.EVENT_BUS.addListener(net.neoforged.neoforge.event.tick.PlayerTickEvent.Post.class, e -> top.theillusivec4.curios.StandInCurios.tick(e.getEntity()));
        // Apothic Attributes' part: its flying effect (what it does to the player is not modelled).
        if (loaded.contains("apothic_attributes")) Registry.register(BuiltInRegistries.MOB_EFFECT, ResourceLocation.fromNamespaceAndPath("apothic_attributes", "flying"), new net.minecraft.world.effect.MobEffect(net.minecraft.world.effect.MobEffectCategory.BENEFICIAL, 0) {});
        // Create's part: the blocks and the item the mod names by id (what they do in Create is not modelled).
        if (loaded.contains("create")) {
            for (String b : List.of("andesite_casing", "andesite_alloy_block")) Registry.register(BuiltInRegistries.BLOCK, ResourceLocation.fromNamespaceAndPath("create", b), new net.minecraft.world.level.block.Block(net.minecraft.world.level.block.state.BlockBehaviour.Properties.of()));
            Registry.register(BuiltInRegistries.ITEM, ResourceLocation.fromNamespaceAndPath("create", "crushing_wheel"), new Item(new Item.Properties()));
        }
        IEventBus bus = mod.getEventBus();
        bus.post(new FMLClientSetupEvent());
        bus.post(new RegisterMenuScreensEvent());
        bus.post(new EntityRenderersEvent.RegisterRenderers());
        bus.post(new RegisterKeyMappingsEvent());
        bus.post(new ModelEvent.RegisterAdditional());
        bus.post(new RegisterClientExtensionsEvent());
        loadData();
        server = new MinecraftServer(new Commands(), RECIPES);
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(server.getCommands().getDispatcher()));
        ServerPlayer.menuOpenHook = StandInHost::menuOpened;
        ServerPlayer.menuCloseHook = p -> { if (isLocal(p)) { mc().player.containerMenu = mc().player.inventoryMenu; mc().setScreen(null); } };
        ServerPlayer.merchantOffersHook = (p, id, offers) -> { if (isLocal(p) && mc().player.containerMenu instanceof MerchantMenu m && m.containerId == id) m.setOffers(offers); };
        jeiRun = false;
        dev.ftb.mods.ftbquests.quest.ServerQuestFile.INSTANCE = ModList.get().isLoaded("ftbquests") ? new dev.ftb.mods.ftbquests.quest.ServerQuestFile() : null;
        if (ModList.get().isLoaded("jade")) run(() -> snownee.jade.StandInJade.run(ModLoader.annotated(snownee.jade.api.WailaPlugin.class)));
        return server;
    }

    // The server stops (ServerStoppedEvent) and the client leaves; nothing when no server runs.
    public static synchronized void stop() {
        if (server == null) return;
        if (mc().player != null) mc().disconnect();
        NeoForge.EVENT_BUS.post(new ServerStoppedEvent(server));
        server = null;
    }

    public static Path runDir() { return Path.of(System.getProperty("standin.runDir", "run")); }

    // A player logs into the overworld. The first player online gets the client (a LocalPlayer in a ClientLevel), before
    // PlayerLoggedInEvent so that what the handlers send to it arrives, as the game queues it.
    public static ServerPlayer join(String name) {
        ServerLevel level = server.overworld();
        ServerPlayer p = new ServerPlayer(server, level, name);
        p.moveTo(0.5, 64, 0.5, 0, 0);
        server.getPlayerList().addPlayer(p);
        level.addNewPlayer(p);
        if (mc().player == null) mc().join(p);
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(p));
        if (!jeiRun && mc().player != null && ModList.get().isLoaded("jei")) {
            jeiRun = true;
            run(() -> mezz.jei.StandInJei.run(ModLoader.annotated(mezz.jei.api.JeiPlugin.class)));
        }
        return p;
    }

    public static void leave(ServerPlayer p) {
        if (isLocal(p)) mc().disconnect();
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(p));
        p.serverLevel().removePlayerImmediately(p, Entity.RemovalReason.UNLOADED_WITH_PLAYER);
        server.getPlayerList().removePlayer(p);
    }

    // n game ticks: the server's (ServerTickEvent, each level between LevelTickEvent.Pre/Post), then the client's tick and
    // frame; an open menu's contents go from the server menu to the client's, as the game's container packets do.
    public static void tick(int n) {
        for (int i = 0; i < n; i++) {
            server.nextTick();
            NeoForge.EVENT_BUS.post(new ServerTickEvent.Pre(HAS_TIME, server));
            for (ServerLevel level : server.getAllLevels()) {
                NeoForge.EVENT_BUS.post(new LevelTickEvent.Pre(HAS_TIME, level));
                level.tick(HAS_TIME);
                NeoForge.EVENT_BUS.post(new LevelTickEvent.Post(HAS_TIME, level));
            }
            NeoForge.EVENT_BUS.post(new ServerTickEvent.Post(HAS_TIME, server));
            Minecraft mc = mc();
            mc.tick();
            if (mc.player == null) continue;
            AbstractContainerMenu menu = mc.player.server.containerMenu;
            if (menu != mc.player.server.inventoryMenu && menu.containerId == mc.player.containerMenu.containerId) menu.syncTo(mc.player.containerMenu);
            mc.renderFrame(0);
        }
    }

    // ---- Player actions. Each runs as the game does: the client's side first (the local player in the client level, a
    // prediction that is undone afterwards: the two sides share one inventory), then the server's side.

    // Right-click on a block's face: RightClickBlock, then the block's useItemOn and (main hand) useWithoutItem unless the
    // player sneaks with something in hand, then the item's useOn; when nothing took the click (and the item's useOn did not
    // fail it), the item is used in the air.
    public static InteractionResult useOn(ServerPlayer p, InteractionHand hand, BlockPos pos, Direction face) {
        predict(p, lp -> useOn(lp, lp.level(), hand, pos, face));
        return useOn(p, p.level(), hand, pos, face);
    }

    static InteractionResult useOn(Player player, Level level, InteractionHand hand, BlockPos pos, Direction face) {
        BlockHitResult hit = new BlockHitResult(Vec3.atCenterOf(pos).add(face.getStepX() * 0.5, face.getStepY() * 0.5, face.getStepZ() * 0.5), face, pos, false);
        PlayerInteractEvent.RightClickBlock event = NeoForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(player, hand, pos, hit));
        if (event.isCanceled()) return event.getCancellationResult();
        ItemStack stack = player.getItemInHand(hand);
        boolean skipBlock = player.isSecondaryUseActive() && !(player.getMainHandItem().isEmpty() && player.getOffhandItem().isEmpty());
        if (event.getUseBlock() != TriState.FALSE && !skipBlock) {
            BlockState state = level.getBlockState(pos);
            ItemInteractionResult r = state.useItemOn(stack, level, player, hand, hit);
            if (r.consumesAction()) return r.result();
            if (r == ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION && hand == InteractionHand.MAIN_HAND) {
                InteractionResult r2 = state.useWithoutItem(level, player, hit);
                if (r2.consumesAction()) return r2;
            }
        }
        if (event.getUseItem() == TriState.FALSE || stack.isEmpty() || player.getCooldowns().isOnCooldown(stack.getItem())) return InteractionResult.PASS;
        InteractionResult r = stack.useOn(new UseOnContext(player, hand, hit));
        return r.consumesAction() || r == InteractionResult.FAIL ? r : use(player, level, hand);
    }

    // Right-click on an entity (EntityInteract, the entity's interact, the item's interactLivingEntity); when nothing took
    // the click, the item is used in the air. On the client's side the target is the client's copy: it is in the client level.
    public static InteractionResult interact(ServerPlayer p, InteractionHand hand, Entity target) {
        Level at = target.level();
        predict(p, lp -> {
            target.setLevel(lp.level());
            try { if (!lp.interactOn(target, hand).consumesAction()) use(lp, lp.level(), hand); } finally { target.setLevel(at); }
        });
        InteractionResult r = p.interactOn(target, hand);
        return r.consumesAction() ? r : use(p, p.level(), hand);
    }

    // Right-click in the air: the item's use; a food or a bow then stays in use until it finishes on its own with the ticks
    // (finishUsingItem) or is released (release).
    public static InteractionResult use(ServerPlayer p, InteractionHand hand) {
        predict(p, lp -> use(lp, lp.level(), hand));
        return use(p, p.level(), hand);
    }

    static InteractionResult use(Player player, Level level, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        if (stack.isEmpty() || player.getCooldowns().isOnCooldown(stack.getItem())) return InteractionResult.PASS;
        InteractionResultHolder<ItemStack> r = stack.use(level, player, hand);
        if (r.getObject() != stack) player.setItemInHand(hand, r.getObject());
        return r.getResult();
    }

    public static void release(ServerPlayer p) { p.releaseUsingItem(); }

    // Left-click on a block's face: LeftClickBlock on both sides; unless a handler cancels it, the block breaks as a
    // survival player breaks it (the tool's mineBlock, drops from the loot table and the global loot modifiers).
    public static boolean breakBlock(ServerPlayer p, BlockPos pos, Direction face) {
        predict(p, lp -> NeoForge.EVENT_BUS.post(new PlayerInteractEvent.LeftClickBlock(lp, pos, face, PlayerInteractEvent.LeftClickBlock.Action.START)));
        if (NeoForge.EVENT_BUS.post(new PlayerInteractEvent.LeftClickBlock(p, pos, face, PlayerInteractEvent.LeftClickBlock.Action.START)).isCanceled()) return false;
        ServerLevel level = p.serverLevel();
        BlockState state = level.getBlockState(pos);
        if (state.isAir()) return false;
        BlockEntity be = level.getBlockEntity(pos);
        state = state.getBlock().playerWillDestroy(level, pos, state, p);
        boolean removed = level.removeBlock(pos, false);
        if (p.getAbilities().instabuild) return removed;
        ItemStack tool = p.getMainHandItem(), used = tool.copy();
        boolean harvest = state.canHarvestBlock(level, pos, p);
        tool.mineBlock(level, state, pos, p);
        if (removed && harvest) state.getBlock().playerDestroy(level, p, pos, state, be, used);
        return removed;
    }

    // A stack picked up from the ground goes into the inventory as the game's item pickup puts it there.
    public static boolean pickUp(ServerPlayer p, ItemStack stack) {
        boolean added = p.getInventory().add(stack);
        p.containerMenu.broadcastChanges();
        return added;
    }

    // A click on a slot of the open menu (a shift-click is ClickType.QUICK_MOVE); the client menu follows.
    public static void click(ServerPlayer p, int slot, int button, ClickType type) {
        p.containerMenu.clicked(slot, button, type, p);
        p.containerMenu.broadcastChanges();
        if (isLocal(p) && p.containerMenu != p.inventoryMenu) p.containerMenu.syncTo(mc().player.containerMenu);
    }

    // The tooltip of a stack as the client shows it (the sneak key held or not).
    public static List<String> tooltip(ItemStack stack, boolean sneak) {
        if (sneak) mc().pressKey(GLFW.GLFW_KEY_LEFT_SHIFT);
        try {
            List<String> out = new ArrayList<>();
            stack.getTooltipLines(Item.TooltipContext.of(mc().level), mc().player, TooltipFlag.NORMAL).forEach(c -> out.add(c.getString()));
            return out;
        } finally {
            if (sneak) mc().releaseKey(GLFW.GLFW_KEY_LEFT_SHIFT);
        }
    }

    // The player goes to another dimension (PlayerChangedDimensionEvent); its client is in the new level before that
    // event's packets arrive, as the game's respawn packet comes first.
    public static void changeDimension(ServerPlayer p, ResourceKey<Level> to) {
        ResourceKey<Level> from = p.level().dimension();
        p.teleportTo(server.getLevel(to), p.getX(), p.getY(), p.getZ(), p.getYRot(), p.getXRot());
        if (isLocal(p)) mc().player.setLevel(mc().level = new net.minecraft.client.multiplayer.ClientLevel(p.serverLevel()));
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerChangedDimensionEvent(p, from, to));
    }

    // The player respawns after death: a new player object takes over what survives death (PlayerEvent.Clone,
    // PlayerRespawnEvent), and the client follows it.
    public static ServerPlayer respawn(ServerPlayer old) {
        ServerPlayer p = new ServerPlayer(server, server.overworld(), old.getScoreboardName());
        p.restoreFrom(old, false);
        p.moveTo(0.5, 64, 0.5, 0, 0);
        boolean local = isLocal(old);
        old.serverLevel().removePlayerImmediately(old, Entity.RemovalReason.DISCARDED);
        server.getPlayerList().removePlayer(old);
        server.getPlayerList().addPlayer(p);
        server.overworld().addNewPlayer(p);
        if (local) mc().join(p);
        NeoForge.EVENT_BUS.post(new PlayerEvent.Clone(p, old, true));
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(p, false));
        return p;
    }

    // The client's side of an action when p has the client: what it changes in the shared inventory and cooldowns is
    // undone afterwards, as the server's answer overwrites the client's prediction in the game.
    static void predict(ServerPlayer p, java.util.function.Consumer<Player> clientSide) {
        if (!isLocal(p)) return;
        Inventory inv = p.getInventory();
        List<ItemStack> stacks = new ArrayList<>(), saved = new ArrayList<>();
        for (int i = 0; i < inv.getContainerSize(); i++) { stacks.add(inv.getItem(i)); saved.add(inv.getItem(i).copy()); }
        ItemStack carried = p.containerMenu.getCarried(), carriedCopy = carried.copy();
        ItemCooldowns cooldowns = p.getCooldowns().copy();
        try {
            clientSide.accept(mc().player);
        } finally {
            for (int i = 0; i < saved.size(); i++) inv.setItem(i, restored(stacks.get(i), saved.get(i)));
            p.containerMenu.setCarried(restored(carried, carriedCopy));
            p.getCooldowns().restore(cooldowns);
        }
    }

    // The server's own stack object stays when only its count changed, so references to it hold; else the saved copy.
    static ItemStack restored(ItemStack stack, ItemStack saved) {
        if (saved.isEmpty() || stack == ItemStack.EMPTY) return saved;
        stack.setCount(saved.getCount());
        return ItemStack.matches(stack, saved) ? stack : saved;
    }

    // A creative tab's contents as the game builds them: the tab's own entries, then BuildCreativeModeTabContentsEvent on the mod bus.
    public static List<ItemStack> tabContents(ResourceKey<CreativeModeTab> key) {
        CreativeModeTab tab = BuiltInRegistries.CREATIVE_MODE_TAB.get(key);
        List<ItemStack> entries = tab.buildContents(new CreativeModeTab.ItemDisplayParameters(true));
        mod.getEventBus().post(new BuildCreativeModeTabContentsEvent(tab, key, entries));
        return entries;
    }

    // Runs a typed command line as the player (operator permission, as the single-player owner) and returns what it was told.
    public static List<String> command(ServerPlayer p, String line) {
        int chat = p.chatMessages.size(), bar = p.actionBarMessages.size();
        server.getCommands().performPrefixedCommand(CommandSourceStack.forEntity(p, Commands.LEVEL_OWNERS), line);
        return told(p, chat, bar);
    }

    // Everything the player was told: the chat, then the action bar.
    public static List<String> told(ServerPlayer p) { return told(p, 0, 0); }
    public static List<String> told(ServerPlayer p, int chatFrom, int barFrom) {
        List<String> out = new ArrayList<>();
        p.chatMessages.subList(chatFrom, p.chatMessages.size()).forEach(c -> out.add(c.getString()));
        p.actionBarMessages.subList(barFrom, p.actionBarMessages.size()).forEach(c -> out.add(c.getString()));
        return out;
    }

    public static Minecraft mc() { return Minecraft.getInstance(); }
    static boolean isLocal(ServerPlayer p) { return mc().player != null && mc().player.server == p; }

    // The client's side of a menu the server opened: its own menu from the MenuType with the data the server wrote, and the screen.
    static void menuOpened(ServerPlayer p, AbstractContainerMenu menu, Component title, net.minecraft.network.RegistryFriendlyByteBuf data) {
        if (!isLocal(p)) return;
        AbstractContainerMenu client = menu.getType().create(menu.containerId, mc().player.getInventory(), data);
        mc().openMenuScreen(client, title);
        menu.syncTo(client);
    }

    // The mod's data and the stand-in's vanilla data from the class path: tags, recipes, loot tables; and the English lang files.
    static void loadData() {
        Map<MappedRegistry<?>, Map<ResourceLocation, List<String>>> tags = new LinkedHashMap<>();
        Map<ResourceLocation, JsonElement> recipes = new LinkedHashMap<>();
        resources("data", (path, file) -> {
            String[] s = path.split("/", 4);
            if (s.length < 4 || !path.endsWith(".json")) return;
            ResourceLocation id = ResourceLocation.fromNamespaceAndPath(s[1], s[3].substring(0, s[3].length() - 5));
            switch (s[2]) {
                case "tags" -> tag(tags, s[1], s[3], json(file));
                case "recipe" -> recipes.put(id, json(file));
                case "loot_table" -> LootTable.register(id, json(file).getAsJsonObject());
                default -> {}
            }
        });
        tags.forEach(MappedRegistry::bindTags);
        RECIPES.load(recipes).forEach(e -> System.err.println("StandInHost: recipe not loaded: " + e));
        resources("assets", (path, file) -> {
            if (!path.matches("assets/[^/]+/lang/en_us\\.json")) return;
            try (InputStream in = Files.newInputStream(file)) { Language.loadJson(in); } catch (IOException e) { throw new UncheckedIOException(e); }
        });
    }

    // data/<ns>/tags/<registry folder>/<tag>.json: the registry folder is the registry's path, prefixed by its namespace unless "minecraft".
    static void tag(Map<MappedRegistry<?>, Map<ResourceLocation, List<String>>> tags, String ns, String rest, JsonElement json) {
        MappedRegistry<?> reg = null;
        String name = null;
        for (MappedRegistry<?> r : MappedRegistry.ALL.values()) {
            ResourceLocation k = r.key().location();
            String dir = (k.getNamespace().equals("minecraft") ? "" : k.getNamespace() + "/") + k.getPath() + "/";
            if (rest.startsWith(dir) && (name == null || rest.length() - dir.length() < name.length())) { reg = r; name = rest.substring(dir.length(), rest.length() - 5); }
        }
        if (reg == null) return;
        List<String> values = tags.computeIfAbsent(reg, r -> new LinkedHashMap<>()).computeIfAbsent(ResourceLocation.fromNamespaceAndPath(ns, name), k -> new ArrayList<>());
        if (json.getAsJsonObject().has("replace") && json.getAsJsonObject().get("replace").getAsBoolean()) values.clear();
        for (JsonElement v : json.getAsJsonObject().getAsJsonArray("values")) values.add(v.isJsonObject() ? v.getAsJsonObject().get("id").getAsString() : v.getAsString());
    }

    // Each file under the folder in the class path roots that hold data: the stand-in's own and every mod's (beside its mods.toml).
    static void resources(String folder, BiConsumer<String, Path> each) {
        for (Path root : roots()) {
            Path dir = root.resolve(folder);
            if (!Files.isDirectory(dir)) continue;
            try (Stream<Path> files = Files.walk(dir)) {
                files.filter(Files::isRegularFile).sorted().forEach(f -> each.accept(root.relativize(f).toString().replace('\\', '/'), f));
            } catch (IOException e) { throw new UncheckedIOException(e); }
        }
    }

    static synchronized Collection<Path> roots() {
        if (!ROOTS.isEmpty()) return ROOTS.values();
        try {
            List<Path> locations = new ArrayList<>();
            locations.add(Path.of(StandInHost.class.getProtectionDomain().getCodeSource().getLocation().toURI()));
            for (URL u : Collections.list(StandInHost.class.getClassLoader().getResources(TOML)))
                locations.add(u.getProtocol().equals("jar") ? Path.of(((JarURLConnection) u.openConnection()).getJarFileURL().toURI()) : Path.of(u.toURI()).getParent().getParent());
            for (Path l : locations) if (!ROOTS.containsKey(l)) ROOTS.put(l, Files.isDirectory(l) ? l : FileSystems.newFileSystem(l).getPath("/"));
        } catch (Exception e) { throw new IllegalStateException("class path roots", e); }
        return ROOTS.values();
    }

    static JsonElement json(Path file) {
        try (Reader r = Files.newBufferedReader(file, StandardCharsets.UTF_8)) { return JsonParser.parseReader(r); }
        catch (IOException e) { throw new UncheckedIOException(e); }
    }

    static Config parse(URL url) {
        try (Reader r = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) { return new TomlParser().parse(r); }
        catch (IOException e) { throw new UncheckedIOException(e); }
    }

    interface Step { void run() throws Exception; }
    static void run(Step step) {
        try { step.run(); } catch (RuntimeException e) { throw e; } catch (Exception e) { throw new IllegalStateException(e); }
    }

    // What the mod registered: its entries per registry, its payloads and its commands.
    public static List<String> summary() {
        List<String> out = new ArrayList<>();
        for (MappedRegistry<?> r : MappedRegistry.ALL.values()) {
            long n = r.keySet().stream().filter(k -> k.getNamespace().equals(modId)).count();
            if (n > 0) out.add(r.key().location().getPath() + ": " + n);
        }
        out.add("payload: " + PayloadRegistrar.REGISTERED.keySet().stream().filter(k -> k.getNamespace().equals(modId)).count());
        CommandNode<CommandSourceStack> root = server.getCommands().getDispatcher().getRoot().getChild(modId);
        if (root != null) usages(root, "/", out);
        return out;
    }

    static void usages(CommandNode<CommandSourceStack> node, String prefix, List<String> out) {
        String line = prefix + (node instanceof ArgumentCommandNode ? "<" + node.getName() + ">" : node.getName());
        if (node.getCommand() != null) out.add(line);
        for (CommandNode<CommandSourceStack> child : node.getChildren()) usages(child, line + " ", out);
    }

    // Starts with the other mods named as arguments, logs in Dev, tells what the mod registered, then runs typed lines:
    // a command ("/gugs battery query Dev") or "tick N", printing what Dev is told.
    public static void main(String[] args) throws IOException {
        start(args);
        ServerPlayer dev = join("Dev");
        System.out.println(modName + " (" + modId + ") started in the stand-in host" + (args.length > 0 ? " with " + String.join(", ", args) : "") + "; " + dev.getScoreboardName() + " joined the overworld.");
        System.out.println("Registered by " + modId + ":");
        summary().forEach(l -> System.out.println("  " + l));
        System.out.println("Type a command (/gugs battery query Dev) or tick N; end with Ctrl-D.");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            line = line.strip();
            if (line.isEmpty()) continue;
            int chat = dev.chatMessages.size(), bar = dev.actionBarMessages.size();
            try {
                if (line.startsWith("/")) command(dev, line);
                else if (line.matches("tick( \\d+)?")) { int n = line.length() > 4 ? Integer.parseInt(line.substring(5)) : 1; tick(n); System.out.println("ticked " + n); }
                else { System.out.println("Not a command: type /<command> or tick N"); continue; }
            } catch (RuntimeException e) {
                System.out.println("Error: " + e);
            }
            dev.chatMessages.subList(chat, dev.chatMessages.size()).forEach(c -> System.out.println(c.getString()));
            dev.actionBarMessages.subList(bar, dev.actionBarMessages.size()).forEach(c -> System.out.println("[action bar] " + c.getString()));
        }
        stop();
    }
}
