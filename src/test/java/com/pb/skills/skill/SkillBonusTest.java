/*
 * Checks SkillBonus's two curves at levels 0, 15 and 20, and its text formatting. The scaled bonus
 * reaches 1.0, shown as 100%, at level 15 under HIGH and 3.0 at level 20. The fixed bonus reaches
 * its first argument at level 15 and its second at level 20.
 */
package com.pb.skills.skill;

import static com.pb.skills.skill.SkillBonus.BonusScale.HIGH;
import static com.pb.skills.skill.SkillBonus.BonusScale.MODERATE;
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class SkillBonusTest {

    @Test
    void bonusGrowsTo15ThenTo20() {
        assertEquals(0.0, SkillBonus.calculateBonus(0, HIGH));
        assertEquals(1.0, SkillBonus.calculateBonus(15, HIGH), 1e-9);
        assertEquals(3.0, SkillBonus.calculateBonus(20, HIGH), 1e-9);
    }

    @Test
    void fixedBonusFollowsTheSameRanges() {
        assertEquals(0.0, SkillBonus.calculateFixedBonus(0, 10, 20));
        assertEquals(10.0, SkillBonus.calculateFixedBonus(15, 10, 20), 1e-9);
        assertEquals(20.0, SkillBonus.calculateFixedBonus(20, 10, 20), 1e-9);
    }

    @Test
    void formatting() {
        assertEquals("+0%", SkillBonus.formatBonus(0, HIGH));
        // One MODERATE level prints as 3.3% with one decimal place.
        assertEquals("+3.3%", SkillBonus.formatBonus(1, MODERATE));
        assertEquals("+100%", SkillBonus.formatBonus(15, HIGH));
        // Whole values print without decimals and the suffix is added exactly as given, leading
        // space included, while 0.25 and 2.5 keep their fraction digits.
        assertEquals("+0 blocks", SkillBonus.formatFixedBonus(0, " blocks"));
        assertEquals("+0.25", SkillBonus.formatFixedBonus(0.25, ""));
        assertEquals("+2 blocks", SkillBonus.formatFixedBonus(2.0, " blocks"));
        assertEquals("+2.5", SkillBonus.formatFixedBonus(2.5, ""));
    }
}
