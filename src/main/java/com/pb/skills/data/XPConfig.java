/*
 * Holds the XP awarded for killing mobs and breaking ores. The static block fills fixed base
 * tables once, and a second pair of active tables is rebuilt from them each time a profile is
 * applied. setSettings stores a ModSettings and calls applyProfile. applyProfile either scales
 * every base value by the profile's multiplier or, for CUSTOM with settings present, takes
 * per-entry overrides. getMobXP and getOreXP read only the active tables, and getOreId maps a
 * block state to an ore key first. All of this state is static and shared by every caller.
 */
package com.pb.skills.data;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.class_1299;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_3481;
import net.minecraft.class_7923;

public class XPConfig {

    // Base/default XP values
    private static final Map<class_1299<?>, Long> BASE_MOB_XP = new LinkedHashMap<>();
    /**
     * Fallback for mob types absent from the tables, scaled by the active profile's multiplier on
     * each read; for example, a multiplier of 1.5 gives Math.round(12.0) = 12.
     */
    private static final long DEFAULT_MOB_XP = 8;

    /**
     * Keyed by the ORE_* strings below, which getOreId returns and getOreDisplayName switches on.
     * A new ore needs a constant, an entry here and a branch in getOreId, or getOreXP returns 0
     * for it.
     */
    private static final Map<String, Long> BASE_ORE_XP = new LinkedHashMap<>();

    // Active (profile-adjusted) values
    private static Map<class_1299<?>, Long> activeMobXP = new HashMap<>();
    private static Map<String, Long> activeOreXP = new HashMap<>();
    /**
     * Drives the multiplier used for unlisted mobs. Until applyProfile runs, the active tables
     * hold the unscaled base values even though this reads EASY.
     */
    private static ModSettings.GameProfile activeProfile = ModSettings.GameProfile.EASY;
    /**
     * Null until setSettings is called and again after reset; applyProfile only takes the
     * custom-value path while this is set.
     */
    private static ModSettings currentSettings = null;

    // Ore identifiers
    public static final String ORE_COAL = "coal";
    public static final String ORE_COPPER = "copper";
    public static final String ORE_IRON = "iron";
    public static final String ORE_GOLD = "gold";
    public static final String ORE_LAPIS = "lapis";
    public static final String ORE_REDSTONE = "redstone";
    public static final String ORE_DIAMOND = "diamond";
    public static final String ORE_EMERALD = "emerald";
    public static final String ORE_NETHER_QUARTZ = "nether_quartz";
    public static final String ORE_NETHER_GOLD = "nether_gold";
    public static final String ORE_ANCIENT_DEBRIS = "ancient_debris";

