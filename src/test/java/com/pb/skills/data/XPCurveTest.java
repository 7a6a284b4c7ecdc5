/*
 * Checks XPCurve's level table. Going from level 0 to 1 costs 50 XP, and each later level costs
 * the previous level's cost times a tier factor: 1.025 at level 50, 1.030 at 150 and 1.035 at 280.
 * Levels stop at MAX_LEVEL, which is 360.
 */
package com.pb.skills.data;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class XPCurveTest {

    @Test
    void levelFromXpAtTheBoundaries() {
        assertEquals(0, XPCurve.getLevelFromXP(0));
        assertEquals(0, XPCurve.getLevelFromXP(49));
        // Level 1 starts at 50 XP and costs round(50 × 1.025) = 51, so level 2 begins at 101 and
        // 100 is still level 1.
        assertEquals(1, XPCurve.getLevelFromXP(50));
        assertEquals(1, XPCurve.getLevelFromXP(100));
        assertEquals(2, XPCurve.getLevelFromXP(101));
    }

    @Test
    void eachLevelCostsThePreviousTimesItsTier() {
        assertEquals(50, XPCurve.getXPForNextLevel(0));
        assertEquals(51, XPCurve.getXPForNextLevel(1));
        assertEquals(Math.round(XPCurve.getXPForLevel(50) * 1.025), XPCurve.getXPForLevel(51));
        assertEquals(Math.round(XPCurve.getXPForLevel(150) * 1.030), XPCurve.getXPForLevel(151));
        assertEquals(Math.round(XPCurve.getXPForLevel(280) * 1.035), XPCurve.getXPForLevel(281));
    }

    @Test
    void progressWithinALevel() {
        // 75 XP is 25 past level 1's start at 50, out of the 51 XP that level costs.
        assertEquals(25, XPCurve.getXPInCurrentLevel(75));
        assertEquals(25f / 51f, XPCurve.getProgressToNextLevel(75), 1e-6);
    }

    @Test
    void theLevelStopsAt360() {
        long all = XPCurve.getCumulativeXP(XPCurve.MAX_LEVEL);
        assertEquals(359, XPCurve.getLevelFromXP(all - 1));
        // Any XP at or above the total gives level 360, even Long.MAX_VALUE, and levels past 360
        // add no cumulative XP. At the cap the next level costs 0, extra XP counts as none and
        // progress is full.
        assertEquals(360, XPCurve.getLevelFromXP(Long.MAX_VALUE));
        assertEquals(all, XPCurve.getCumulativeXP(400));
        assertEquals(0, XPCurve.getXPForNextLevel(360));
        assertEquals(0, XPCurve.getXPInCurrentLevel(all + 1000));
        assertEquals(1.0f, XPCurve.getProgressToNextLevel(all));
    }
}
