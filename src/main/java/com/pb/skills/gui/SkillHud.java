package com.pb.skills.gui;

import com.pb.skills.data.ClientSkillData;
import com.pb.skills.skill.Skill;
import com.pb.skills.skill.SkillRegistry;

import java.util.Set;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_9779;

/**
 * HUD overlay showing pinned skills and global level stats.
 * Renders in the top-left corner of the screen unless a custom position is set.
 *
 * <p>Design follows clean HUD principles:</p>
 * <ul>
 *   <li>All rendering based on Minecraft's screen coordinate system (GUI scale)</li>
 *   <li>Dynamic width based on content (no fixed width)</li>
 *   <li>Right-aligned XP display with proper spacing</li>
 *   <li>Padding applied to outer container for consistent spacing</li>
 * </ul>
 */
@Environment(EnvType.CLIENT)
public class SkillHud implements HudRenderCallback {

    // Layout constants (in screen pixels, scaled by GUI scale)
    private static final int PADDING = 6;

    private static final int HEADER_HEIGHT = 28;
    private static final int ENTRY_HEIGHT = 24;
    private static final int MIN_ENTRY_WIDTH = 80;

    // XP bar size
    private static final int XP_BAR_HEIGHT = 4;

    // Color constants
    private static final int BG_COLOR = 0x77000000;
    private static final int XP_BAR_BG_COLOR = 0x55333333;   // Gray background
    private static final int XP_BAR_FG_COLOR = 0xAAFFD700;   // Gold filled
    private static final int DIVIDER_COLOR = 0x55FFFFFF;

    @Override
    public void onHudRender(class_332 context, class_9779 tickCounter) {
        class_310 client = class_310.method_1551();

        if (client.field_1724 == null) {
            return;
        }

        // Don't render if F1 is pressed (hide HUD)
        if (client.field_1690.field_1842) {
            return;
        }

        // Don't render if user disabled the HUD via preference
        if (!ClientSkillData.isHudVisible()) {
            return;
        }

        Set<String> pinnedSkills = ClientSkillData.getPinnedSkills();

        // Only show if there are pinned skills or the player has any level
        if (pinnedSkills.isEmpty() && ClientSkillData.getGlobalLevel() == 0) {
            return;
        }

        class_327 textRenderer = client.field_1772;

        // Determine position - use default position if not customized
        // ALWAYS use exact pixel coordinates - NO scaling or alignment adjustments
        int x;
        int y;
        if (ClientSkillData.isHudPositionCustomized()) {
            // Use custom position - exact pixel values
            x = ClientSkillData.getHudX();
            y = ClientSkillData.getHudY();
        } else {
            // Use default position
            x = 11;
            y = 11;
        }

        // Calculate dynamic width based on content (using pixel-based measurements)
        int entryWidth = calculateDynamicWidth(textRenderer, pinnedSkills);

        // Calculate HUD height (fixed formula: header + skills + padding)
        int skillsHeight = pinnedSkills.isEmpty() ? 0 : pinnedSkills.size() * ENTRY_HEIGHT;
        // The bottom edge adds PADDING once because the rectangle already starts PADDING above y,
        // so top and bottom margins match. For example, two pinned skills give 28 + 48 + 6 = 82.
        int totalHeight = HEADER_HEIGHT + skillsHeight + PADDING;

        // All rendering uses exact pixel coordinates from Minecraft's screen coordinate system
        // Minecraft automatically handles GUI scale, we don't need any manual scaling
        context.method_25294(x - PADDING, y - PADDING, x + entryWidth + PADDING, y + totalHeight, BG_COLOR);

        // Render header (global level and XP) - uses pixel coordinates directly
        renderHeader(context, textRenderer, x, y);

        // Draw divider under header
        if (!pinnedSkills.isEmpty()) {
            context.method_25294(x, y + HEADER_HEIGHT - 1, x + entryWidth, y + HEADER_HEIGHT, DIVIDER_COLOR);
        }

        // Render pinned skills
        int skillY = y + HEADER_HEIGHT + 2;
        // Rows follow the set's iteration order, which is the same order calculateDynamicWidth
        // walks. Ids the registry does not know are skipped without advancing skillY, so no gap is
        // left for them.
        for (String skillId : pinnedSkills) {
            Skill skill = SkillRegistry.get(skillId).orElse(null);
            if (skill == null) {
                continue;
            }

            renderSkillEntry(context, textRenderer, x, skillY, skill, entryWidth);
            skillY += ENTRY_HEIGHT;
        }
    }

