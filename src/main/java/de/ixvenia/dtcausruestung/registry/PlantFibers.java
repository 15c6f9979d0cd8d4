/*
 * Registers a plant fibers item with a translatable lore line and lists it in the gear creative
 * tab. It also adds one fibers item to the drops of grass that an eligible survival player breaks
 * by hand. Two lowest-priority handlers cooperate through PENDING: the break handler stores a
 * per-player snapshot, and the drops handler acts only on a snapshot with the same level,
 * position, state instance and game tick. The drops handler consumes a matched snapshot before
 * re-checking eligibility. Unmatched snapshots stay until that player's next recorded break
 * replaces them.
 */
package de.ixvenia.dtcausruestung.registry;

import de.ixvenia.dtccore.api.BlockHpApi;

import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ItemLore;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.gamerules.GameRules;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.common.util.FakePlayer;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.event.level.BlockDropsEvent;
import net.neoforged.neoforge.event.level.block.BreakBlockEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

/**
 * Registers the plant fibers item and adds one to the drops when a survival player
 * breaks ordinary grass with an empty hand.
 */
@EventBusSubscriber(modid="b7_gear")
public final class PlantFibers {
    /**
     * Serves as both the registry name and the item's id key, and is used again to look the item
     * up in the creative and drops handlers.
     */
    private static final Identifier FIBERS=Identifier.fromNamespaceAndPath("b7_gear","plant_fibers");
    private static final Identifier GEAR_TAB=Identifier.fromNamespaceAndPath("b7_gear","ausruestung");

    private PlantFibers() {}

    @SubscribeEvent
    public static void register(RegisterEvent event) {
        event.register(Registries.ITEM,FIBERS,()->new Item(new Item.Properties()
            .setId(ResourceKey.create(Registries.ITEM,FIBERS))
            .component(DataComponents.LORE,new ItemLore(List.of(Component.translatable("item.b7_gear.plant_fibers.usage"))))));
    }

    @SubscribeEvent
    public static void creative(BuildCreativeModeTabContentsEvent event) {
        // Only the tab whose identifier equals GEAR_TAB receives the item, so every other tab is
        // left unchanged.
        if(event.getTabKey().identifier().equals(GEAR_TAB))
            event.accept(BuiltInRegistries.ITEM.getValue(FIBERS));
    }

    // Grass breaks seen in the break event, matched against the following drops event.
    private static final Map<ServerPlayer,Break> PENDING=new WeakHashMap<>();
    /**
     * The tick is the level's game time at the break, so a drops event from a later tick never
     * matches.
     */
    private record Break(ServerLevel level, BlockPos position, BlockState state, long tick) {}

    @SubscribeEvent(priority=EventPriority.LOWEST)
    public static void breaking(BreakBlockEvent event) {
        // The identity comparison requires the block at the position to still be exactly the
        // broken state. BlockHpApi is only reached when b7_core is loaded, because the mod check
        // short-circuits first. The position is stored as an immutable copy so later changes to a
        // mutable event position cannot alter the snapshot.
        if(!event.isCanceled() && event.getPlayer() instanceof ServerPlayer player
                && event.getLevel() instanceof ServerLevel level && isOrdinaryGrass(event.getState())
                && eligible(player,level,event.getPos()) && level.getBlockState(event.getPos())==event.getState()
                && (!ModList.get().isLoaded("b7_core") || !BlockHpApi.isProtectionProbe(event)))
            PENDING.put(player,new Break(level,event.getPos().immutable(),event.getState(),level.getGameTime()));
    }

    @SubscribeEvent(priority=EventPriority.LOWEST)
    public static void drops(BlockDropsEvent event) {
        // An empty tool is required here as well as an empty main hand in eligible.
        if(event.isCanceled() || !(event.getBreaker() instanceof ServerPlayer player)
                || !isOrdinaryGrass(event.getState()) || !event.getTool().isEmpty())
            return;
        Break pending=PENDING.get(player);
        ServerLevel level=event.getLevel();
        BlockPos pos=event.getPos();
        // All of level, position, state and tick must match, so a drops event for a different
        // grass block or tick is ignored.
        if(pending==null || pending.level()!=level || !pending.position().equals(pos)
                || pending.state()!=event.getState() || pending.tick()!=level.getGameTime())
            return;
        // The entry is removed before the eligibility re-check, so a snapshot that fails it cannot
        // be reused by a later drops event.
        PENDING.remove(player);
        // Player state may have changed since the break event, so every condition is checked
        // again.
        if(!eligible(player,level,pos))
            return;
        Item fibers=BuiltInRegistries.ITEM.getValue(FIBERS);
        // For a block at 10,64,-3 the item spawns at 10.5, 64.25, -2.5 with a small upward speed
        // of 0.08.
        ItemEntity drop=new ItemEntity(level,pos.getX()+0.5,pos.getY()+0.25,pos.getZ()+0.5,new ItemStack(fibers),0,0.08,0);
        drop.setDefaultPickUpDelay();
        event.getDrops().add(drop);
    }

    private static boolean isOrdinaryGrass(BlockState state) {
        // Short and tall grass and their dry variants count, while ferns and other plants do not.
        return state.is(Blocks.SHORT_GRASS) || state.is(Blocks.TALL_GRASS)
            || state.is(Blocks.SHORT_DRY_GRASS) || state.is(Blocks.TALL_DRY_GRASS);
    }

    private static boolean eligible(ServerPlayer player,ServerLevel level,BlockPos pos) {
        // Rejects fake players by class and by flag and requires a connected, living player in
        // survival mode in the same level. The call must run on the server thread. The player must
        // be the instance the player list holds for that UUID and within block reach, and the
        // block-drops game rule must be on.
        return !(player instanceof FakePlayer) && !player.isFakePlayer() && player.level()==level
            && level.getServer().isSameThread() && player.connection!=null && !player.hasDisconnected()
            && !player.isRemoved() && player.isAlive() && player.gameMode.getGameModeForPlayer()==GameType.SURVIVAL
            && player.getMainHandItem().isEmpty()
            && level.getServer().getPlayerList().getPlayer(player.getUUID())==player
            && player.isWithinBlockInteractionRange(pos,0)
            && level.getGameRules().get(GameRules.BLOCK_DROPS);
    }
}
