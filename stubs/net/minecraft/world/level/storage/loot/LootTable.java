// Stand-in for the host's LootTable: block tables read from data, with only what b7_gear's tables use; not Minecraft's code.
package net.minecraft.world.level.storage.loot;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.state.BlockState;

/** Pools of item entries (rolls, one entry per roll), each pool under its block_state_property conditions. */
public record LootTable(JsonObject json) {
    /** data/<ns>/loot_table/<path>.json by <ns>:<path>, filled by the loader. */
    public static final Map<Identifier, LootTable> TABLES = new HashMap<>();

    public List<ItemStack> getRandomItems(BlockState state, RandomSource random) {
        List<ItemStack> items = new ArrayList<>();
        for (JsonElement element : json.getAsJsonArray("pools")) {
            JsonObject pool = element.getAsJsonObject();
            if (pool.has("conditions") && !pool.getAsJsonArray("conditions").asList().stream().allMatch(c -> holds(c.getAsJsonObject(), state))) continue;
            List<JsonElement> entries = pool.getAsJsonArray("entries").asList();
            for (int roll = 0; roll < pool.get("rolls").getAsInt(); roll++) {
                Identifier item = Identifier.parse(entries.get(random.nextInt(entries.size())).getAsJsonObject().get("name").getAsString());
                items.add(new ItemStack(BuiltInRegistries.ITEM.getValue(item)));
            }
        }
        return items;
    }

    /** block_state_property: the block and each listed property match; the stand-in's states know only a crop's age. */
    private static boolean holds(JsonObject condition, BlockState state) {
        return condition.get("condition").getAsString().equals("minecraft:block_state_property")
                && Identifier.parse(condition.get("block").getAsString()).equals(BuiltInRegistries.BLOCK.getKey(state.getBlock()))
                && condition.getAsJsonObject("properties").entrySet().stream().allMatch(property -> property.getKey().equals("age")
                        && state.getBlock() instanceof CropBlock crop && property.getValue().getAsString().equals(String.valueOf(crop.getAge(state))));
    }
}
