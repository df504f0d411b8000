// Stand-in for Minecraft's GameRules: by name, all on until set.
package net.minecraft.world.level;

import java.util.HashMap;
import java.util.Map;

public final class GameRules {
    public static final String RULE_DOBLOCKDROPS = "doTileDrops";

    private final Map<String, Boolean> rules = new HashMap<>();

    public boolean getBoolean(String rule) {
        // Unset reads true; Minecraft's defaults vary per rule.
        return this.rules.getOrDefault(rule, true);
    }

    public void set(String rule, boolean value) {
        this.rules.put(rule, value);
    }
}
