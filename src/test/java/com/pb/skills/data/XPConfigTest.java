/*
 * Checks XPConfig's static lookups: the XP given per mob type and per ore block under a game
 * profile or custom settings, and how a block state maps to an ore id. Blocks are built directly
 * from minecraft ids, so the ore id can come only from the state's tags or the block's name.
 * XPConfig is reset after each test so that a profile or settings object set in one test does not
 * reach the next.
 */
package com.pb.skills.data;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import net.minecraft.class_1299;
import net.minecraft.class_2248;
import net.minecraft.class_2680;
import net.minecraft.class_2960;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class XPConfigTest {

    @AfterEach
    void defaultXp() {
        XPConfig.reset();
    }

    private static class_2680 block(String id) {
        return new class_2680(new class_2248(class_2960.method_60655("minecraft", id)));
    }

    @Test
    void profilesScaleMobsOresAndTheDefault() {
        XPConfig.applyProfile(ModSettings.GameProfile.MEDIUM);
        // Under MEDIUM a zombie gives 8 and diamond ore gives 38. The player entity type, which
        // has no value of its own, gets the default of 6.
        assertEquals(8, XPConfig.getMobXP(class_1299.field_6051));
        assertEquals(38, XPConfig.getOreXP(block("diamond_ore")));
        assertEquals(6, XPConfig.getMobXP(class_1299.field_6097));
    }

    @Test
    void customValuesReplaceOnlyWhatTheyName() {
        ModSettings settings = new ModSettings();
        settings.setCustomMobXP("minecraft:zombie", 42);
        settings.setCustomOreXP(XPConfig.ORE_DIAMOND, 7);
        XPConfig.setSettings(settings);
        assertEquals(42, XPConfig.getMobXP(class_1299.field_6051));
        // Only the named zombie and diamond change. The other mob and iron ore keep 12, and the
        // default mob value is 8.
        assertEquals(12, XPConfig.getMobXP(class_1299.field_6137));
        assertEquals(7, XPConfig.getOreXP(block("diamond_ore")));
        assertEquals(12, XPConfig.getOreXP(block("iron_ore")));
        assertEquals(8, XPConfig.getMobXP(class_1299.field_6097));
    }

    @Test
    void oreIdsComeFromTagsAndFromNames() {
        // Deepslate coal still maps to ORE_COAL. Nether gold and nether quartz get ids of their
        // own rather than ORE_GOLD, and stone, which is not an ore, gives null.
        assertEquals(XPConfig.ORE_COAL, XPConfig.getOreId(block("deepslate_coal_ore")));
        assertEquals(XPConfig.ORE_GOLD, XPConfig.getOreId(block("gold_ore")));
        assertEquals(XPConfig.ORE_NETHER_GOLD, XPConfig.getOreId(block("nether_gold_ore")));
        assertEquals(XPConfig.ORE_NETHER_QUARTZ, XPConfig.getOreId(block("nether_quartz_ore")));
        assertEquals(XPConfig.ORE_ANCIENT_DEBRIS, XPConfig.getOreId(block("ancient_debris")));
        assertNull(XPConfig.getOreId(block("stone")));
    }
}
