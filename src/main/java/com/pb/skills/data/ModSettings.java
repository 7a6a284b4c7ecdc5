/*
 * Stores the active GameProfile, the HUD pin cap clamped to 1–12, and per-mob and per-ore XP
 * overrides keyed by id strings. Setting any single override switches the profile to CUSTOM.
 * applyProfile clears the overrides for a fixed profile, or seeds them from the EASY base values
 * when CUSTOM has no mob entries yet. writeNbt and readNbt round-trip all four fields under fixed
 * keys, and copy yields an instance whose maps change independently of this one.
 */
package com.pb.skills.data;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_1299;
import net.minecraft.class_2487;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

/**
 * Configurações para o mod PB-Skills.
 * Contém algumas configurações do mod, sistema de perfis e valores customizados de XP.
 */
public class ModSettings {

    /**
     * Perfis de jogo disponíveis.
     */
    public enum GameProfile {
        /**
         * The multiplier scales base XP in initializeCustomValuesFromBase; e.g. a base of 10 seeds
         * as 5 under HARD and stays 10 under CUSTOM.
         */
        EASY(1.0),
        MEDIUM(0.75),
        HARD(0.5),
        CUSTOM(1.0);

        private final double multiplier;

        GameProfile(double multiplier) {
            this.multiplier = multiplier;
        }

        public double getMultiplier() {
            return multiplier;
        }

        public static GameProfile fromString(String name) {
            try {
                // Matching ignores case and any unknown name falls back to EASY; name must be
                // non-null, since only IllegalArgumentException is caught.
                return GameProfile.valueOf(name.toUpperCase());
            } catch (IllegalArgumentException e) {
                return EASY;
            }
        }
    }

    // ========== CONFIGURAÇÕES DE PERFIL ==========

    private GameProfile currentProfile = GameProfile.EASY;

    // Slots de habilidades fixadas na HUD
    private int maxPinnedSkills = 6;

    // Valores customizados de XP de mobs (sobrescritos do perfil)
    private final Map<String, Long> customMobXP = new HashMap<>();

    // Valores customizados de XP de minérios (sobrescritos do perfil)
    private final Map<String, Long> customOreXP = new HashMap<>();

    // ========== GETTERS/SETTERS ==========

    public GameProfile getCurrentProfile() {
        return currentProfile;
    }

    public void setCurrentProfile(GameProfile profile) {
        this.currentProfile = profile;
    }

    public int getMaxPinnedSkills() {
        return maxPinnedSkills;
    }

    public void setMaxPinnedSkills(int max) {
        // Clamped to 1..12: 0 becomes 1 and 20 becomes 12.
        this.maxPinnedSkills = Math.max(1, Math.min(12, max));
    }

    public long getCustomMobXP(String entityTypeId) {
        // -1 marks a missing override, which callers can tell apart from a stored 0.
        return customMobXP.getOrDefault(entityTypeId, -1L);
    }

    public void setCustomMobXP(String entityTypeId, long xp) {
        // Negative input is stored as 0, e.g. -5 becomes 0; other overrides are kept and nothing
        // is seeded.
        customMobXP.put(entityTypeId, Math.max(0L, xp));

        if (currentProfile != GameProfile.CUSTOM) {
            currentProfile = GameProfile.CUSTOM;
        }
    }

    public long getCustomOreXP(String oreId) {
        return customOreXP.getOrDefault(oreId, -1L);
    }

    public void setCustomOreXP(String oreId, long xp) {
        customOreXP.put(oreId, Math.max(0L, xp));

        if (currentProfile != GameProfile.CUSTOM) {
            currentProfile = GameProfile.CUSTOM;
        }
    }

    public Map<String, Long> getCustomMobXPMap() {
        // Returns a new map, so callers can change it without affecting these settings.
        return new HashMap<>(customMobXP);
    }

    public Map<String, Long> getCustomOreXPMap() {
        return new HashMap<>(customOreXP);
    }

    public void clearCustomValues() {
        customMobXP.clear();
        customOreXP.clear();
    }

    /**
     * Aplica um perfil de jogo, atualizando valores de XP.
     */
    public void applyProfile(GameProfile profile) {
        // Switching to CUSTOM keeps existing overrides and seeds from EASY only when the mob map
        // is empty, even if the ore map already has entries; any other profile wipes both maps.
        this.currentProfile = profile;
        if (profile == GameProfile.CUSTOM) {
            if (customMobXP.isEmpty()) {
                initializeCustomValuesFromBase(GameProfile.EASY);
            }
        } else {
            clearCustomValues();
        }
    }