    /**
     * Calculates the dynamic width of the HUD based on its content.
     */
    private int calculateDynamicWidth(class_327 textRenderer, Set<String> pinnedSkills) {
        // The width never drops below 80, even with no pinned skills and a short header.
        int maxWidth = MIN_ENTRY_WIDTH;

        // Calculate header content width
        int level = ClientSkillData.getGlobalLevel();
        int availablePoints = ClientSkillData.getAvailableSkillPoints();
        class_2561 levelText = class_2561.method_43470("Lv " + level)
            .method_27695(class_124.field_1065, class_124.field_1067);
        int headerWidth = textRenderer.method_27525(levelText);

        if (availablePoints > 0) {
            class_2561 pointText = class_2561.method_43470("| " + availablePoints + " pts")
                .method_27692(class_124.field_1060);
            // The 4-pixel gap must match the offset renderHeader uses for the points text.
            headerWidth += 4 + textRenderer.method_27525(pointText); // spacing + point width
        }

        maxWidth = Math.max(maxWidth, headerWidth);

        // Calculate each skill entry width (both lines)
        for (String skillId : pinnedSkills) {
            Skill skill = SkillRegistry.get(skillId).orElse(null);
            if (skill == null) {
                continue;
            }

            int skillLevel = ClientSkillData.getLevel(skillId);

            // Line 1: "Icon ShortName" and "Lv<level>" (right-aligned)
            String icon = skill.getCategory().getIcon();
            String shortName = skill.getDisplayName().getString();
            // This truncation must match the one in renderSkillEntry, or the measured width will
            // differ from what is drawn. A 15-character name becomes 11 characters plus "..", 13
            // in total.
            if (shortName.length() > 12) {
                shortName = shortName.substring(0, 11) + "..";
            }
            String nameStr = icon + " " + shortName;
            String levelStr = "Lv" + skillLevel;
            // The two leading spaces match the indent renderSkillEntry puts before the bonus line,
            // so the measurement covers it.
            String bonusStr = "  " + skill.formatBonus(skillLevel);

            // Use pixel-based width measurement for accurate bitmap font rendering
            // Minecraft automatically handles GUI scale through its coordinate system
            int nameWidth = textRenderer.method_1727(nameStr);
            int levelWidth = textRenderer.method_1727(levelStr);
            int bonusWidth = textRenderer.method_1727(bonusStr);

            // Required width = name + space + level (with some spacing)
            // Also consider bonus text width
            int line1Width = nameWidth + 8 + levelWidth;
            int line2Width = bonusWidth;

            maxWidth = Math.max(maxWidth, Math.max(line1Width, line2Width));
        }

        return maxWidth;
    }

