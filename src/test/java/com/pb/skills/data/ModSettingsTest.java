/*
 * Checks two rules of ModSettings. GameProfile.fromString maps a known lowercase name to its
 * constant and any other name to EASY. A negative custom mob XP is stored as zero, and setting it
 * switches the profile to CUSTOM.
 */
package com.pb.skills.data;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class ModSettingsTest {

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
}
