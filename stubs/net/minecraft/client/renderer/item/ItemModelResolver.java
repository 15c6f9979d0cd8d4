// Stand-in for the host's ItemModelResolver: only what b7_gear calls; not Minecraft's code.
package net.minecraft.client.renderer.item;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.serialization.MapCodec;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.item.properties.numeric.RangeSelectItemModelProperty;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import org.jspecify.annotations.Nullable;

/** Resolves a stack's model from its definition in assets/NS/items/PATH.json: plain models and range dispatches on registered properties. */
public class ItemModelResolver {
    public final Map<Identifier, MapCodec<? extends RangeSelectItemModelProperty>> rangeSelectProperties = new HashMap<>();

    public void updateForLiving(ItemStackRenderState state, ItemStack stack, ItemDisplayContext context, LivingEntity entity) {
        state.displayContext = context;
        state.stack = stack;
        state.model = null;
        Identifier id = BuiltInRegistries.ITEM.getKey(stack.getItem());
        // The item definition is read from the classpath on every call and only range dispatch is
        // understood, whereas Minecraft resolves stacks against item models baked when resources
        // load.
        try (InputStream in = ItemModelResolver.class.getResourceAsStream("/assets/" + id.getNamespace() + "/items/" + id.getPath() + ".json")) {
            if (in != null) state.model = resolve(JsonParser.parseReader(new InputStreamReader(in)).getAsJsonObject().getAsJsonObject("model"), stack, entity);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** A range dispatch picks the entry with the highest threshold at most the property's scaled value, else its fallback. */
    private @Nullable Identifier resolve(@Nullable JsonObject model, ItemStack stack, LivingEntity owner) {
        if (model == null) return null;
        if (!model.get("type").getAsString().endsWith("range_dispatch")) return Identifier.parse(model.get("model").getAsString());
        Identifier property = Identifier.parse(model.get("property").getAsString());
        var codec = Objects.requireNonNull(rangeSelectProperties.get(property), "No range select property " + property);
        float value = codec.decode(model).get(stack, Minecraft.getInstance().level, owner, owner.getId()) * (model.has("scale") ? model.get("scale").getAsFloat() : 1f);
        JsonObject chosen = model.getAsJsonObject("fallback");
        float best = Float.NEGATIVE_INFINITY;
        for (JsonElement entry : model.getAsJsonArray("entries")) {
            float threshold = entry.getAsJsonObject().get("threshold").getAsFloat();
            if (threshold <= value && threshold > best) {
                best = threshold;
                chosen = entry.getAsJsonObject().getAsJsonObject("model");
            }
        }
        return resolve(chosen, stack, owner);
    }
}
