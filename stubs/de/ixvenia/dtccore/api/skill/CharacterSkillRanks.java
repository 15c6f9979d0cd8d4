// Stand-in for b7_core's CharacterSkillRanks: only what b7_gear calls; not b7_core's code.
package de.ixvenia.dtccore.api.skill;

import java.util.Map;

public final class CharacterSkillRanks {
    public enum Role { TOOL_DRIVE, RESOURCE_RECOVERY }
    public record Snapshot(Map<Role, Integer> ranks) {
        public int rank(Role role) { return ranks.getOrDefault(role, 0); }
    }
    private CharacterSkillRanks() {}
}
