package de.ixvenia.dtcausruestung.motor;

import de.ixvenia.dtccore.api.BlockDamageBookApi;
import de.ixvenia.dtccore.api.BlockHpApi;
import de.ixvenia.dtccore.api.CharacterProgressionApi;
import de.ixvenia.dtccore.api.HeldToolBlockDamageApi;
import de.ixvenia.dtccore.api.skill.CharacterSkillRanks;
import de.ixvenia.dtccore.blockhp.BlockHpProfile;
import de.ixvenia.dtccore.blockhp.BlockHpProfiles;
import de.ixvenia.dtccore.blockhp.BlockMaterial;
import de.ixvenia.dtccore.tier.TieredToolSystem;

import java.util.EnumSet;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

import org.jspecify.annotations.Nullable;

/**
 * Sägenregeln auf Basis des DTC Core: Blockschaden aus Materialprofil und Werkzeugkette
 * (Werkzeugstufe, Härtefaktor, Buchfaktor und Werkzeugfaktor), ergänzt um den rangabhängigen
 * Werkzeugtrieb (Faktor {@value TOOL_DRIVE_SHARE} je Rang auf den durch die Härte gedeckelten Wert)
 * und den Ernteanteil aus dem Rang der Ressourcenrückgewinnung.
 */
final class CoreSawRules {
    private CoreSawRules() {}

    static final double HARD_FACTOR = 0.15;
    /** Anteil des durch die Haerte gedeckelten Werts, den der Werkzeugtrieb je Rang addiert. */
    static final double TOOL_DRIVE_SHARE = 0.3;
    /** Ernteanteil in Prozent ohne Rang; je Rang der Ressourcenrueckgewinnung kommt HARVEST_PERCENT_PER_RANK dazu. */
    static final int HARVEST_BASE_PERCENT = 20;
    static final int HARVEST_PERCENT_PER_RANK = 20;
    private static final Set<BlockMaterial> HARD = EnumSet.of(
            BlockMaterial.EARTH, BlockMaterial.STONE, BlockMaterial.BRICK, BlockMaterial.MASONRY, BlockMaterial.CONCRETE,
            BlockMaterial.REINFORCED_CONCRETE, BlockMaterial.METAL, BlockMaterial.STEEL, BlockMaterial.REINFORCED_METAL,
            BlockMaterial.DOOR_METAL, BlockMaterial.VAULT_DOOR, BlockMaterial.GARAGE_DOOR, BlockMaterial.MACHINE);
    private static final Set<BlockMaterial> SOIL = EnumSet.of(
            BlockMaterial.EARTH, BlockMaterial.SOFT);
    private static final Set<BlockMaterial> WOOD = EnumSet.of(
            BlockMaterial.WOOD, BlockMaterial.REINFORCED_WOOD, BlockMaterial.DOOR_WOOD, BlockMaterial.LOOT_CONTAINER,
            BlockMaterial.ORGANIC, BlockMaterial.THIN_DECOR);
    private static final Set<BlockMaterial> METAL = EnumSet.of(
            BlockMaterial.METAL, BlockMaterial.STEEL, BlockMaterial.REINFORCED_METAL, BlockMaterial.MACHINE,
            BlockMaterial.DOOR_METAL, BlockMaterial.VAULT_DOOR, BlockMaterial.GARAGE_DOOR);

    /**
     * managed=false tells the caller to use vanilla cutting. raw is the damage after tool drive,
     * and harvestPercent is the harvest threshold.
     */
    record BlockCut(boolean managed, double raw, MotorContact contact, int harvestPercent, String material,
                    int toolDrive) {
        static final BlockCut UNMANAGED = new BlockCut(false, 0D, MotorContact.NONE, 0, "none", 0);
    }

