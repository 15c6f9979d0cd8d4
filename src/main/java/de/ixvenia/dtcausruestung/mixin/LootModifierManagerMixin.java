package de.ixvenia.dtcausruestung.mixin;

import com.google.common.collect.ImmutableMap;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.Reader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import net.minecraft.resources.FileToIdConverter;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.SimpleJsonResourceReloadListener;
import net.minecraft.util.profiling.ProfilerFiller;
import net.neoforged.fml.ModList;
import net.neoforged.neoforge.common.conditions.ConditionalOps;
import net.neoforged.neoforge.common.loot.IGlobalLootModifier;
import net.neoforged.neoforge.common.loot.LootModifierManager;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Ensures the {@code b7*} global loot modifiers run even without {@code b7_core} installed.
 * <p>
 * At the end of every reload, if b7_core is absent, any {@code b7*} modifier json that is missing from the reloaded
 * set is read and decoded through the conditional codec, so its {@code neoforge:conditions} still apply. All active
 * modifiers are then ordered by descending {@code priority} (default 1000): higher priority runs first.
 */
@Mixin(LootModifierManager.class)
public abstract class LootModifierManagerMixin extends SimpleJsonResourceReloadListener {

    @Unique
    private static final Logger b7gear$LOG = LoggerFactory.getLogger("b7_gear/loot_modifiers");

    @Shadow
    private Map<ResourceLocation, IGlobalLootModifier> registeredLootModifiers;

    /**
     * Exists only to satisfy the superclass constructor; mixin classes are never instantiated
     * themselves.
     */
    private LootModifierManagerMixin() {
        super(new Gson(), "loot_modifiers");
    }

    @Inject(
            method = "apply(Ljava/util/Map;Lnet/minecraft/server/packs/resources/ResourceManager;Lnet/minecraft/util/profiling/ProfilerFiller;)V",
            at = @At("TAIL")
    )
    private void b7gear$sortByPriority(Map<ResourceLocation, JsonElement> jsons, ResourceManager resourceManager,
            ProfilerFiller profiler, CallbackInfo ci) {
        // Only act without b7_core and on the freshly loaded immutable map.
        if (ModList.get().isLoaded("b7_core") || !(this.registeredLootModifiers instanceof ImmutableMap<?, ?>)) {
            // The map stored below is an unmodifiable wrapper and not an ImmutableMap, so running
            // again on an already reordered map is skipped.
            return;
        }
        // Re-read b7* jsons missing from the reloaded set.
        Map<ResourceLocation, JsonElement> available = new HashMap<>(jsons);
        // Uses the same directory that the constructor passes to the superclass.
        FileToIdConverter converter = FileToIdConverter.json("loot_modifiers");
        for (Map.Entry<ResourceLocation, Resource> entry : converter.listMatchingResources(resourceManager).entrySet()) {
            ResourceLocation id = converter.fileToId(entry.getKey());
            // Ids already in the reloaded set are never re-read, so only b7 files dropped from it
            // are picked up.
            if (!id.getNamespace().startsWith("b7") || available.containsKey(id)) {
                continue;
            }
            // A file that can't be opened or parsed is logged and skipped, and the other files are
            // still read.
            try (Reader reader = entry.getValue().openAsReader()) {
                available.put(id, JsonParser.parseReader(reader));
            } catch (Exception e) {
                b7gear$LOG.error("Couldn't read loot modifier {} from {}", id, entry.getValue().sourcePackId(), e);
            }
        }
        // Conditional ops let neoforge:conditions in the re-read json be evaluated during
        // decoding.
        ConditionalOps<JsonElement> ops = makeConditionalOps();
        List<Map.Entry<ResourceLocation, IGlobalLootModifier>> entries = new ArrayList<>();
        for (Map.Entry<ResourceLocation, JsonElement> entry : available.entrySet()) {
            ResourceLocation id = entry.getKey();
            // Modifiers the vanilla pass already decoded are reused as they are. Reloaded ids that
            // produced no modifier stay out.
            IGlobalLootModifier loaded = this.registeredLootModifiers.get(id);
            if (loaded != null) {
                entries.add(Map.entry(id, loaded));
            } else if (!jsons.containsKey(id) && id.getNamespace().startsWith("b7")) {
                // Not in the reloaded set: decode it through the conditional codec.
                IGlobalLootModifier.CONDITIONAL_CODEC.parse(ops, entry.getValue())
                        .resultOrPartial(error -> b7gear$LOG.warn(
                                "Could not decode GlobalLootModifier with json id {} - error: {}", id, error))
                        .flatMap(Function.identity())
                        .ifPresent(result -> entries.add(Map.entry(id, result.carrier())));
            }
        }
        // Sort on the raw json priorities; stable sort keeps map order as the tie-breaker.
        entries.sort((left, right) -> Integer.compare(b7gear$priority(available.get(right.getKey())),
                b7gear$priority(available.get(left.getKey()))));

        // A LinkedHashMap keeps the sorted order for iteration.
        Map<ResourceLocation, IGlobalLootModifier> sorted = new LinkedHashMap<>();
        for (Map.Entry<ResourceLocation, IGlobalLootModifier> entry : entries) {
            sorted.put(entry.getKey(), entry.getValue());
        }
        this.registeredLootModifiers = Collections.unmodifiableMap(sorted);
        b7gear$LOG.info("b7_gear: loot modifiers active without b7_core: {} (highest priority first)", sorted.size());
    }

    @Unique
    private static int b7gear$priority(JsonElement json) {
        // Only a primitive "priority" on a json object counts. Booleans or non-numeric strings
        // throw in getAsInt and fall back to 1000.
        if (json instanceof JsonObject object && object.has("priority") && object.get("priority").isJsonPrimitive()) {
            try {
                return object.get("priority").getAsInt();
            } catch (RuntimeException ignored) {
            }
        }
        return 1000;
    }
}
