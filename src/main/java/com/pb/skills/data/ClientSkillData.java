/*
 * Holds the local player's skill state in static fields: global XP and level, points allocated per
 * skill, HUD pins and position, and the XP profile with custom mob and ore values. update and
 * updateSettings overwrite this state from synced data, update also marks the initial sync as
 * done, and reset returns progress and settings to defaults. Skill points are derived on read:
 * total equals the global level, spent is the sum of allocations, and XP progress comes from
 * XPCurve. The *Local methods and HUD setters change only this static copy.
 */
package com.pb.skills.data;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/**
 * Dados de habilidades do PRÓPRIO JOGADOR (lado do cliente).
 */
@Environment(EnvType.CLIENT)
public class ClientSkillData {

    // Level Global
    private static long globalXP = 0;
    private static int globalLevel = 0;
    /**
     * Default pin cap; reset restores 6, and update and updateSettings replace it with the synced
     * value.
     */
    private static int maxPinnedSkills = 6;

    // Alocações: Map<skillId, pontosAlocados>
    private static final Map<String, Integer> allocations = new HashMap<>();

    // Skills fixadas na HUD
    private static final Set<String> pinnedSkills = new HashSet<>();

    // HUD
    private static boolean hudVisible = true;
    // HUD Position (-1 = não definida)
    private static int hudX = -1;
    private static int hudY = -1;
    /**
     * Set by setHudPosition or by an update carrying hudCustom, and cleared by resetHudPosition;
     * reset leaves every HUD field as it is.
     */
    private static boolean hudPositionCustomized = false;

    // Perfis e Configurações (Sync com server para UI)
    private static String currentProfile = "EASY";
    /**
     * Filled only from non-empty synced maps or local edits; getMobXP and getOreXP report 0 for
     * keys absent here.
     */
    private static final Map<String, Long> customMobXP = new HashMap<>();
    private static final Map<String, Long> customOreXP = new HashMap<>();

    private static boolean tutorialSeen = false;
    /**
     * Only update sets this to true, and only reset sets it back to false.
     */
    private static boolean initialSyncComplete = false;

    // ========== Atualização ==========

    /**
     * Atualiza dados de progresso.
     */
    public static void update(long xp, int level, int maxPinned,
            Map<String, Integer> newAllocations, Set<String> newPinned,
            int hudX, int hudY, boolean hudCustom) {
        // Progresso
        globalXP = xp;
        globalLevel = level;
        maxPinnedSkills = maxPinned;

        // Alocações
        allocations.clear();
        // Replaced wholesale, so a skill missing from newAllocations reads back as 0 points.
        allocations.putAll(newAllocations);

        // Pinned
        if (!newPinned.isEmpty()) {
            // An empty newPinned leaves the existing pins in place; only a non-empty set replaces
            // them.
            pinnedSkills.clear();
            pinnedSkills.addAll(newPinned);
        }

        // Garantir limite de fixados (caso maxPinned tenha diminuído)
        while (pinnedSkills.size() > maxPinnedSkills) {
            // Removes one entry per pass in HashSet iteration order until the size fits; e.g. 8
            // pins with maxPinned 6 drops two arbitrary pins, and a cap of 0 or less empties the
            // set.
            var it = pinnedSkills.iterator();
            if (it.hasNext()) {
                it.next();
                it.remove();
            }
        }

        // HUD Pos
        if (hudCustom) {
            // The position is adopted only when hudCustom is true; otherwise any locally set
            // position and its customized flag stay.
            ClientSkillData.hudX = hudX;
            ClientSkillData.hudY = hudY;
            ClientSkillData.hudPositionCustomized = true;
        }

        initialSyncComplete = true;
    }

    /**
     * Atualiza configurações.
     */
    public static void updateSettings(int maxPinned, String profile,
            Map<String, Long> mobXp, Map<String, Long> oreXp) {
        // Unlike update, this leaves allocations, pins and the sync flag alone and does not trim
        // pins when the cap shrinks.
        maxPinnedSkills = maxPinned;
        currentProfile = profile;
        // An empty incoming map keeps the previous custom values instead of clearing them.
        if (!mobXp.isEmpty()) {
            customMobXP.clear();
            customMobXP.putAll(mobXp);
        }
        if (!oreXp.isEmpty()) {
            customOreXP.clear();
            customOreXP.putAll(oreXp);
        }
    }

    /**
     * Reseta os dados de progresso e configurações.
     */
    public static void reset() {
        globalXP = 0;
        globalLevel = 0;
        maxPinnedSkills = 6;
        allocations.clear();
        pinnedSkills.clear();
        currentProfile = "EASY";
        customMobXP.clear();
        customOreXP.clear();
        tutorialSeen = false;
        // The next update call sets this back to true.
        initialSyncComplete = false;
    }

    public static boolean isInitialSyncComplete() {
        return initialSyncComplete;
    }

    // ========== Progresso Global ==========

    public static long getGlobalXP() {
        return globalXP;
    }

    public static int getGlobalLevel() {
        return globalLevel;
    }

    public static float getGlobalProgress() {
        return XPCurve.getProgressToNextLevel(globalXP);
    }

