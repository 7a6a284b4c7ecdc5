/*
 * Precomputes a levelling curve up to MAX_LEVEL. Each level's cost is the previous cost times a
 * tier multiplier, rounded, and a running total gives the XP needed to reach each level from zero.
 * The lookups read these two tables: getLevelFromXP binary-searches the totals, and the progress
 * helpers build on it.
 */
package com.pb.skills.data;

public class XPCurve {

    public static final int MAX_LEVEL = 360;

    public static final int BASE_XP = 50; // XP needed for level 1

    /**
     * Indexed by level. XP_FOR_LEVEL holds the cost of reaching a level from the one below, and
     * CUMULATIVE_XP holds the total from level 0; for example, levels 1 to 3 cost 50, 51 and 52,
     * giving totals 50, 101 and 153.
     */
    private static final long[] XP_FOR_LEVEL = new long[MAX_LEVEL + 1];
    private static final long[] CUMULATIVE_XP = new long[MAX_LEVEL + 1];

    static {
        // Level 0 = 0 XP (starting point)
        // Level 1 = BASE_XP base
        XP_FOR_LEVEL[0] = 0;
        XP_FOR_LEVEL[1] = BASE_XP;
        CUMULATIVE_XP[0] = 0;
        CUMULATIVE_XP[1] = BASE_XP;

        // Level 2+ with exponential scaling
        for (int level = 2; level <= MAX_LEVEL; level++) {
            // Each level costs the previous level's XP times a tiered multiplier
            double multiplier = getMultiplierForLevel(level);
            XP_FOR_LEVEL[level] = Math.round(XP_FOR_LEVEL[level - 1] * multiplier);
            CUMULATIVE_XP[level] = CUMULATIVE_XP[level - 1] + XP_FOR_LEVEL[level];
        }
    }

    /**
     * Levels 2 to 50 grow by 2 percent, levels up to 150 by 2.5, levels up to 280 by 3, and the
     * rest by 3.5.
     */
    private static double getMultiplierForLevel(int level) {
        if (level <= 50) return 1.020;
        if (level <= 150) return 1.025;
        if (level <= 280) return 1.030;
        return 1.035;
    }

    public static long getXPForLevel(int level) {
        if (level < 0 || level > MAX_LEVEL) return 0;
        return XP_FOR_LEVEL[level];
    }

    public static long getCumulativeXP(int level) {
        if (level < 0) return 0;
        // Totals above the cap clamp to the maximum, whereas getXPForLevel returns 0 out of range.
        if (level > MAX_LEVEL) return CUMULATIVE_XP[MAX_LEVEL];
        return CUMULATIVE_XP[level];
    }

    /**
     * Returns the highest level whose total is at most totalXP; for example, 100 gives level 1,
     * since 50 <= 100 < 101. Negative totals end the search and return 0.
     */
    public static int getLevelFromXP(long totalXP) {
        // Binary search to find the level
        int low = 0;
        int high = MAX_LEVEL;

        while (low <= high) {
            int mid = (low + high) / 2;
            if (CUMULATIVE_XP[mid] <= totalXP) {
                if (mid == MAX_LEVEL || CUMULATIVE_XP[mid + 1] > totalXP) {
                    return mid;
                }
                low = mid + 1;
            } else {
                high = mid - 1;
            }
        }

        return 0;
    }

    public static long getXPInCurrentLevel(long totalXP) {
        int level = getLevelFromXP(totalXP);
        if (level >= MAX_LEVEL) return 0;
        return totalXP - CUMULATIVE_XP[level];
    }

    public static long getXPForNextLevel(int currentLevel) {
        if (currentLevel >= MAX_LEVEL) return 0;
        return XP_FOR_LEVEL[currentLevel + 1];
    }

    /**
     * With 100 total XP, the level is 1, 50 XP falls into it and 51 is needed, so the result is
     * about 0.98; at MAX_LEVEL it reports full.
     */
    public static float getProgressToNextLevel(long totalXP) {
        int level = getLevelFromXP(totalXP);
        if (level >= MAX_LEVEL) return 1.0f;

        long xpInLevel = getXPInCurrentLevel(totalXP);
        long xpNeeded = getXPForNextLevel(level);

        if (xpNeeded == 0) return 1.0f;
        return (float) xpInLevel / xpNeeded;
    }
}