    static {
        // === Mobs ===
        BASE_MOB_XP.put(class_1299.field_6132, 2L);
        BASE_MOB_XP.put(class_1299.field_6140, 2L);
        BASE_MOB_XP.put(class_1299.field_6108, 1L);
        BASE_MOB_XP.put(class_1299.field_6093, 3L);
        BASE_MOB_XP.put(class_1299.field_6085, 3L);
        BASE_MOB_XP.put(class_1299.field_6115, 3L);
        BASE_MOB_XP.put(class_1299.field_6143, 4L);
        BASE_MOB_XP.put(class_1299.field_6139, 5L);
        BASE_MOB_XP.put(class_1299.field_6067, 5L);
        BASE_MOB_XP.put(class_1299.field_6057, 5L);
        BASE_MOB_XP.put(class_1299.field_6074, 5L);
        BASE_MOB_XP.put(class_1299.field_6055, 5L);
        BASE_MOB_XP.put(class_1299.field_16281, 3L);
        BASE_MOB_XP.put(class_1299.field_6081, 3L);
        BASE_MOB_XP.put(class_1299.field_17943, 4L);
        BASE_MOB_XP.put(class_1299.field_6146, 6L);
        BASE_MOB_XP.put(class_1299.field_6042, 8L);
        BASE_MOB_XP.put(class_1299.field_6113, 4L);
        BASE_MOB_XP.put(class_1299.field_6087, 6L);
        BASE_MOB_XP.put(class_1299.field_6114, 3L);
        BASE_MOB_XP.put(class_1299.field_28402, 4L);
        BASE_MOB_XP.put(class_1299.field_6070, 1L);
        BASE_MOB_XP.put(class_1299.field_6073, 1L);
        BASE_MOB_XP.put(class_1299.field_6111, 1L);
        BASE_MOB_XP.put(class_1299.field_6062, 2L);
        BASE_MOB_XP.put(class_1299.field_28315, 5L);
        BASE_MOB_XP.put(class_1299.field_30052, 5L);
        BASE_MOB_XP.put(class_1299.field_37419, 3L);
        BASE_MOB_XP.put(class_1299.field_37420, 1L);
        BASE_MOB_XP.put(class_1299.field_38384, 5L);
        BASE_MOB_XP.put(class_1299.field_40116, 6L);
        BASE_MOB_XP.put(class_1299.field_42622, 8L);
        BASE_MOB_XP.put(class_1299.field_47754, 4L);
        BASE_MOB_XP.put(class_1299.field_20346, 3L);
        BASE_MOB_XP.put(class_1299.field_6104, 3L);
        // Zero entries stay zero under any multiplier and still count as listed, so these types
        // never fall back to DEFAULT_MOB_XP.
        BASE_MOB_XP.put(class_1299.field_6077, 0L);
        BASE_MOB_XP.put(class_1299.field_17713, 0L);
        BASE_MOB_XP.put(class_1299.field_6147, 15L);
        BASE_MOB_XP.put(class_1299.field_6047, 5L);
        BASE_MOB_XP.put(class_1299.field_6051, 10L);
        BASE_MOB_XP.put(class_1299.field_6054, 12L);
        BASE_MOB_XP.put(class_1299.field_6071, 12L);
        BASE_MOB_XP.put(class_1299.field_6123, 12L);
        BASE_MOB_XP.put(class_1299.field_6137, 12L);
        BASE_MOB_XP.put(class_1299.field_6098, 14L);
        BASE_MOB_XP.put(class_1299.field_49148, 14L);
        BASE_MOB_XP.put(class_1299.field_6079, 10L);
        BASE_MOB_XP.put(class_1299.field_6084, 12L);
        BASE_MOB_XP.put(class_1299.field_6046, 15L);
        BASE_MOB_XP.put(class_1299.field_6069, 5L);
        BASE_MOB_XP.put(class_1299.field_6125, 3L);
        BASE_MOB_XP.put(class_1299.field_6128, 5L);
        BASE_MOB_XP.put(class_1299.field_6078, 20L);
        BASE_MOB_XP.put(class_1299.field_6145, 25L);
        BASE_MOB_XP.put(class_1299.field_6105, 20L);
        BASE_MOB_XP.put(class_1299.field_6117, 25L);
        BASE_MOB_XP.put(class_1299.field_6090, 40L);
        BASE_MOB_XP.put(class_1299.field_6059, 10L);
        BASE_MOB_XP.put(class_1299.field_6134, 50L);
        BASE_MOB_XP.put(class_1299.field_6065, 35L);
        BASE_MOB_XP.put(class_1299.field_6050, 12L);
        BASE_MOB_XP.put(class_1299.field_22281, 15L);
        BASE_MOB_XP.put(class_1299.field_25751, 25L);
        BASE_MOB_XP.put(class_1299.field_21973, 20L);
        BASE_MOB_XP.put(class_1299.field_23696, 25L);
        BASE_MOB_XP.put(class_1299.field_6099, 25L);
        BASE_MOB_XP.put(class_1299.field_6107, 30L);
        BASE_MOB_XP.put(class_1299.field_6102, 8L);
        BASE_MOB_XP.put(class_1299.field_6076, 30L);
        BASE_MOB_XP.put(class_1299.field_23214, 5L);
        BASE_MOB_XP.put(class_1299.field_6091, 25L);
        BASE_MOB_XP.put(class_1299.field_6109, 35L);
        BASE_MOB_XP.put(class_1299.field_6118, 35L);
        BASE_MOB_XP.put(class_1299.field_6086, 150L);
        BASE_MOB_XP.put(class_1299.field_38095, 100L);
        BASE_MOB_XP.put(class_1299.field_6116, 500L);
        BASE_MOB_XP.put(class_1299.field_6119, 300L);
        BASE_MOB_XP.put(class_1299.field_47244, 30L);

        // === Ores ===
        BASE_ORE_XP.put(ORE_COAL, 5L);
        BASE_ORE_XP.put(ORE_COPPER, 8L);
        BASE_ORE_XP.put(ORE_IRON, 12L);
        BASE_ORE_XP.put(ORE_GOLD, 20L);
        BASE_ORE_XP.put(ORE_LAPIS, 15L);
        BASE_ORE_XP.put(ORE_REDSTONE, 15L);
        BASE_ORE_XP.put(ORE_DIAMOND, 50L);
        BASE_ORE_XP.put(ORE_EMERALD, 40L);
        BASE_ORE_XP.put(ORE_NETHER_QUARTZ, 6L);
        BASE_ORE_XP.put(ORE_NETHER_GOLD, 20L);
        BASE_ORE_XP.put(ORE_ANCIENT_DEBRIS, 100L);

        // Initialize active values from defaults
        activeMobXP.putAll(BASE_MOB_XP);
        activeOreXP.putAll(BASE_ORE_XP);
    }

