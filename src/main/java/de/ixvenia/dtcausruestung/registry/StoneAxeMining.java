/*
 * Appends a rule to the stone axe's default tool component so that it mines and drops stone,
 * deepslate, andesite, diorite, granite, tuff and calcite at speed 2. The existing rules, default
 * speed, damage per block and creative flag are kept. Loading fails with an exception if the item
 * is not registered or has no tool component.
 */
package de.ixvenia.dtcausruestung.registry;

import java.util.ArrayList;

import net.minecraft.core.HolderSet;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.component.Tool;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.ModifyDefaultComponentsEvent;

/** Adds a rule to the stone axe's tool component so it mines and drops common stone blocks. */
@EventBusSubscriber(modid="b7_gear")
public final class StoneAxeMining {
    private static final Identifier STONE_AXE=Identifier.fromNamespaceAndPath("b7_gear","stone_axe");
    private static final float STONE_SPEED=2.0F;

    private StoneAxeMining() {}

    @SubscribeEvent
    public static void modify(ModifyDefaultComponentsEvent event) {
        event.modify(BuiltInRegistries.ITEM.getOptional(STONE_AXE).orElseThrow(),
            (builder,context,ignored)->{
                Tool tool=builder.get(DataComponents.TOOL);
                // Fails loudly rather than silently adding a tool component to an item that lacks
                // one.
                if(tool==null)
                    throw new IllegalStateException("Block 7 stone axe is missing its axe tool component");
                HolderSet.Direct<Block> blocks=HolderSet.direct(Block::builtInRegistryHolder,
                    Blocks.STONE,Blocks.DEEPSLATE,Blocks.ANDESITE,Blocks.DIORITE,Blocks.GRANITE,
                    Blocks.TUFF,Blocks.CALCITE);
                // The existing rules are copied and the new rule goes after them, so rules already
                // present come first.
                ArrayList<Tool.Rule> rules=new ArrayList<>(tool.rules());
                rules.add(Tool.Rule.minesAndDrops(blocks,STONE_SPEED));
                // Tool is rebuilt with every field except the rule list taken unchanged from the
                // old component.
                builder.set(DataComponents.TOOL,new Tool(rules,tool.defaultMiningSpeed(),tool.damagePerBlock(),tool.canDestroyBlocksInCreative()));});
    }
}
