// Stand-in for NeoForge's LootModifierManager: loads the global loot modifiers from data; not NeoForge's code.
package net.neoforged.neoforge.common.loot;

import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import net.minecraft.resources.Identifier;
import net.neoforged.neoforge.common.CommonHooks;
import net.neoforged.neoforge.registries.NeoForgeRegistries;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class LootModifierManager {
    private static final Logger LOGGER = LoggerFactory.getLogger("LootModifierManager");
    private static final Identifier LIST = Identifier.fromNamespaceAndPath("neoforge", "global_loot_modifiers");
    private static final List<JsonObject> lists = new ArrayList<>();
    private static final Map<Identifier, JsonObject> files = new HashMap<>();

    private LootModifierManager() {}

    /** One file data/<ns>/loot_modifiers/<path>.json, in data pack order. */
    public static void add(Identifier id, JsonObject json) {
        if (id.equals(LIST)) lists.add(json);
        else files.put(id, json);
    }

    /** Decodes the modifiers the global lists name, by their "type"; a file that fails is logged and skipped. Lower priority applies first. */
    public static void load() {
        Set<Identifier> active = new LinkedHashSet<>();
        for (JsonObject list : lists) {
            if (list.has("replace") && list.get("replace").getAsBoolean()) active.clear();
            list.getAsJsonArray("entries").forEach(entry -> active.add(Identifier.parse(entry.getAsString())));
        }
        List<IGlobalLootModifier> loaded = new ArrayList<>();
        for (Identifier id : active) {
            try {
                JsonObject json = files.get(id);
                if (json == null) throw new IllegalArgumentException("no such file");
                loaded.add(NeoForgeRegistries.GLOBAL_LOOT_MODIFIER_SERIALIZERS.byNameCodec().fieldOf("type").decode(json).decode(json));
            } catch (RuntimeException e) {
                LOGGER.error("Could not decode loot modifier {}: {}", id, e.getMessage());
            }
        }
        loaded.sort(Comparator.comparingInt(m -> m instanceof LootModifier modifier ? modifier.priority : 1000));
        CommonHooks.LOOT_MODIFIERS.clear();
        CommonHooks.LOOT_MODIFIERS.addAll(loaded);
        lists.clear();
        files.clear();
        LOGGER.info("Loaded {} global loot modifiers", loaded.size());
    }
}
