// Stand-in for b7_core's CharacterProgressionApi: only what b7_gear calls; not b7_core's code.
package de.ixvenia.dtccore.api;

import de.ixvenia.dtccore.api.skill.CharacterSkillRanks;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import net.minecraft.server.MinecraftServer;

public final class CharacterProgressionApi {
    public record ProviderWitness(boolean bound) {}
    /** Set when b7_core binds its progression provider at server start. */
    public static boolean providerBound;
    /** The players' skill ranks as the provider keeps them. */
    public static final Map<UUID, CharacterSkillRanks.Snapshot> SNAPSHOTS = new HashMap<>();
    private CharacterProgressionApi() {}
    public static ProviderWitness providerWitness() { return new ProviderWitness(providerBound); }
    public static Optional<CharacterSkillRanks.Snapshot> skillRanksSnapshot(MinecraftServer server, UUID player) {
        return providerBound ? Optional.ofNullable(SNAPSHOTS.get(player)) : Optional.empty();
    }
}