    /**
     * Set the active settings (profile or custom values)
     */
    public static void setSettings(ModSettings settings) {
        // Stored before the profile is applied because applyProfile checks it to choose the CUSTOM
        // path; settings must not be null, since getCurrentProfile is called on it.
        currentSettings = settings;
        applyProfile(settings.getCurrentProfile());
    }

    /**
     * Apply a game profile multiplier to all XP values
     * For CUSTOM profile, uses the custom values from settings
     */
    public static void applyProfile(ModSettings.GameProfile profile) {
        // Recorded first so that unlisted mobs use this profile's multiplier, even under CUSTOM.
        activeProfile = profile;

        // CUSTOM without stored settings falls through to the multiplier branch and uses whatever
        // multiplier CUSTOM reports.
        if (profile == ModSettings.GameProfile.CUSTOM && currentSettings != null) {
            // Use custom values from settings
            applyCustomValues();
        } else {
            // Use multiplier
            double multiplier = profile.getMultiplier();

            // Apply multiplier to mob XP
            activeMobXP.clear();
            for (Map.Entry<class_1299<?>, Long> entry : BASE_MOB_XP.entrySet()) {
                // Math.round rounds halves up: base 5 with a multiplier of 1.5 gives 7.5 and then
                // 8, while base 1 with any multiplier below 0.5 yields 0.
                activeMobXP.put(entry.getKey(), Math.round(entry.getValue() * multiplier));
            }

            // Apply multiplier to ore XP
            activeOreXP.clear();
            for (Map.Entry<String, Long> entry : BASE_ORE_XP.entrySet()) {
                activeOreXP.put(entry.getKey(), Math.round(entry.getValue() * multiplier));
            }
        }
    }

    /**
     * Apply custom XP values from ModSettings (for CUSTOM profile)
     */
    private static void applyCustomValues() {
        // The early return keeps the two custom-map reads below from running without settings.
        if (currentSettings == null) return;

        Map<String, Long> customMob = currentSettings.getCustomMobXPMap();
        Map<String, Long> customOre = currentSettings.getCustomOreXPMap();

        // Apply custom mob XP
        activeMobXP.clear();
        for (Map.Entry<class_1299<?>, Long> entry : BASE_MOB_XP.entrySet()) {
            // The custom mob map is keyed by the string form of this identifier, so each base type
            // is converted to that string before the lookup.
            class_2960 id = class_7923.field_41177.method_10221(entry.getKey());
            String idStr = id.toString();

            // Only mobs in the base table are visited, so custom entries for other ids are ignored
            // and unlisted mobs still get the scaled default.
            if (customMob.containsKey(idStr)) {
                activeMobXP.put(entry.getKey(), customMob.get(idStr));
            } else {
                // Mobs without an override keep their unscaled base value, not a multiplied one.
                activeMobXP.put(entry.getKey(), entry.getValue());
            }
        }

        // Apply custom ore XP
        activeOreXP.clear();
        for (Map.Entry<String, Long> entry : BASE_ORE_XP.entrySet()) {
            // Ore overrides use the ORE_* keys directly under the same rule: only base keys are
            // considered, and missing ones keep the base value.
            if (customOre.containsKey(entry.getKey())) {
                activeOreXP.put(entry.getKey(), customOre.get(entry.getKey()));
            } else {
                activeOreXP.put(entry.getKey(), entry.getValue());
            }
        }
    }

    /**
     * Get active XP value for a mob type.
     * Returns DEFAULT_MOB_XP for unlisted mobs (with multiplier applied).
     */
    public static long getMobXP(class_1299<?> type) {
        // Listed types, including those set to 0, return their active value; with a multiplier of
        // 1.0, an unlisted type returns 8.
        return activeMobXP.getOrDefault(type, Math.round(DEFAULT_MOB_XP * activeProfile.getMultiplier()));
    }

    /**
     * Get active XP value for an ore.
     * Returns 0 if not a recognized ore.
     */
    public static long getOreXP(class_2680 state) {
        String oreId = getOreId(state);
        // An unrecognised block gives 0, and so does a recognised id that is missing from the
        // active table.
        if (oreId == null) {
            return 0;
        }
        return activeOreXP.getOrDefault(oreId, 0L);
    }

