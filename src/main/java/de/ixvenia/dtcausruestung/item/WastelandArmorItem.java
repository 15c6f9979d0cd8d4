/*
 * Wraps a catalog armor piece so its optional special feature can be shown and read back from
 * stacks. The tooltip adds a gold line keyed by the feature name, and special() gives that key for
 * any stack. extraAttributes takes existing attribute modifiers and returns them with one
 * feature-specific modifier added for the slot the armor type occupies.
 */
package de.ixvenia.dtcausruestung.item;

import de.ixvenia.dtcausruestung.DtcAusruestung;
import de.ixvenia.dtcausruestung.content.WastelandCatalog;

import java.util.function.Consumer;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.item.equipment.ArmorType;

/**
 * One Wasteland armor piece with an optional special feature.
 */
public class WastelandArmorItem extends Item {

    /**
     * Catalog entry whose special() key selects the tooltip line and the extra attribute.
     */
    private final WastelandCatalog.ArmorPiece piece;

    public WastelandArmorItem(Properties properties, WastelandCatalog.ArmorPiece piece) {
        super(properties);
        this.piece = piece;
    }

    public WastelandCatalog.ArmorPiece piece() {
        return this.piece;
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, TooltipDisplay display, Consumer<Component> lines, TooltipFlag flag) {
        // An empty feature key adds no tooltip line.
        if (!this.piece.special().isEmpty()) {
            lines.accept(Component.translatable("tooltip.b7_gear.feature." + this.piece.special()).withStyle(ChatFormatting.GOLD));
        }
        super.appendHoverText(stack, context, display, lines, flag);
    }

    /** The special-feature key of a stack (empty for every other item). */
    public static String special(ItemStack stack) {
        // Callers can compare the result directly because it is never null.
        return stack.getItem() instanceof WastelandArmorItem armor ? armor.piece.special() : "";
    }

    /** Adds the per-feature attribute twist to the flat armor values. */
    public static ItemAttributeModifiers extraAttributes(ItemAttributeModifiers attributes, WastelandCatalog.ArmorPiece piece, ArmorType type) {
        // The modifier is bound to the slot group of the armor type, so it only applies while the
        // piece is worn there.
        EquipmentSlotGroup slot = EquipmentSlotGroup.bySlot(type.getSlot());
        // Built from the type name, e.g. "armor.helmet.", so each slot's modifier id differs and
        // pieces with the same feature do not share one id.
        String path = "armor." + type.getName() + ".";
        return switch (piece.special()) {
            // ADD_MULTIPLIED_BASE adds base times 0.06, so each mining piece raises break speed by
            // 6% of base.
            case "mining" -> attributes.withModifierAdded(Attributes.BLOCK_BREAK_SPEED, new AttributeModifier(DtcAusruestung.id(path + "mining"), 0.06, AttributeModifier.Operation.ADD_MULTIPLIED_BASE), slot);
            // Slows by 2% of base movement speed per juggernaut piece.
            case "juggernaut" -> attributes.withModifierAdded(Attributes.MOVEMENT_SPEED, new AttributeModifier(DtcAusruestung.id(path + "juggernaut"), -0.02, AttributeModifier.Operation.ADD_MULTIPLIED_BASE), slot);
            // Exo pieces each get a different bonus by slot: +5% break speed, +8% attack damage,
            // +4% movement speed, or 1.5 extra blocks of safe fall added as a flat value.
            case "exo" -> switch (type) {
                case HELMET -> attributes.withModifierAdded(Attributes.BLOCK_BREAK_SPEED, new AttributeModifier(DtcAusruestung.id(path + "exo"), 0.05, AttributeModifier.Operation.ADD_MULTIPLIED_BASE), slot);
                case CHESTPLATE -> attributes.withModifierAdded(Attributes.ATTACK_DAMAGE, new AttributeModifier(DtcAusruestung.id(path + "exo"), 0.08, AttributeModifier.Operation.ADD_MULTIPLIED_BASE), slot);
                case LEGGINGS -> attributes.withModifierAdded(Attributes.MOVEMENT_SPEED, new AttributeModifier(DtcAusruestung.id(path + "exo"), 0.04, AttributeModifier.Operation.ADD_MULTIPLIED_BASE), slot);
                case BOOTS -> attributes.withModifierAdded(Attributes.SAFE_FALL_DISTANCE, new AttributeModifier(DtcAusruestung.id(path + "exo"), 1.5, AttributeModifier.Operation.ADD_VALUE), slot);
                default -> attributes;
            };
            // Pieces with no or unknown feature get their attributes back unchanged.
            default -> attributes;
        };
    }
}
