/*
 * Holds a MotorDef and keeps the saw's fuel in the FUEL data component on the stack, clamped
 * between 0 and the tank size on both read and write. Block breaking is allowed when MotorService
 * currently permits it; otherwise the decision goes to HeavyMiningHarvest, and without a
 * compatible b7_core the answer is no. The tooltip shows current fuel, tank size and a derived
 * running time.
 */
package de.ixvenia.dtcausruestung.motor;

import de.ixvenia.dtcausruestung.content.WastelandCatalog;
import de.ixvenia.dtcausruestung.registry.ModComponents;
import de.ixvenia.dtccore.blockhp.HeavyMiningHarvest;

import java.util.function.Consumer;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

import org.jspecify.annotations.Nullable;

/**
 * Motorsäge mit Tank; der Kraftstoff liegt als Datenkomponente am Stack und ist durch die
 * Tankgröße begrenzt. Abbau ist nur erlaubt, wenn der MotorService ihn gerade zulässt oder
 * HeavyMiningHarvest den Kontakt der Kettensäge erlaubt.
 */
public class ChainsawItem extends Item {
    private final WastelandCatalog.MotorDef def;

    public ChainsawItem(Item.Properties properties, WastelandCatalog.MotorDef def) {
        super(properties);
        this.def = def;
    }

    public WastelandCatalog.MotorDef def() {
        return def;
    }

    /**
     * Null or non-chainsaw stacks give null, which fuel and setFuel use to ignore other items.
     */
    public static @Nullable ChainsawItem of(@Nullable ItemStack stack) {
        return stack != null && stack.getItem() instanceof ChainsawItem motorTool ? motorTool : null;
    }

    public static int fuel(ItemStack stack) {
        ChainsawItem motorTool = of(stack);
        if (motorTool == null) return 0;
        // A missing component reads as 0, and stored values are clamped to the tank: with a tank
        // of 600 a stored 900 reads as 600.
        return Math.max(0, Math.min(motorTool.def.tank(), stack.getOrDefault(ModComponents.FUEL.get(), 0)));
    }

    public static void setFuel(ItemStack stack, int ticks) {
        ChainsawItem motorTool = of(stack);
        // Values are clamped before storing, so the component never holds more than the tank or
        // less than 0; other items are left unchanged.
        if (motorTool != null) stack.set(ModComponents.FUEL.get(), Math.max(0, Math.min(motorTool.def.tank(), ticks)));
    }

    @Override
    public boolean canDestroyBlock(ItemStack stack, BlockState state, Level level, BlockPos pos, LivingEntity entity) {
        // When MotorService allows breaking, the b7_core check is skipped entirely.
        if (MotorService.breakingAllowed()) return true;
        try {
            // Linkage errors from a missing or incompatible b7_core surface here as
            // NoClassDefFoundError or NoSuchMethodError when the call is made.
            return HeavyMiningHarvest.allowsChainsawContact(stack, state, level, pos, entity);
        } catch (NoClassDefFoundError | NoSuchMethodError missingCore) {
            // Ohne kompatibles b7_core kein Abbau.
            return false;
        }
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, TooltipDisplay display,
                                Consumer<Component> builder, TooltipFlag flag) {
        int fuel = fuel(stack);
        // The third argument is fuel times def.cutTicks() divided by 20 in integer arithmetic, for
        // example 30 fuel and 10 cut ticks give 15. The line turns red when the tank is empty.
        builder.accept(Component.translatable("tooltip.b7_gear.fuel", fuel, def.tank(), fuel * def.cutTicks() / 20)
                .withStyle(fuel > 0 ? ChatFormatting.GOLD : ChatFormatting.RED));
        builder.accept(Component.translatable("tooltip.b7_gear.chainsaw_use").withStyle(ChatFormatting.DARK_GRAY));
        super.appendHoverText(stack, context, display, builder, flag);
    }
}
