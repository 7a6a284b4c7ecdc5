/*
 * Tests PlayerSkillData's point allocation, pins and NBT round trip against the real skill
 * registry and XP curve. Skill points come from global levels, so a player at level n has n points
 * to spend: 25 at level 25, 3 at level 3. SkillRegistry and XPConfig are static and shared across
 * test classes, so the registry is filled once and XPConfig is reset after every test.
 */
package com.pb.skills.data;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.pb.skills.skill.SkillRegistry;

import java.util.List;
import java.util.Set;

import net.minecraft.class_2487;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class PlayerSkillDataTest {

    @BeforeAll
    static void skills() {
        // The registry is static, so it is filled only when no other test class has registered
        // skills yet.
        if (SkillRegistry.count() == 0) {
            SkillRegistry.initialize();
        }
    }

    @AfterEach
    void defaultXp() {
        // XPConfig keeps static state, so resetting it stops one test's settings from changing
        // another test's XP values.
        XPConfig.reset();
    }

    private static PlayerSkillData atLevel(int level) {
        PlayerSkillData data = new PlayerSkillData();
        // Adding exactly the cumulative XP of a level puts the player at the start of that level,
        // as the level 4 check in the NBT test confirms.
        data.addGlobalXP(XPCurve.getCumulativeXP(level));
        return data;
    }

    @Test
    void pointsNeedFreeLevelsAKnownSkillAndStopAt20() {
        // A new player is level 0 and has no points, so even a known skill is refused.
        assertFalse(new PlayerSkillData().allocatePoint("strength"));
        PlayerSkillData data = atLevel(25);
        // An id that is not in the registry is refused even though points are free.
        assertFalse(data.allocatePoint("flying"));
        for (int i = 0; i < 20; i++) {
            assertTrue(data.allocatePoint("strength"));
        }
        // The 21st point is refused because 20 is the skill cap, which leaves 25 - 20 = 5 points
        // unspent.
        assertFalse(data.allocatePoint("strength"));
        assertTrue(data.isSkillMaxLevel("strength"));
        assertEquals(5, data.getAvailableSkillPoints());
    }

    @Test
    void deallocateStopsAtZeroAndResetGivesEveryPointBack() {
        PlayerSkillData data = atLevel(3);
        data.allocatePoint("strength");
        data.allocatePoint("speed");
        // Strength gives back its one point, and the second call fails because strength is already
        // at zero.
        assertTrue(data.deallocatePoint("strength"));
        assertFalse(data.deallocatePoint("strength"));
        assertFalse(data.deallocatePoint("flying"));
        // Only speed still holds a point, and resetting returns it, so all 3 points are free
        // again.
        data.resetAllAllocations();
        assertEquals(3, data.getAvailableSkillPoints());
    }

    @Test
    void pinsStayWithinTheMaxAndTheMaxWithin1To12() {
        PlayerSkillData data = new PlayerSkillData();
        data.setMaxPinnedSkills(2);
        data.togglePin("strength");
        // With a maximum of 2, the third pin is ignored and does not replace an older pin.
        data.togglePin("fury");
        data.togglePin("speed");
        assertEquals(Set.of("strength", "fury"), data.getPinnedSkills());
        // Unpinning strength frees a slot, so speed now fits and the pins are fury and speed.
        data.togglePin("strength");
        data.togglePin("speed");
        // Zero is raised to the minimum of 1. The pin set then shrinks to one entry, and speed,
        // the later pin, is the one kept.
        data.setMaxPinnedSkills(0);
        assertEquals(1, data.getMaxPinnedSkills());
        assertEquals(List.of("speed"), List.copyOf(data.getPinnedSkills()));
        // 13 is capped at 12.
        data.setMaxPinnedSkills(13);
        assertEquals(12, data.getMaxPinnedSkills());
    }

    @Test
    void everythingComesBackFromNbt() {
        PlayerSkillData data = atLevel(4);
        data.allocatePoint("miner");
        data.allocatePoint("miner");
        data.togglePin("miner");
        data.setMaxPinnedSkills(4);
        data.setHudPosition(40, 70);
        data.setTutorialSeen(true);
        data.getSettings().setCustomMobXP("minecraft:zombie", 42);

        PlayerSkillData read = new PlayerSkillData();
        // Every field passes through one compound into a new object, so a value can only carry
        // over if NBT holds it.
        read.readNbt(data.writeNbt(new class_2487()));
        assertEquals(data.getGlobalXP(), read.getGlobalXP());
        assertEquals(4, read.getGlobalLevel());
        assertEquals(2, read.getLevel("miner"));
        assertEquals(Set.of("miner"), read.getPinnedSkills());
        assertEquals(4, read.getMaxPinnedSkills());
        assertEquals(List.of(40, 70, 1), List.of(read.getHudX(), read.getHudY(), read.isHudPositionCustomized() ? 1 : 0));
        assertTrue(read.hasTutorialSeen());
        // The profile reads back as CUSTOM because setting a custom mob XP switched it.
        assertEquals(ModSettings.GameProfile.CUSTOM, read.getSettings().getCurrentProfile());
        assertEquals(42, read.getSettings().getCustomMobXP("minecraft:zombie"));
    }

    @Test
    void aSaveWithoutGlobalXpStartsFresh() {
        // The save has allocations but no global XP key. After reading, the player is level 0 and
        // the 5 strength points are not kept.
        class_2487 old = new class_2487();
        class_2487 allocations = new class_2487();
        allocations.method_10569("strength", 5);
        old.method_10566("SkillAllocations", allocations);
        PlayerSkillData data = new PlayerSkillData();
        data.readNbt(old);
        assertEquals(0, data.getLevel("strength"));
        assertEquals(0, data.getGlobalLevel());
    }
}