    /**
     * Get ore identifier from block state.
     * Returns null if not a recognized ore.
     */
    public static String getOreId(class_2680 state) {
        // Check tags first
        if (state.method_26164(class_3481.field_29193)) {
            return ORE_COAL;
        }
        // The first matching tag decides the ore, so the order of these checks matters for any
        // block that carries more than one of them.
        if (state.method_26164(class_3481.field_29195)) {
            return ORE_COPPER;
        }
        if (state.method_26164(class_3481.field_28988)) {
            return ORE_IRON;
        }
        if (state.method_26164(class_3481.field_23062)) {
            // Check if it's nether gold
            String blockId = state.method_26204().method_63499();
            if (blockId.contains("nether_gold")) {
                return ORE_NETHER_GOLD;
            }
            return ORE_GOLD;
        }
        if (state.method_26164(class_3481.field_28991)) {
            return ORE_LAPIS;
        }
        if (state.method_26164(class_3481.field_28990)) {
            return ORE_REDSTONE;
        }
        if (state.method_26164(class_3481.field_28989)) {
            return ORE_DIAMOND;
        }
        if (state.method_26164(class_3481.field_29194)) {
            return ORE_EMERALD;
        }

        // Specific blocks not covered by tags
        String blockId = state.method_26204().method_63499();
        if (blockId.contains("nether_quartz_ore")) {
            return ORE_NETHER_QUARTZ;
        }
        if (blockId.contains("ancient_debris")) {
            return ORE_ANCIENT_DEBRIS;
        }

        // Null marks a block that is not an ore; getOreXP turns it into 0.
        return null;
    }

    /**
     * Get an unmodifiable view of the base mob XP map (unmodified defaults)
     */
    public static Map<class_1299<?>, Long> getBaseMobXPMap() {
        // A read-only view over the base table, which nothing in this class changes after the
        // static block.
        return Collections.unmodifiableMap(BASE_MOB_XP);
    }

    /**
     * Get an unmodifiable view of the base ore XP map (unmodified defaults)
     */
    public static Map<String, Long> getBaseOreXPMap() {
        return Collections.unmodifiableMap(BASE_ORE_XP);
    }

    /**
     * Get an unmodifiable view of the current active mob XP map
     */
    public static Map<class_1299<?>, Long> getActiveMobXPMap() {
        // Read-only for callers but not a snapshot: its contents change whenever applyProfile
        // runs.
        return Collections.unmodifiableMap(activeMobXP);
    }

    /**
     * Get an unmodifiable view of the current active ore XP map
     */
    public static Map<String, Long> getActiveOreXPMap() {
        return Collections.unmodifiableMap(activeOreXP);
    }

    /**
     * Get the current active profile
     */
    public static ModSettings.GameProfile getActiveProfile() {
        return activeProfile;
    }

    /**
     * Get the default mob XP value
     */
    public static long getDefaultMobXP() {
        // The same fallback getMobXP uses; for example, 8 under a multiplier of 0.5 gives 4.
        return Math.round(DEFAULT_MOB_XP * activeProfile.getMultiplier());
    }

    /**
     * Get display name for an ore type
     */
    public static String getOreDisplayName(String oreId) {
        // Unknown ids come back unchanged as their own display name, and a null id throws
        // NullPointerException from the string switch.
        return switch (oreId) {
            case ORE_COAL -> "Coal Ore";
            case ORE_COPPER -> "Copper Ore";
            case ORE_IRON -> "Iron Ore";
            case ORE_GOLD -> "Gold Ore";
            case ORE_LAPIS -> "Lapis Lazuli Ore";
            case ORE_REDSTONE -> "Redstone Ore";
            case ORE_DIAMOND -> "Diamond Ore";
            case ORE_EMERALD -> "Emerald Ore";
            case ORE_NETHER_QUARTZ -> "Nether Quartz Ore";
            case ORE_NETHER_GOLD -> "Nether Gold Ore";
            case ORE_ANCIENT_DEBRIS -> "Ancient Debris";
            default -> oreId;
        };
    }

    /**
     * Reset to default profile
     */
    public static void reset() {
        // Cleared so that a later applyProfile(CUSTOM) without setSettings uses the multiplier
        // branch rather than the old custom values.
        currentSettings = null;
        applyProfile(ModSettings.GameProfile.EASY);
    }
}
