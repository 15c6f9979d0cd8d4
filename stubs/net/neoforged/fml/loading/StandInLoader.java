// Stand-in for the FML loader and the game's start: boots the mod as the game would; not NeoForge's code.
package net.neoforged.fml.loading;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.Reader;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.FileSystemNotFoundException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;
import net.minecraft.client.Minecraft;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.component.DataComponentMap;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.loot.LootTable;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.common.ModConfigSpec;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.common.loot.LootModifierManager;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.event.ModifyDefaultComponentsEvent;
import net.neoforged.neoforge.event.server.ServerStartedEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.NeoForgeRegistries;
import net.neoforged.neoforge.registries.RegisterEvent;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Settings (system properties): {@code standin.mods} a comma list of further loaded mod ids (b7_core, b7_survival,
 * b7_loot, survival_instinct), {@code standin.dist} {@code client} (default) or {@code dedicated_server},
 * {@code standin.runDir} the run directory holding {@code config/} (default {@code run}).
 */
public final class StandInLoader {
    private static final Logger LOGGER = LoggerFactory.getLogger("StandInLoader");
    private static final String MOD_DESCRIPTOR = "Lnet/neoforged/fml/common/Mod;";
    private static final String SUBSCRIBER_DESCRIPTOR = "Lnet/neoforged/fml/common/EventBusSubscriber;";

    public static IEventBus modBus;
    public static ModContainer container;
    public static Object mod;
    private static String modId;
    public static MinecraftServer server;

    private StandInLoader() {}

    public static void main(String[] args) throws Exception {
        boot();
        BuiltInRegistries.REGISTRY.byId.forEach((id, registry) -> {
            long own = registry.value().byId.keySet().stream().filter(key -> !key.getNamespace().equals("minecraft")).count();
            if (own > 0) LOGGER.info("Registered {} entries in {}", own, id);
        });
        LOGGER.info("Started the {} with the mods {}", FMLEnvironment.dist, ModList.get().loaded);
    }

    public static MinecraftServer boot() throws Exception {
        FMLEnvironment.dist = System.getProperty("standin.dist", "client").equals("dedicated_server") ? Dist.DEDICATED_SERVER : Dist.CLIENT;
        ModList.get().loaded.clear();
        for (String id : System.getProperty("standin.mods", "").split(",")) if (!id.isBlank()) ModList.get().loaded.add(id.trim());
        // The game's own content is registered before any mod is constructed.
        for (Class<?> content : List.of(Blocks.class, Items.class, MobEffects.class, EntityType.class, DamageTypes.class)) {
            Class.forName(content.getName(), true, content.getClassLoader());
        }
        modBus = BusBuilder.builder().markerType(IModBusEvent.class).build();
        container = new ModContainer();
        List<Path> roots = classRoots();
        List<String> subscribers = new ArrayList<>();
        for (Path root : roots) {
            try (Stream<Path> files = Files.walk(root)) {
                for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                    String text = new String(Files.readAllBytes(file), java.nio.charset.StandardCharsets.ISO_8859_1);
                    String name = root.relativize(file).toString().replace(file.getFileSystem().getSeparator(), ".").replaceAll("\\.class$", "");
                    // Mod classes are found by searching each class file's raw bytes for the
                    // annotation's descriptor text, not by FML's annotation scan, so a file that
                    // merely mentions that descriptor is also loaded and then checked for the
                    // annotation.
                    if (text.contains(MOD_DESCRIPTOR)) construct(Class.forName(name));
                    if (text.contains(SUBSCRIBER_DESCRIPTOR)) subscribers.add(name);
                }
            }
        }
        if (mod == null) throw new IllegalStateException("No @Mod class found");
        Collections.sort(subscribers);
        for (String name : subscribers) subscribe(Class.forName(name, false, StandInLoader.class.getClassLoader()));