    /**
     * Komplette Blocksaegenregel: managed-Flag, Rohschaden nach Profilkette, Kontaktart des Materials,
     * Ernteanteil und Rang des Werkzeugtriebs. Ohne Core-Profil am Hauptblock bleibt es beim Vanilla-Pfad.
     */
    static BlockCut block(ServerLevel level, BlockPos pos, BlockState state, ServerPlayer player,
                          ItemStack tool, double bodyDamage) {
        // Damage is measured on the master block of an assembly. An unloaded master counts as
        // unmanaged.
        BlockPos body = BlockHpApi.assemblyDefinition(level, pos, state).master();
        BlockHpProfile profile = level.isLoaded(body)
                ? BlockHpProfiles.resolve(level.getBlockState(body), level, body) : null;
        if (profile == null) return BlockCut.UNMANAGED;
        BlockMaterial material = profile.material();
        // EARTH is in both HARD and SOIL. It gets the hard factor, and contact returns SOIL for
        // it.
        double hard = HARD.contains(material) ? HARD_FACTOR : 1D;
        // Rohschaden aus Grundschaden, Werkzeugstufe, Haertefaktor, Buch- und Werkzeugfaktor
        double raw = bodyDamage * blockTier(tool) * hard
                * BlockDamageBookApi.factor(player, tool, state)
                * HeldToolBlockDamageApi.factor(player, tool, state, material);
        // Raenge fuer Werkzeugtrieb und Ressourcenrueckgewinnung
        CharacterSkillRanks.Snapshot skills = skills(player);
        int toolDrive = rank(skills, CharacterSkillRanks.Role.TOOL_DRIVE);
        int resource = rank(skills, CharacterSkillRanks.Role.RESOURCE_RECOVERY);
        // Werkzeugtrieb, gedeckelt durch den haertegewichteten Grundschaden
        double toolDriveRaw = toolDrive(raw, bodyDamage * hard, toolDrive);
        // Rank 0 gives 20 and rank 5 gives 120, so from rank 4 on the value reaches or exceeds
        // 100.
        int threshold = HARVEST_BASE_PERCENT + resource * HARVEST_PERCENT_PER_RANK;
        return new BlockCut(true, toolDriveRaw, contact(material), threshold, material.name(), toolDrive);
    }

    /** Schadensmultiplikator der Werkzeugstufe gegen Entitaeten; ohne Stufe der uebergebene Ersatzwert. */
    static double entityTier(ItemStack tool, double fallback) {
        // Without a resolved tool tier, the caller's fallback is returned unchanged.
        return TieredToolSystem.resolve(tool).map(resolved -> resolved.tier().entityDamageMultiplier()).orElse(fallback);
    }

    static double blockTier(ItemStack tool) {
        // Without a resolved tool tier, the multiplier is 1.
        return TieredToolSystem.resolve(tool).map(resolved -> resolved.tier().suitableBlockMultiplier()).orElse(1D);
    }

    /**
     * Addiert je Rang {@value TOOL_DRIVE_SHARE} des kleineren Werts aus Rohschaden und haertegewichtetem
     * Grundschaden. Bei ungueltigen Werten oder einem Rang ausserhalb 1..5 bleibt der Rohschaden unveraendert.
     */
    static double toolDrive(double raw, double hardCapBase, int rank) {
        if (!Double.isFinite(raw) || raw <= 0D || !Double.isFinite(hardCapBase) || hardCapBase <= 0D
                || rank < 1 || rank > 5) return raw;
        // Capping by the smaller value keeps high book or tool factors from also inflating the
        // bonus. For example, raw 20, cap base 10 and rank 3 give 20 + 10 * 0.9 = 29.
        double fullRawDrive = Math.min(raw, hardCapBase) * (rank * TOOL_DRIVE_SHARE);
        double stepped = raw + fullRawDrive;
        // An overflowing sum falls back to the plain raw damage.
        return Double.isFinite(stepped) ? stepped : raw;
    }

    static MotorContact contact(@Nullable BlockMaterial material) {
        // An unknown material is treated as stone.
        if (material == null) return MotorContact.STONE;
        // SOIL is checked first, so EARTH gets soil contact even though it is hard.
        if (SOIL.contains(material)) return MotorContact.SOIL;
        if (WOOD.contains(material)) return MotorContact.WOOD;
        return METAL.contains(material) ? MotorContact.METAL : MotorContact.STONE;
    }

    private static CharacterSkillRanks.Snapshot skills(ServerPlayer player) {
        // Im Kreativmodus, ohne gebundenen Charakterfortschritt oder bei Fehlern keine Raenge.
        if (player.isCreative()) return null;
        try {
            if (!CharacterProgressionApi.providerWitness().bound()) return null;
            return CharacterProgressionApi.skillRanksSnapshot(player.level().getServer(), player.getUUID()).orElse(null);
        } catch (RuntimeException providerFailure) {
            return null;
        }
    }

    /** Rang 0 ist der Neutralwert (kein Snapshot, Fehler oder Rang ausserhalb 1..5). */
    private static int rank(CharacterSkillRanks.Snapshot skills, CharacterSkillRanks.Role role) {
        if (skills == null) return 0;
        try {
            int rank = skills.rank(role);
            // Ranks outside 1..5 from the provider are treated as 0.
            return rank >= 1 && rank <= 5 ? rank : 0;
        } catch (RuntimeException providerFailure) {
            return 0;
        }
    }
}
