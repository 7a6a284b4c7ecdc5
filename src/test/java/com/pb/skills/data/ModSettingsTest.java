package com.pb.skills.data;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class ModSettingsTest {

    @Test
    void maxPinnedStaysWithin1To12() {
        ModSettings settings = new ModSettings();
        settings.setMaxPinnedSkills(0);
        assertEquals(1, settings.getMaxPinnedSkills());
        settings.setMaxPinnedSkills(13);
        assertEquals(12, settings.getMaxPinnedSkills());
    }

    @Test
    void aProfileFromABadNameIsEasy() {
        assertEquals(ModSettings.GameProfile.HARD, ModSettings.GameProfile.fromString("hard"));
        assertEquals(ModSettings.GameProfile.EASY, ModSettings.GameProfile.fromString("nightmare"));
    }

    @Test
    void aCustomValueIsNeverNegativeAndMakesTheProfileCustom() {
        ModSettings settings = new ModSettings();
        settings.setCustomMobXP("minecraft:zombie", -5);
        assertEquals(0, settings.getCustomMobXP("minecraft:zombie"));
        assertEquals(ModSettings.GameProfile.CUSTOM, settings.getCurrentProfile());
    }

    @Test
    void customStartsFromTheBaseValuesAndOtherProfilesClearThem() {
        ModSettings settings = new ModSettings();
        settings.applyProfile(ModSettings.GameProfile.CUSTOM);
        assertEquals(10, settings.getCustomMobXP("minecraft:zombie"));
        assertEquals(50, settings.getCustomOreXP(XPConfig.ORE_DIAMOND));
        settings.applyProfile(ModSettings.GameProfile.HARD);
        assertEquals(-1, settings.getCustomMobXP("minecraft:zombie"));
    }
}