        // Registries: blocks before items, as the game fires them; NeoForge's own registries included.
        List<Registry<?>> order = new ArrayList<>(List.of(NeoForgeRegistries.GLOBAL_LOOT_MODIFIER_SERIALIZERS));
        BuiltInRegistries.REGISTRY.byId.values().forEach(holder -> { if (!order.contains(holder.value())) order.add(holder.value()); });
        order.sort((a, b) -> Integer.compare(rank(a), rank(b)));
        for (Registry<?> registry : order) modBus.post(new RegisterEvent(registry.key(), registry));
        // Listeners get the event on this thread, not in parallel as FML dispatches it, and the
        // queued work runs as soon as the post returns.
        modBus.post(new FMLCommonSetupEvent()).work.forEach(Runnable::run);
        RegistryAccess access = RegistryAccess.fromRegistryOfRegistries(BuiltInRegistries.REGISTRY);
        loadData(access);
        for (Item item : BuiltInRegistries.ITEM.byValue.keySet()) item.resolveDelayedComponents(access);
        ModifyDefaultComponentsEvent components = modBus.post(new ModifyDefaultComponentsEvent());
        components.modifiers.forEach((item, modifiers) -> modifiers.forEach(
                modifier -> modifier.modify(new DataComponentMap.Builder(item.components()), access, item)));
        for (Holder.Reference<CreativeModeTab> tab : BuiltInRegistries.CREATIVE_MODE_TAB.byId.values()) {
            tab.value().buildContents();
            BuildCreativeModeTabContentsEvent event = modBus.post(new BuildCreativeModeTabContentsEvent(tab.key()));
            tab.value().getDisplayItems().addAll(event.entries);
        }
        modBus.post(new RegisterPayloadHandlersEvent());
        if (FMLEnvironment.dist == Dist.CLIENT) Minecraft.getInstance().load(modBus);
        loadConfigs();