    public static long getGlobalXPInLevel() {
        return XPCurve.getXPInCurrentLevel(globalXP);
    }

    public static long getGlobalXPForNextLevel() {
        // Keyed by globalLevel, while the two methods above derive from globalXP, so all three
        // agree only when the synced XP and level match.
        return XPCurve.getXPForNextLevel(globalLevel);
    }

    public static boolean isGlobalMaxLevel() {
        return globalLevel >= XPCurve.MAX_LEVEL;
    }

    // ========== Árvore de Skills ==========

    public static int getTotalSkillPoints() {
        return globalLevel; // 1 Level = 1 Point
    }

    public static int getSpentSkillPoints() {
        // Sums every stored allocation; e.g. {a=2, b=3} gives 5, so at global level 7
        // getAvailableSkillPoints returns 2 and canAllocatePoint allows a point to any skill below
        // PlayerSkillData.MAX_SKILL_LEVEL.
        return allocations.values().stream().mapToInt(Integer::intValue).sum();
    }

    public static int getAvailableSkillPoints() {
        // Goes negative if synced allocations exceed the level; canAllocatePoint treats any value
        // of 0 or less as none left.
        return getTotalSkillPoints() - getSpentSkillPoints();
    }

    public static int getAllocatedPoints(String skillId) {
        return allocations.getOrDefault(skillId, 0);
    }

    public static int getLevel(String skillId) {
        // A skill's level is its allocated point count; no separate per-skill XP is kept here.
        return getAllocatedPoints(skillId);
    }

    public static boolean canAllocatePoint(String skillId) {
        if (getAvailableSkillPoints() <= 0)
            return false;

        return getAllocatedPoints(skillId) < PlayerSkillData.MAX_SKILL_LEVEL;
    }

    public static boolean canDeallocatePoint(String skillId) {
        return getAllocatedPoints(skillId) > 0;
    }

    public static boolean isSkillMaxLevel(String skillId) {
        return getAllocatedPoints(skillId) >= PlayerSkillData.MAX_SKILL_LEVEL;
    }

    // ========== Fixação ==========

    public static boolean isPinned(String skillId) {
        return pinnedSkills.contains(skillId);
    }

    public static Set<String> getPinnedSkills() {
        // Read-only view over the live set, so later pin changes show through it, but callers
        // cannot modify it.
        return Collections.unmodifiableSet(pinnedSkills);
    }

    public static int getMaxPinnedSkills() {
        return maxPinnedSkills;
    }

    public static void togglePinLocal(String skillId) {
        if (pinnedSkills.contains(skillId)) {
            pinnedSkills.remove(skillId);
        } else {
            // Adding is silently refused once the cap is reached, while removing a pin is always
            // allowed.
            if (pinnedSkills.size() < maxPinnedSkills) {
                pinnedSkills.add(skillId);
            }
        }
    }

    // ========== HUD ==========

    public static boolean isHudVisible() {
        return hudVisible;
    }

    public static void setHudVisible(boolean visible) {
        hudVisible = visible;
    }

    public static void toggleHud() {
        hudVisible = !hudVisible;
    }

    public static int getHudX() {
        return hudX;
    }

    public static int getHudY() {
        return hudY;
    }

    public static void setHudPosition(int x, int y) {
        hudX = x;
        hudY = y;
        hudPositionCustomized = true;
    }

    public static boolean isHudPositionCustomized() {
        return hudPositionCustomized;
    }

    public static void resetHudPosition() {
        hudX = -1;
        hudY = -1;
        hudPositionCustomized = false;
    }

    // ========== Perfis e Configurações ==========

    public static String getCurrentProfile() {
        return currentProfile;
    }

    public static void setCurrentProfile(String profile) {
        currentProfile = profile;
    }

    public static Map<String, Long> getCustomMobXP() {
        return Collections.unmodifiableMap(customMobXP);
    }

    public static Map<String, Long> getCustomOreXP() {
        return Collections.unmodifiableMap(customOreXP);
    }

    public static void setCustomMobXPLocal(String entityId, long xp) {
        customMobXP.put(entityId, xp);
        // Any local edit switches the profile name to CUSTOM, as ModSettings.setCustomMobXP does,
        // but the value is stored without that method's clamp to zero.
        currentProfile = "CUSTOM";
    }

    public static void setCustomOreXPLocal(String oreId, long xp) {
        customOreXP.put(oreId, xp);
        currentProfile = "CUSTOM";
    }

    public static long getMobXP(String entityId) {
        if (customMobXP.containsKey(entityId)) {
            // Missing keys yield 0 here, whereas ModSettings returns -1 for a missing override.
            return customMobXP.get(entityId);
        }
        return 0;
    }

    public static long getOreXP(String oreId) {
        if (customOreXP.containsKey(oreId)) {
            return customOreXP.get(oreId);
        }
        return 0;
    }

    // ========== Tutorial ==========

    public static boolean hasTutorialSeen() {
        return tutorialSeen;
    }

    public static void setTutorialSeen(boolean seen) {
        tutorialSeen = seen;
    }
}