    /**
     * Renders the header with global level, points, and level progress.
     */
    private void renderHeader(class_332 context, class_327 textRenderer, int x, int y) {
        int level = ClientSkillData.getGlobalLevel();
        int availablePoints = ClientSkillData.getAvailableSkillPoints();

        // Render level on left (using pixel coordinates - Minecraft handles GUI scale automatically)
        class_2561 levelText = class_2561.method_43470("Lv " + level)
            .method_27695(class_124.field_1065, class_124.field_1067);
        context.method_27535(textRenderer, levelText, x, y, 0xFFFFFFFF);

        // Render available points next to level if there are any
        if (availablePoints > 0) {
            class_2561 pointText = class_2561.method_43470("| " + availablePoints + " pts")
                .method_27692(class_124.field_1060);
            int levelWidth = textRenderer.method_27525(levelText);
            context.method_27535(textRenderer, pointText, x + levelWidth + 4, y, 0xFFFFFFFF);
        }

        // Render XP right-aligned using pixel-based width
        int barWidth = calculateDynamicWidth(textRenderer, ClientSkillData.getPinnedSkills());

        // Render XP right-aligned (for global skill, show level progress to next level)
        if (!ClientSkillData.isGlobalMaxLevel()) {
            long xpInLevel = ClientSkillData.getGlobalXPInLevel();
            long xpForNext = ClientSkillData.getGlobalXPForNextLevel();
            String xpStr = xpInLevel + "/" + xpForNext;
            // Use pixel-based width measurement for accurate bitmap font rendering
            int xpWidth = textRenderer.method_1727(xpStr);
            // Right-align using consistent coordinate system
            context.method_27535(textRenderer, class_2561.method_43470(xpStr).method_27692(class_124.field_1080),
                x + barWidth - xpWidth, y + 9, 0xFFAAAAAA);
        } else {
            // Max level indicator - right-aligned
            String maxStr = "MAX";
            // Use pixel-based width measurement for accurate bitmap font rendering
            int maxWidth = textRenderer.method_1727(maxStr);
            context.method_27535(textRenderer, class_2561.method_43470(maxStr).method_27692(class_124.field_1065),
                x + barWidth - maxWidth, y + 9, 0xFFFFD700);
        }

        // Draw XP bar (gold)
        int barY = y + 17;
        // Background - fill exact pixel dimensions (X-axis alignment guaranteed)
        context.method_25294(x, barY, x + barWidth, barY + XP_BAR_HEIGHT, XP_BAR_BG_COLOR);
        // Progress fill - scale by pixel width only (X-axis alignment guaranteed)
        if (!ClientSkillData.isGlobalMaxLevel()) {
            float progress = ClientSkillData.getGlobalProgress();
            // Fill progress based on exact pixel width of background bar
            // This ensures perfect X-axis alignment
            int fillWidth = (int)(barWidth * progress);
            if (fillWidth > 0) {
                context.method_25294(x, barY, x + fillWidth, barY + XP_BAR_HEIGHT, XP_BAR_FG_COLOR);
            }
        } else {
            // Max level - full gold bar (same exact width as background)
            context.method_25294(x, barY, x + barWidth, barY + XP_BAR_HEIGHT, XP_BAR_FG_COLOR);
        }
    }

    /**
     * Renders a single pinned skill entry with right-aligned level and bonus text below.
     */
    private void renderSkillEntry(class_332 context, class_327 textRenderer,
                                   int x, int y, Skill skill, int entryWidth) {
        String skillId = skill.getId();
        int level = ClientSkillData.getLevel(skillId);
        boolean isMaxLevel = ClientSkillData.isSkillMaxLevel(skillId);

        // First line: Icon ShortName (left) ... Lv[LEVEL] (right)
        String icon = skill.getCategory().getIcon();
        String shortName = skill.getDisplayName().getString();
        if (shortName.length() > 12) {
            shortName = shortName.substring(0, 11) + "..";
        }

        // Left side: Icon + Short Name
        class_2561 leftText = class_2561.method_43470(icon + " " + shortName)
            .method_27692(class_124.field_1068);
        context.method_27535(textRenderer, leftText, x, y, 0xFFFFFFFF);

        // Right side: Lv[LEVEL]
        class_2561 rightText = class_2561.method_43470("Lv" + level)
            .method_27692(isMaxLevel ? class_124.field_1065 : class_124.field_1080);
        // Use pixel-based width measurement for accurate bitmap font rendering
        int rightWidth = textRenderer.method_27525(rightText);
        context.method_27535(textRenderer, rightText, x + entryWidth - rightWidth, y, 0xFFFFFFFF);

        // Second line: Bonus only (left-aligned)
        String bonusStr = skill.formatBonus(level);
        int bonusColorInt = level > 0 ? 0xFF55FF55 : 0xFFAAAAAA; // 0xFF55FF55 = light green, 0xFFAAAAAA = gray
        class_2561 bonusText = class_2561.method_43470("  " + bonusStr);
        context.method_27535(textRenderer, bonusText, x, y + 10, bonusColorInt);
    }

    /**
     * Registers this HUD callback with Fabric.
     */
    public static void register() {
        // Each call adds another callback, so calling this twice draws the HUD twice.
        HudRenderCallback.EVENT.register(new SkillHud());
    }
}