    /**
     * Inicializa valores customizados a partir dos valores base do perfil especificado.
     */
    public void initializeCustomValuesFromBase(GameProfile sourceProfile) {
        // Seeding overwrites matching keys but keeps other existing entries; values are
        // Math.round(base * multiplier), e.g. base 15 under MEDIUM is 11.25 and stored as 11, base
        // 15 under HARD is 7.5 and stored as 8.
        double multiplier = sourceProfile.getMultiplier();

        // Inicializar XP de mobs
        for (Map.Entry<class_1299<?>, Long> entry : XPConfig.getBaseMobXPMap().entrySet()) {
            // Mob keys are the class_2960 that class_7923.field_41177 returns for each class_1299,
            // turned to a string; ore keys are copied as they are.
            class_2960 id = class_7923.field_41177.method_10221(entry.getKey());
            customMobXP.put(id.toString(), Math.round(entry.getValue() * multiplier));
        }

        // Inicializar XP de minérios
        for (Map.Entry<String, Long> entry : XPConfig.getBaseOreXPMap().entrySet()) {
            customOreXP.put(entry.getKey(), Math.round(entry.getValue() * multiplier));
        }
    }

    // ========== NBT SERIALIZAÇÃO ==========

    private static final String KEY_PROFILE = "GameProfile";
    private static final String KEY_MAX_PINNED = "MaxPinnedSkills";
    private static final String KEY_CUSTOM_MOB_XP = "CustomMobXP";
    private static final String KEY_CUSTOM_ORE_XP = "CustomOreXP";

    public class_2487 writeNbt(class_2487 nbt) {
        // Written by enum name so readNbt can restore it through fromString.
        nbt.method_10582(KEY_PROFILE, currentProfile.name());
        nbt.method_10569(KEY_MAX_PINNED, maxPinnedSkills);

        class_2487 mobNbt = new class_2487();
        for (Map.Entry<String, Long> entry : customMobXP.entrySet()) {
            mobNbt.method_10544(entry.getKey(), entry.getValue());
        }
        // Each override map is nested as its own compound holding one long per key; an empty map
        // still writes an empty compound.
        nbt.method_10566(KEY_CUSTOM_MOB_XP, mobNbt);

        class_2487 oreNbt = new class_2487();
        for (Map.Entry<String, Long> entry : customOreXP.entrySet()) {
            oreNbt.method_10544(entry.getKey(), entry.getValue());
        }
        nbt.method_10566(KEY_CUSTOM_ORE_XP, oreNbt);

        return nbt;
    }

    public void readNbt(class_2487 nbt) {
        // Absent profile or pin keys leave the current values unchanged, but both override maps
        // are cleared first, so a missing compound leaves them empty.
        nbt.method_10558(KEY_PROFILE).ifPresent(profileStr -> {
            this.currentProfile = GameProfile.fromString(profileStr);
        });

        nbt.method_10550(KEY_MAX_PINNED).ifPresent(value -> {
            // Same 1..12 clamp as setMaxPinnedSkills, so an out-of-range stored value is corrected
            // on load.
            this.maxPinnedSkills = Math.max(1, Math.min(12, value));
        });

        customMobXP.clear();
        nbt.method_10562(KEY_CUSTOM_MOB_XP).ifPresent(mobNbt -> {
            for (String key : mobNbt.method_10541()) {
                // Keys whose long lookup comes back empty are skipped rather than stored.
                mobNbt.method_10537(key).ifPresent(value -> customMobXP.put(key, value));
            }
        });

        customOreXP.clear();
        nbt.method_10562(KEY_CUSTOM_ORE_XP).ifPresent(oreNbt -> {
            for (String key : oreNbt.method_10541()) {
                oreNbt.method_10537(key).ifPresent(value -> customOreXP.put(key, value));
            }
        });
    }

    public ModSettings copy() {
        // The new instance gets its own HashMaps filled with the same entries, so later override
        // edits on either instance do not reach the other.
        ModSettings copy = new ModSettings();
        copy.currentProfile = this.currentProfile;
        copy.maxPinnedSkills = this.maxPinnedSkills;
        copy.customMobXP.putAll(this.customMobXP);
        copy.customOreXP.putAll(this.customOreXP);
        return copy;
    }
}
