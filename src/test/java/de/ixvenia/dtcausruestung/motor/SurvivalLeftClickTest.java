/*
 * Checks that a chainsaw left click on stone is refused until the player's UUID is in
 * HeavyAttackService.EXPLICIT_MINING. The same break call on the same block returns false before
 * the UUID is added and true after it.
 */
package de.ixvenia.dtcausruestung.motor;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.dtc.survival.combat.HeavyAttackService;
import de.ixvenia.dtcausruestung.DtcAusruestung;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.fml.loading.StandInLoader;
import org.junit.jupiter.api.Test;

/** With b7_survival loaded but not running the chainsaw, its left click goes through explicit mining validation. */
class SurvivalLeftClickTest {
    @Test
    void leftClickWithTheChainsawGoesThroughExplicitMiningValidation() throws Exception {
        System.setProperty("standin.mods", "b7_survival");
        MinecraftServer server = StandInLoader.boot();
        ServerPlayer player = new ServerPlayer(server, server.overworld());
        server.getPlayerList().placeNewPlayer(player);
        player.getInventory().setItem(0, new ItemStack(BuiltInRegistries.ITEM.getValue(DtcAusruestung.id("chainsaw"))));
        BlockPos stone = new BlockPos(0, 64, 1);
        server.overworld().setBlock(stone, Blocks.STONE.defaultBlockState(), 3);
        // The result is taken before the UUID is added; the assertion compares it with a second
        // call on the same stone.
        boolean ordinary = player.gameMode.handleBlockBreakAction(stone);
        // The stub's explicitMiningValidation returns true only for UUIDs in this static set, and
        // nothing here removes the UUID afterwards.
        HeavyAttackService.EXPLICIT_MINING.add(player.getUUID());
        assertEquals(List.of(false, true), List.of(ordinary, player.gameMode.handleBlockBreakAction(stone)));
    }
}
