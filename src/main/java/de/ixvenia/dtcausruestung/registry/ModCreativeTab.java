/*
 * Defines a creative tab with a translated title, the machete as icon and a search bar. Its
 * contents come from ModItems.all(): every item except the two containers, then a second chainsaw
 * stack right after the plain one, then the containers at the end.
 */
package de.ixvenia.dtcausruestung.registry;

import de.ixvenia.dtcausruestung.motor.ChainsawItem;

import java.util.List;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModCreativeTab {
    public static final DeferredRegister<CreativeModeTab> TABS =
        DeferredRegister.create(Registries.CREATIVE_MODE_TAB, "b7_gear");

    public static final DeferredHolder<CreativeModeTab, CreativeModeTab> AUSRUESTUNG = TABS.register("ausruestung",
        () -> CreativeModeTab.builder()
            .title(Component.translatable("itemGroup.b7_gear.ausruestung"))
            .icon(() -> new ItemStack(ModItems.byId("machete").orElseThrow()))
            .withSearchBar()
            .displayItems((parameters, output) -> {
                // Containers are listed last
                List<String> containerItems = List.of("empty_can", "gas_can");
                ModItems.all().forEach((name, item) -> {
                    if (containerItems.contains(name)) return;
                    output.accept(item.get());
                    if (name.equals("chainsaw")) {
                        var fullChainsaw = new ItemStack(item.get());
                        // The second stack gets its fuel set through ChainsawItem.setFuel with
                        // Integer.MAX_VALUE, so the tab offers it next to the plain chainsaw.
                        ChainsawItem.setFuel(fullChainsaw, Integer.MAX_VALUE);
                        output.accept(fullChainsaw);
                    }
                });
                // Containers missing from ModItems are skipped without error, unlike the icon
                // lookup.
                containerItems.forEach(name -> ModItems.byId(name).ifPresent(output::accept));
            })
            .build());

    private ModCreativeTab() {
    }
}
