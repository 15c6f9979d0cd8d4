/*
 * Boots the server with the b7_gear.qa system property set, captures everything written to
 * standard error during that boot, and checks the one line containing "QA: items=". The server
 * must already be stopped when boot returns. The line must carry the item count, fixed weapon and
 * ammo counts, the loot tag field and each listed loot table's rate. Rates are matched to within
 * 2.5 percentage points, so small rounding in the logged percentages still passes.
 */
package de.ixvenia.dtcausruestung;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.ixvenia.dtcausruestung.registry.ModItems;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import net.minecraft.server.MinecraftServer;
import net.neoforged.fml.loading.StandInLoader;
import org.junit.jupiter.api.Test;

/** The start with -Db7_gear.qa=true logs the QA summary and halts the server. */
class QaProbeTest {
    @Test
    void logsTheSummaryAndHaltsTheServer() throws Exception {
        System.setProperty("b7_gear.qa", "true");
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        // Standard error is swapped before boot so the summary lands in the buffer; the finally
        // block puts the real stream back even when boot throws.
        System.setErr(new PrintStream(log, true, StandardCharsets.UTF_8));
        MinecraftServer server;
        try {
            server = StandInLoader.boot();
        } finally {
            System.setErr(err);
        }
        String out = log.toString(StandardCharsets.UTF_8);
        // Replays the captured output on the real stream so the boot log still shows in the test
        // output.
        err.print(out);
        String summary = out.lines().filter(line -> line.contains("QA: items=")).findFirst().orElseThrow();
        assertFalse(server.isRunning());
        // The item count comes from ModItems itself, so adding items does not break this check.
        assertTrue(summary.contains("items=" + ModItems.all().size() + " |"), summary);
        assertTrue(summary.contains("| weapons=41 "), summary);
        assertTrue(summary.contains("| ranged=5 ammo=10 arrows=5 bolts=5 |"), summary);
        assertTrue(summary.contains("| lootTags= medical_basic=-1 "), summary);
        assertTrue(summary.endsWith("| bleedingDamageType=true"), summary);
        // Rates of the shipped modifiers: one roll at the tier's chance, or two rolls for the chest tables.
        Map<String, Double> expected = Map.of("medical", 10.0, "kitchen_tier_2", 12.0, "weapons_tier_6", 25.0, "office", 0.0,
                "minecraft:chests/simple_dungeon", 100 * (1 - 0.75 * 0.75), "minecraft:chests/ancient_city", 100 * (1 - 0.65 * 0.65));
        expected.forEach((table, rate) -> {
            // The leading space keeps a key from matching the tail of a longer key; for
            // simple_dungeon the expected rate is 100 * (1 - 0.5625) = 43.75, for ancient_city 100
            // * (1 - 0.4225) = 57.75.
            Matcher matcher = Pattern.compile(" " + table + "=([0-9.]+)%").matcher(summary);
            assertTrue(matcher.find(), table);
            assertEquals(rate, Double.parseDouble(matcher.group(1)), 2.5, table);
        });
    }
}