        server = new MinecraftServer(access, new RecipeManager());
        new ServerLevel(server, Level.OVERWORLD);
        // Only the started event is posted here; NeoForge also posts its about-to-start and
        // starting events before it.
        NeoForge.EVENT_BUS.post(new ServerStartedEvent(server));
        return server;
    }

    private static int rank(Registry<?> registry) {
        return registry == BuiltInRegistries.BLOCK ? 0 : registry == BuiltInRegistries.ITEM ? 1 : 2;
    }

    private static List<Path> classRoots() throws IOException, URISyntaxException {
        List<Path> roots = new ArrayList<>();
        for (URL url : Collections.list(StandInLoader.class.getClassLoader().getResources(""))) {
            if (url.getProtocol().equals("file")) roots.add(Path.of(url.toURI()));
        }
        return roots;
    }

    private static void construct(Class<?> type) throws Exception {
        Mod annotation = type.getAnnotation(Mod.class);
        if (annotation == null) return;
        modId = annotation.value();
        ModList.get().loaded.add(modId);
        // Only a public constructor taking exactly the bus and the container is accepted; FML also
        // takes constructors with fewer of these or with the Dist.
        mod = type.getConstructor(IEventBus.class, ModContainer.class).newInstance(modBus, container);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void subscribe(Class<?> type) {
        EventBusSubscriber annotation = type.getAnnotation(EventBusSubscriber.class);
        // The modid is matched literally against the loaded ids; NeoForge treats an empty modid as
        // the mod owning the class.
        if (annotation == null || !ModList.get().isLoaded(annotation.modid())) return;
        for (Method method : type.getDeclaredMethods()) {
            SubscribeEvent subscribe = method.getAnnotation(SubscribeEvent.class);
            if (subscribe == null || !Modifier.isStatic(method.getModifiers()) || method.getParameterCount() != 1) continue;
            Class<? extends Event> event = (Class<? extends Event>) method.getParameterTypes()[0];
            IEventBus bus = IModBusEvent.class.isAssignableFrom(event) ? modBus : NeoForge.EVENT_BUS;
            method.setAccessible(true);
            bus.addListener(subscribe.priority(), subscribe.receiveCanceled(), (Class) event, e -> {
                try {
                    method.invoke(null, e);
                } catch (ReflectiveOperationException ex) {
                    throw new IllegalStateException("Listener " + method + " failed", ex.getCause() != null ? ex.getCause() : ex);
                }
            });
        }
    }

    /** Reads the registered configs again, as NeoForge does when a config file changes. */
    public static void loadConfigs() {
        container.configs.forEach(StandInLoader::loadConfig);
    }

    /** config/<modid>-<type>.toml in the run directory; missing keys and values out of range keep their defaults. */
    private static void loadConfig(ModConfig.Type type, ModConfigSpec spec) {
        Path file = Path.of(System.getProperty("standin.runDir", "run"), "config", modId + "-" + type.name().toLowerCase() + ".toml");
        // A missing file leaves all values as they are and nothing is written, unlike NeoForge,
        // which creates the file with defaults.
        if (!Files.isRegularFile(file)) return;
        try (Reader reader = Files.newBufferedReader(file)) {
            Config config = new TomlParser().parse(reader);
            spec.values.forEach((path, value) -> {
                Object raw = config.get(path);
                // Only boolean and double entries are read; every other kind of value, such as the
                // int, long, string, enum and list values NeoForge reads, goes back to its
                // default, and a mistyped entry resets too.
                if (raw instanceof Boolean bool && value instanceof ModConfigSpec.BooleanValue flag) flag.set(bool);
                else if (raw instanceof Number number && value instanceof ModConfigSpec.DoubleValue real) real.set(number.doubleValue());
                else reset(value);
            });
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read " + file, e);
        }
    }

    private static <T> void reset(ModConfigSpec.ConfigValue<T> value) {
        value.set(value.getDefault());
    }

    /** Tags (data/<ns>/tags/<registry>/...), damage types (data/<ns>/damage_type/...), loot tables and loot modifiers from every data folder. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void loadData(RegistryAccess access) throws IOException, URISyntaxException {
        Map<TagKey<?>, List<String>> tagFiles = new LinkedHashMap<>();
        for (URL url : Collections.list(StandInLoader.class.getClassLoader().getResources("data"))) {
            Path data = path(url.toURI());
            try (Stream<Path> files = Files.walk(data)) {
                for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".json"))::iterator) {
                    List<String> parts = List.of(data.relativize(file).toString().replace('\\', '/').replaceAll("\\.json$", "").split("/"));
                    if (parts.size() < 3) continue;
                    JsonObject json;
                    try (Reader reader = Files.newBufferedReader(file)) {
                        json = JsonParser.parseReader(reader).getAsJsonObject();
                    }
                    if (parts.get(1).equals("tags") && parts.size() >= 4) {
                        Registry<?> registry = BuiltInRegistries.REGISTRY.getValue(Identifier.withDefaultNamespace(parts.get(2)));
                        if (registry == null) continue;
                        TagKey<?> tag = TagKey.create((ResourceKey) registry.key(),
                                Identifier.fromNamespaceAndPath(parts.get(0), String.join("/", parts.subList(3, parts.size()))));
                        List<String> values = tagFiles.computeIfAbsent(tag, t -> new ArrayList<>());
                        if (json.has("replace") && json.get("replace").getAsBoolean()) values.clear();
                        for (JsonElement value : json.getAsJsonArray("values")) {
                            values.add(value.isJsonObject() ? value.getAsJsonObject().get("id").getAsString() : value.getAsString());
                        }
                    } else if (parts.get(1).equals("loot_modifiers")) {
                        LootModifierManager.add(Identifier.fromNamespaceAndPath(parts.get(0), String.join("/", parts.subList(2, parts.size()))), json);
                    } else if (parts.get(1).equals("loot_table")) {
                        LootTable.TABLES.put(Identifier.fromNamespaceAndPath(parts.get(0), String.join("/", parts.subList(2, parts.size()))), new LootTable(json));
                    } else if (parts.get(1).equals("damage_type") && parts.size() == 3) {
                        // Only the message id and exhaustion are read; Minecraft's damage type
                        // also carries scaling, effects and a death message type from the same
                        // file.
                        Registry.register(BuiltInRegistries.DAMAGE_TYPE, Identifier.fromNamespaceAndPath(parts.get(0), parts.get(2)),
                                new DamageType(json.get("message_id").getAsString(), json.get("exhaustion").getAsFloat()));
                    }
                }
            }
        }
        new ArrayList<>(tagFiles.keySet()).forEach(tag -> resolveTag((TagKey) tag, tagFiles, new ArrayList<>()));
        LootModifierManager.load();
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static <T> List<Holder<T>> resolveTag(TagKey<T> tag, Map<TagKey<?>, List<String>> files, List<TagKey<?>> visiting) {
        Registry<T> registry = (Registry<T>) BuiltInRegistries.REGISTRY.getValue(tag.registry().identifier());
        if (!files.containsKey(tag) || visiting.contains(tag)) return registry.tags.getOrDefault(tag, List.of());
        visiting.add(tag);
        List<Holder<T>> holders = new ArrayList<>(registry.tags.getOrDefault(tag, List.of()));
        registry.tags.put(tag, holders);
        for (String value : files.remove(tag)) {
            if (value.startsWith("#")) {
                holders.addAll(resolveTag(TagKey.create((ResourceKey) tag.registry(), Identifier.parse(value.substring(1))), files, visiting));
            } else {
                // An id with no registry entry is dropped silently, required or not, whereas
                // Minecraft fails to load a tag missing a required entry.
                registry.get(Identifier.parse(value)).ifPresent(holders::add);
            }
        }
        return holders;
    }

    private static Path path(URI uri) throws IOException {
        if (!uri.getScheme().equals("jar")) return Path.of(uri);
        try {
            FileSystems.getFileSystem(uri);
        } catch (FileSystemNotFoundException e) {
            FileSystems.newFileSystem(uri, Map.of());
        }
        return Path.of(uri);
    }
}
