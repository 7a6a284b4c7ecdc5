/*
 * Draws and handles a skill allocation panel with category tabs, a header, a scrollable list of
 * skill rows and a footer. The render method recomputes every position from the current screen
 * size, and the click handler recomputes the same geometry to hit-test the hand-drawn buttons, so
 * any layout change must be made in both places. The two methods share the selected category,
 * scroll offset, panel height set during init, and two reset-confirmation flags. Skill values are
 * read from ClientSkillData each frame, and every change is sent through ModNetworkClient. Only
 * the pin toggle also updates local data directly.
 */
package com.pb.skills.gui;

import com.pb.skills.data.ClientSkillData;
import com.pb.skills.data.PlayerSkillData;
import com.pb.skills.keybind.ModKeybinds;
import com.pb.skills.network.ModNetworkClient;
import com.pb.skills.skill.Skill;
import com.pb.skills.skill.SkillCategory;
import com.pb.skills.skill.SkillRegistry;

import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_11909;
import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;

/**
 * GUI screen for viewing and allocating skills.
 */
@Environment(EnvType.CLIENT)
public class SkillScreen extends class_437 {

    // Colors
    private static final int BACKGROUND_COLOR = 0xCC000000;
    /**
     * Colors are ARGB: the top byte is alpha, so 0xDD gives a mostly opaque panel over the 0xCC
     * overlay.
     */
    private static final int PANEL_COLOR = 0xDD1A1A1A;
    private static final int BORDER_COLOR = 0xFF444444;
    private static final int PROGRESS_BG_COLOR = 0xFF333333;
    private static final int PROGRESS_COLOR = 0xFFFFD700;

    // Layout
    private static final int PANEL_WIDTH = 340;
    /**
     * Vertical step per skill row; each row's drawn box and its click box both use this minus 5,
     * leaving a 5-pixel gap between rows.
     */
    private static final int SKILL_ENTRY_HEIGHT = 52;
    private static final int TAB_HEIGHT = 20;
    /**
     * Space above the skill list; the list starts at panelY + 75 + 10, and the visible row count
     * subtracts this plus 40 from the panel height.
     */
    private static final int HEADER_HEIGHT = 75;

    // Skill allocation buttons colors
    private static final int BTN_PLUS_COLOR = 0xFF22AA22;      // Green for allocate
    private static final int BTN_PLUS_HOVER = 0xFF33CC33;
    private static final int BTN_PLUS_DISABLED = 0xFF444444;
    private static final int BTN_MINUS_COLOR = 0xFFAA2222;     // Red for deallocate
    private static final int BTN_MINUS_HOVER = 0xFFCC3333;
    private static final int BTN_MINUS_DISABLED = 0xFF444444;

    /**
     * Shared by the tabs, header, list, footer label and click handling; changing it through a tab
     * also zeroes the scroll offset.
     */
    private SkillCategory selectedCategory = SkillCategory.COMBAT;
    /**
     * Index of the first visible skill row, kept within 0 and the category's size minus the
     * visible row count by the scroll handler.
     */
    private int scrollOffset = 0;
    /**
     * Only a starting value; init replaces it with the screen height minus 60 before any render.
     */
    private int panelHeight = 280;
    /**
     * Button sizes shared by rendering and hit-testing; the click handler reads these same fields,
     * so both stay in step if they change.
     */
    private int btnWidth = 20;
    private int btnHeight = 16;
    private int resetBtnWidth = 40;

    // Confirmation state for reset All button
    private boolean confirmingResetAll = false;
    /**
     * The two flags are kept mutually exclusive: arming one clears the other, and a click anywhere
     * else clears both.
     */
    private boolean confirmingResetCategory = false;

    public SkillScreen() {
        // The title is a translation key rather than literal text.
        super(class_2561.method_43471("gui.pbskills.title"));
    }

    @Override
    protected void method_25426() {
        // The base call runs first, then the tab buttons are added as widgets; the skill and
        // footer buttons are not widgets and are hit-tested manually instead.
        super.method_25426();

        // Calculate height to fill most of screen
        this.panelHeight = this.field_22790 - 60;

        // Create category tabs, closer to panel
        int categoryCount = SkillCategory.values().length + 1; // +1 for Settings tab
        // Integer division may leave pixels unused; for example, with five categories plus
        // Settings (6 tabs), 340 / 6 = 56, the tabs total 336, and tabStartOffset becomes 2,
        // centering them.
        int tabWidth = PANEL_WIDTH / categoryCount;
        int startX = (this.field_22789 - PANEL_WIDTH) / 2;
        // Same formula as render and click handling, so the tabs sit exactly TAB_HEIGHT above the
        // panel's top edge.
        int startY = (this.field_22790 - panelHeight) / 2;

        // Center tabs above panel
        int totalTabsWidth = tabWidth * categoryCount;
        int tabStartOffset = (PANEL_WIDTH - totalTabsWidth) / 2;
        int tabX = startX + tabStartOffset;

        // One tab per category in enum order, laid out left to right; the Settings tab takes the
        // slot after the last one.
        for (SkillCategory category : SkillCategory.values()) {
            this.method_37063(class_4185.method_46430(
                    category.getDisplayName(),
                    button -> {
                        // The lambda captures the loop's category, so each tab selects its own;
                        // scroll resets because the new category may have fewer rows than the old
                        // offset.
                        selectedCategory = category;
                        scrollOffset = 0;
                    }
            ).method_46434(tabX, startY - TAB_HEIGHT, tabWidth, TAB_HEIGHT).method_46431());
            // Advances to the next tab slot; after the loop tabX points at the Settings tab's
            // slot.
            tabX += tabWidth;
        }

        // Add Settings tab
        this.method_37063(class_4185.method_46430(
                class_2561.method_43471("gui.pbskills.tab_settings"),
                button -> {
                    // The client field can be null before the screen is attached; the new screen
                    // receives this one so it can return here.
                    if (this.field_22787 != null) {
                        this.field_22787.method_1507(new SettingsScreen(this));
                    }
                }
        ).method_46434(tabX, startY - TAB_HEIGHT, tabWidth, TAB_HEIGHT).method_46431());
    }

    /**
     * Drawing order matters: overlay, panel, header, list and footer are painted first, and the
     * widgets (tabs) last so they appear on top.
     */
    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // Background overlay
        context.method_25294(0, 0, this.field_22789, this.field_22790, BACKGROUND_COLOR);

        // Recomputed each frame from the current size; click handling uses the identical formulas,
        // and the init code uses them for the tabs.
        int panelX = (this.field_22789 - PANEL_WIDTH) / 2;
        int panelY = (this.field_22790 - panelHeight) / 2;

        // Main panel (no title bar - tabs are it)
        context.method_25294(panelX, panelY, panelX + PANEL_WIDTH, panelY + panelHeight, PANEL_COLOR);
        // The panel's outline is drawn as four one-pixel strips by drawBorder.
        drawBorder(context, panelX, panelY, PANEL_WIDTH, panelHeight, BORDER_COLOR);

        // Level and XP progress
        renderHeader(context, panelX, panelY);

        // Skills list for selected category
        renderSkillList(context, panelX, panelY + HEADER_HEIGHT, mouseX, mouseY);

        // Footer with help text
        renderFooter(context, panelX, panelY, mouseX, mouseY);

        // Render widgets (tabs)
        super.method_25394(context, mouseX, mouseY, delta);
    }

    /**
     * The footer is anchored to the panel's bottom edge. Its geometry must match the click
     * handler's copy; otherwise clicks on the Reset Category and Adjust HUD buttons would miss
     * what is drawn.
     */
    private void renderFooter(class_332 context, int panelX, int panelY, int mouseX, int mouseY) {
        int fontHeight = this.field_22793.field_2000; // 9
        int lineSpacing = 2;
        // Three text lines of font height plus spacing; with a font height of 9 this is (9 + 2) *
        // 3 = 33.
        int footerHeight = (fontHeight + lineSpacing) * 3; // 3 lines
        int footerPadding = 4;
        // Bottom-aligned: with footerHeight 33 and padding 4, footerY = panelY + panelHeight - 37.
        int footerY = panelY + panelHeight - footerHeight - footerPadding;

        // ROW 1: Reset Category button (left) and Adjust HUD button (right)
        int line1Y = footerY;
        // Added to rows 2 and 3 only, pushing them below the taller row-1 buttons.
        int extraSpacing = 6;

        // Reset Category button
        String resetLabel = confirmingResetCategory ? "Confirm!" : "Reset " + selectedCategory.name().charAt(0) + selectedCategory.name().substring(1).toLowerCase();
        // The width follows the label, so the button shrinks or grows when toggling into the
        // confirm state; the click handler measures the same label.
        int resetCategoryBtnWidth = this.field_22793.method_1727(resetLabel) + 8;
        int resetBtnX = panelX + footerPadding;
        int resetBtnColor = confirmingResetCategory ? 0xFFDD3333 : 0xFFAA4444;
        int resetBtnHover = confirmingResetCategory ? 0xFFFF4444 : 0xFFCC5555;
        // The hover test is inclusive on all edges and spans fontHeight + 2 rows, the same height
        // as the filled box.
        boolean hoveringReset = mouseX >= resetBtnX && mouseX <= resetBtnX + resetCategoryBtnWidth && mouseY >= line1Y && mouseY <= line1Y + fontHeight + 2;

        context.method_25294(resetBtnX, line1Y, resetBtnX + resetCategoryBtnWidth, line1Y + fontHeight + 2, hoveringReset ? resetBtnHover : resetBtnColor);
        // The label is centered horizontally on the button and drawn one pixel below its top.
        context.method_27534(this.field_22793, class_2561.method_43470(resetLabel).method_27692(class_124.field_1068), resetBtnX + resetCategoryBtnWidth / 2, line1Y + 1, 0xFFFFFFFF);

        // Adjust HUD Position button
        String adjustLabel = class_2561.method_43471("gui.pbskills.adjust_hud").getString();
        int adjustBtnWidth = this.field_22793.method_1727(adjustLabel) + 8;
        // Right-aligned so the button ends footerPadding pixels inside the panel's right edge.
        int adjustBtnX = panelX + PANEL_WIDTH - adjustBtnWidth - footerPadding;
        int adjustBtnColor = 0xFF4444AA;
        int adjustBtnHover = 0xFF5555CC;
        boolean hoveringAdjust = mouseX >= adjustBtnX && mouseX <= adjustBtnX + adjustBtnWidth && mouseY >= line1Y && mouseY <= line1Y + fontHeight + 2;

        context.method_25294(adjustBtnX, line1Y, adjustBtnX + adjustBtnWidth, line1Y + fontHeight + 2, hoveringAdjust ? adjustBtnHover : adjustBtnColor);
        context.method_27534(this.field_22793, class_2561.method_43470(adjustLabel).method_27692(class_124.field_1068), adjustBtnX + adjustBtnWidth / 2, line1Y + 1, 0xFFFFFFFF);

        // ROW 2: Help text
        int line2Y = footerY + fontHeight + lineSpacing + extraSpacing;
        class_2561 helpText = class_2561.method_43471("gui.pbskills.footer_allocate");
        // A copy of the translated text is styled, leaving the original component unchanged.
        context.method_27534(this.field_22793, helpText.method_27661().method_27692(class_124.field_1080), panelX + PANEL_WIDTH / 2, line2Y, 0xFF888888);

        // ROW 3: Hotkey info
        int line3Y = footerY + (fontHeight + lineSpacing) * 2 + extraSpacing;
        // The current key names for three bindings fill the placeholders of the translated hint.
        class_2561 hotkeyText = class_2561.method_43469("gui.pbskills.keybind_hint",
            ModKeybinds.getOpenSkillsKeyText(),
            ModKeybinds.getToggleHudKeyText(),
            ModKeybinds.getTutorialKeyText());
        // Centered on the panel's midline, which equals the screen's midline since the panel is
        // horizontally centered.
        context.method_27534(this.field_22793, hotkeyText.method_27661().method_27692(class_124.field_1063), panelX + PANEL_WIDTH / 2, line3Y, 0xFF666666);
    }

    /**
     * Draws the title, level, points, Reset All button, progress bar, XP text, hint and current
     * category name. Each sits at a fixed offset below headerY, all within the HEADER_HEIGHT band
     * above the skill list.
     */
    private void renderHeader(class_332 context, int panelX, int panelY) {
        int headerY = panelY + 8;

        // Title
        context.method_27534(this.field_22793,
                class_2561.method_43470("PB-Skills").method_27695(class_124.field_1065, class_124.field_1067),
                this.field_22789 / 2, headerY, 0xFFFFFFFF);

        // Global level and skill points
        int level = ClientSkillData.getGlobalLevel();
        // The global level fills the translated level string's placeholder.
        class_2561 levelText = class_2561.method_43469("gui.pbskills.level", level)
                .method_27695(class_124.field_1068, class_124.field_1067);
        context.method_27535(this.field_22793, levelText, panelX + 10, headerY + 14, 0xFFFFFFFF);

        // Skill points display
        int availablePoints = ClientSkillData.getAvailableSkillPoints();
        // The points text is highlighted only when at least one point is available to spend; zero
        // uses the muted style.
        class_124 pointsColor = availablePoints > 0 ? class_124.field_1060 : class_124.field_1080;
        class_2561 pointsText = class_2561.method_43469("gui.pbskills.skill_points", availablePoints)
                .method_27692(pointsColor);
        int pointsWidth = this.field_22793.method_27525(pointsText);
        // Right-aligned but pulled 70 pixels in from the edge, leaving room for the Reset All
        // button on the same row.
        context.method_27535(this.field_22793, pointsText, panelX + PANEL_WIDTH - pointsWidth - 70, headerY + 14, 0xFFFFFFFF);

        // Reset All button
        String resetAllLabel = confirmingResetAll ? "CONFIRM!" : "Reset All";
        int resetAllColor = confirmingResetAll ? 0xFFDD3333 : 0xFF885555;
        int resetAllWidth = this.field_22793.method_1727(resetAllLabel) + 8;
        int resetAllX = panelX + PANEL_WIDTH - resetAllWidth - 5;
        int resetAllY = headerY + 12;

        // The box is 12 pixels tall, starting at headerY + 12; the click test uses the same
        // bounds.
        context.method_25294(resetAllX, resetAllY, resetAllX + resetAllWidth, resetAllY + 12, resetAllColor);
        context.method_27534(this.field_22793, class_2561.method_43470(resetAllLabel).method_27692(class_124.field_1068),
                resetAllX + resetAllWidth / 2, resetAllY + 2, 0xFFFFFFFF);

        // Progress bar to next level
        int barX = panelX + 10;
        int barY = headerY + 28;
        // The bar spans the panel width minus 10-pixel margins on each side: 340 - 20 = 320.
        int barWidth = PANEL_WIDTH - 20;
        int barHeight = 10;

        context.method_25294(barX, barY, barX + barWidth, barY + barHeight, PROGRESS_BG_COLOR);

        // At max level the bar is drawn full instead of from the progress value.
        if (!ClientSkillData.isGlobalMaxLevel()) {
            float progress = ClientSkillData.getGlobalProgress();
            // The fill width is truncated toward zero; for example, a progress of 0.5 gives 160 of
            // 320 pixels. The outline is drawn afterward so it stays visible over the fill.
            int progressWidth = (int) (barWidth * progress);
            context.method_25294(barX, barY, barX + progressWidth, barY + barHeight, PROGRESS_COLOR);
        } else {
            context.method_25294(barX, barY, barX + barWidth, barY + barHeight, PROGRESS_COLOR);
        }

        drawBorder(context, barX, barY, barWidth, barHeight, 0xFF666666);

        // XP text
        String xpText;
        if (ClientSkillData.isGlobalMaxLevel()) {
            xpText = "MAX";
        } else {
            long currentXP = ClientSkillData.getGlobalXPInLevel();
            long neededXP = ClientSkillData.getGlobalXPForNextLevel();
            // %,d adds locale grouping separators; for example, 1234 and 5000 give "1,234 / 5,000
            // XP" in an English locale.
            xpText = String.format("%,d / %,d XP", currentXP, neededXP);
        }
        context.method_27534(this.field_22793, class_2561.method_43470(xpText).method_27692(class_124.field_1080),
                this.field_22789 / 2, barY + barHeight + 2, 0xFFAAAAAA);

        // Help text and category
        class_2561 infoText = class_2561.method_43471("gui.pbskills.xp_hint").method_27695(class_124.field_1080, class_124.field_1056);
        context.method_27534(this.field_22793, infoText, this.field_22789 / 2, barY + barHeight + 14, 0xFF888888);

        // Current category header
        Integer colorValue = selectedCategory.getColor().method_532();
        int categoryColor = colorValue != null ? colorValue : 0xFFFFFFFF;
        context.method_27534(this.field_22793, selectedCategory.getDisplayName(),
                this.field_22789 / 2, barY + barHeight + 26, categoryColor);
    }

    /**
     * Draws only the rows from scrollOffset up to maxVisible rows, with arrow markers when more
     * rows lie above or below. The click handler walks the same index range and y steps.
     */
    private void renderSkillList(class_332 context, int panelX, int startY, int mouseX, int mouseY) {
        List<Skill> skills = SkillRegistry.getByCategory(selectedCategory);
        int skillY = startY + 10;
        // Rows that fit between the header and a 40-pixel reserve; for example, panelHeight 240
        // gives (240 - 75 - 40) / 52 = 2 rows, and a remainder of less than one row is dropped.
        int maxVisible = (panelHeight - HEADER_HEIGHT - 40) / SKILL_ENTRY_HEIGHT;
        boolean canScrollUp = scrollOffset > 0;
        // True when rows remain past the last visible one; for example, 7 skills at offset 4 with
        // 3 visible gives 4 + 3 = 7, which is not less than 7, so no arrow is drawn.
        boolean canScrollDown = scrollOffset + maxVisible < skills.size();

        if (canScrollUp) {
            context.method_27534(this.field_22793, class_2561.method_43470("^").method_27692(class_124.field_1054),
                    this.field_22789 / 2, skillY - 8, 0xFFFFFF00);
        }

        // The upper bound is clamped to the list size, so a short category or empty list draws
        // fewer rows or none.
        for (int i = scrollOffset; i < Math.min(skills.size(), scrollOffset + maxVisible); i++) {
            Skill skill = skills.get(i);
            int entryX = panelX + 10;
            int entryWidth = PANEL_WIDTH - 20;

            renderSkillEntry(context, entryX, skillY, entryWidth, skill, mouseX, mouseY);
            skillY += SKILL_ENTRY_HEIGHT;
        }

        // Drawn after the loop, where skillY already points just below the last visible row.
        if (canScrollDown) {
            context.method_27534(this.field_22793, class_2561.method_43470("v").method_27692(class_124.field_1054),
                    this.field_22789 / 2, skillY + 2, 0xFFFFFF00);
        }
    }

    /**
     * Draws one row: the name with a pin marker, three buttons on the right (Reset, minus, plus),
     * the level, the current bonus, and the description. The enabled state and hover color of each
     * button come from ClientSkillData and the mouse position.
     */
    private void renderSkillEntry(class_332 context, int x, int y, int entryWidth, Skill skill, int mouseX, int mouseY) {
        String skillId = skill.getId();
        int level = ClientSkillData.getLevel(skillId);
        boolean isPinned = ClientSkillData.isPinned(skillId);
        boolean canAllocate = ClientSkillData.canAllocatePoint(skillId);
        boolean canDeallocate = ClientSkillData.canDeallocatePoint(skillId);
        boolean isMaxLevel = ClientSkillData.isSkillMaxLevel(skillId);

        // Width reserved for the buttons: 20 + 3 + 20 + 3 + 40 + 5 = 91. The row highlight
        // therefore stops at x + 229, exactly where the Reset button begins, matching the click
        // handler's pin region.
        int buttonsArea = btnWidth + 3 + btnWidth + 3 + resetBtnWidth + 5;
        boolean hovered = mouseX >= x && mouseX <= x + entryWidth - buttonsArea && mouseY >= y && mouseY <= y + SKILL_ENTRY_HEIGHT - 5;
        // Pinned rows get a blue tint and others a faint white one; hovering raises the alpha in
        // both cases.
        int bgColor = isPinned ? (hovered ? 0x5500AAFF : 0x3300AAFF) : (hovered ? 0x44FFFFFF : 0x22FFFFFF);

        // The row box is 5 pixels shorter than the row step, giving visible gaps between rows.
        context.method_25294(x, y, x + entryWidth, y + SKILL_ENTRY_HEIGHT - 5, bgColor);

        // Pin indicator and name
        String pinIndicator = isPinned ? "# " : "";
        class_2561 nameText = class_2561.method_43470(pinIndicator)
                .method_10852(skill.getDisplayName().method_27661().method_27695(class_124.field_1068, class_124.field_1067));
        context.method_27535(this.field_22793, nameText, x + 5, y + 4, 0xFFFFFFFF);

        // [Reset] [-] [+] buttons
        int btnY = y + 2;

        // Plus button (rightmost)
        int plusBtnX = x + entryWidth - btnWidth - 5;
        boolean plusHovered = mouseX >= plusBtnX && mouseX <= plusBtnX + btnWidth && mouseY >= btnY && mouseY <= btnY + btnHeight;
        // A disabled button ignores hover and uses the grey color; its glyph is also greyed below.
        int plusColor = canAllocate ? (plusHovered ? BTN_PLUS_HOVER : BTN_PLUS_COLOR) : BTN_PLUS_DISABLED;
        context.method_25294(plusBtnX, btnY, plusBtnX + btnWidth, btnY + btnHeight, plusColor);
        drawBorder(context, plusBtnX, btnY, btnWidth, btnHeight, 0xFF222222);
        context.method_27534(this.field_22793, class_2561.method_43470("+"),
                plusBtnX + btnWidth / 2, btnY + 4, canAllocate ? 0xFFFFFFFF : 0xFF888888);

        // Minus button (left of plus)
        int minusBtnX = plusBtnX - btnWidth - 3;
        boolean minusHovered = mouseX >= minusBtnX && mouseX <= minusBtnX + btnWidth && mouseY >= btnY && mouseY <= btnY + btnHeight;
        int minusColor = canDeallocate ? (minusHovered ? BTN_MINUS_HOVER : BTN_MINUS_COLOR) : BTN_MINUS_DISABLED;
        context.method_25294(minusBtnX, btnY, minusBtnX + btnWidth, btnY + btnHeight, minusColor);
        drawBorder(context, minusBtnX, btnY, btnWidth, btnHeight, 0xFF222222);
        context.method_27534(this.field_22793, class_2561.method_43470("-"),
                minusBtnX + btnWidth / 2, btnY + 4, canDeallocate ? 0xFFFFFFFF : 0xFF888888);

        // Reset individual skill button (left of minus)
        int resetIndX = minusBtnX - resetBtnWidth - 3;
        boolean resetIndHovered = mouseX >= resetIndX && mouseX <= resetIndX + resetBtnWidth && mouseY >= btnY && mouseY <= btnY + btnHeight;
        // Reset is shown as enabled whenever the level is above zero; the click handler uses the
        // same test before sending the request.
        boolean canReset = level > 0;
        int resetIndColor = canReset ? (resetIndHovered ? 0xFFFF6600 : 0xFFCC4400) : 0xFF444444;
        context.method_25294(resetIndX, btnY, resetIndX + resetBtnWidth, btnY + btnHeight, resetIndColor);
        drawBorder(context, resetIndX, btnY, resetBtnWidth, btnHeight, 0xFF222222);
        context.method_27534(this.field_22793, class_2561.method_43470("Reset"),
                resetIndX + resetBtnWidth / 2, btnY + 4, canReset ? 0xFFFFFFFF : 0xFF888888);

        // Level and max indicator
        class_124 levelColor = isMaxLevel ? class_124.field_1065 : class_124.field_1080;
        // The maximum level shown is the shared constant from PlayerSkillData, not a value
        // specific to each skill.
        class_2561 levelText = class_2561.method_43470("Lv " + level + "/" + PlayerSkillData.MAX_SKILL_LEVEL).method_27692(levelColor);
        context.method_27535(this.field_22793, levelText, x + 5, y + 18, 0xFFFFFFFF);

        // Current bonus
        String bonusText = skill.formatBonus(level);
        // The bonus is styled green only once the skill has at least one level.
        class_124 bonusColor = level > 0 ? class_124.field_1060 : class_124.field_1063;
        int bonusWidth = this.field_22793.method_1727(bonusText);
        // Right-aligned under the buttons, on the same line as the level text.
        context.method_27535(this.field_22793, class_2561.method_43470(bonusText).method_27692(bonusColor),
                x + entryWidth - bonusWidth - 5, y + 18, 0xFF55FF55);

        // Description
        context.method_27535(this.field_22793, skill.getDescription().method_27661().method_27692(class_124.field_1080),
                x + 5, y + 32, 0xFFAAAAAA);
    }

    /**
     * Draws four one-pixel strips along the top, bottom, left and right edges of the w by h box;
     * the corners are covered twice.
     */
    private void drawBorder(class_332 context, int x, int y, int w, int h, int color) {
        context.method_25294(x, y, x + w, y + 1, color);
        context.method_25294(x, y + h - 1, x + w, y + h, color);
        context.method_25294(x, y, x + 1, y + h, color);
        context.method_25294(x + w - 1, y, x + w, y + h, color);
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        // Recomputes the visible row count with the same formula as renderSkillList; maxScroll is
        // the offset at which the last row becomes visible, and it never drops below 0 for short
        // lists.
        List<Skill> skills = SkillRegistry.getByCategory(selectedCategory);
        int maxVisible = (panelHeight - HEADER_HEIGHT - 40) / SKILL_ENTRY_HEIGHT;
        int maxScroll = Math.max(0, skills.size() - maxVisible);

        // A positive vertical amount decreases the offset, scrolling toward the top. The amount is
        // truncated to an int, so fractional steps below 1 produce no movement.
        scrollOffset -= (int) verticalAmount;
        // Clamped to 0 through maxScroll; for example, with 7 skills and 3 visible rows, maxScroll
        // is 4. Scroll events are always consumed, even outside the panel.
        scrollOffset = Math.max(0, Math.min(scrollOffset, maxScroll));
        return true;
    }

    /**
     * Hit-tests the hand-drawn buttons in a fixed priority order: Reset All, Reset Category,
     * Adjust HUD, clearing a pending confirmation, then each visible skill row. The first match
     * consumes the click, and only left-button clicks are checked.
     */
    @Override
    public boolean method_25402(class_11909 click, boolean doubled) {
        // The click position and button index are read from the click object.
        double mouseX = click.comp_4798();
        double mouseY = click.comp_4799();
        int button = click.method_74245();

        if (button == 0) {
            int panelX = (this.field_22789 - PANEL_WIDTH) / 2;
            int panelY = (this.field_22790 - panelHeight) / 2;

            // Check Reset All button in header
            int headerY = panelY + 8;
            // Must mirror renderHeader: the label, and so the width and X, depend on the confirm
            // flag at the time of the click.
            String resetAllLabel = confirmingResetAll ? "CONFIRM!" : "Reset All";
            int resetAllWidth = this.field_22793.method_1727(resetAllLabel) + 8;
            int resetAllX = panelX + PANEL_WIDTH - resetAllWidth - 5;
            int resetAllY = headerY + 12;

            if (mouseX >= resetAllX && mouseX <= resetAllX + resetAllWidth &&
                mouseY >= resetAllY && mouseY <= resetAllY + 12) {
                // Two-step action: the first click only arms the confirmation and disarms the
                // category one; the second click sends the request and disarms.
                if (confirmingResetAll) {
                    // Execute reset all
                    ModNetworkClient.requestResetAllSkills();
                    confirmingResetAll = false;
                } else {
                    // First click - show confirmation
                    confirmingResetAll = true;
                    confirmingResetCategory = false;
                }
                return true;
            }

            // Check footer button clicks (multi-line footer)
            int fontHeight = this.field_22793.field_2000; // 9
            int lineSpacing = 2;
            int footerHeight = (fontHeight + lineSpacing) * 3; // 3 lines
            int footerPadding = 4;
            int footerY = panelY + panelHeight - footerHeight - footerPadding;

            // Row 1 position
            int line1Y = footerY;
            int footerBtnHeight = fontHeight + 2;

            // Check Reset Category button click
            String resetLabel = confirmingResetCategory ? "Confirm!" : "Reset " + selectedCategory.name().charAt(0) + selectedCategory.name().substring(1).toLowerCase();
            int resetCategoryBtnWidth = this.field_22793.method_1727(resetLabel) + 8;
            int resetBtnX = panelX + footerPadding;

            if (mouseX >= resetBtnX && mouseX <= resetBtnX + resetCategoryBtnWidth &&
                mouseY >= line1Y && mouseY <= line1Y + footerBtnHeight) {
                // Same two-step pattern as Reset All; the request carries the category's id, not
                // its enum name.
                if (confirmingResetCategory) {
                    // Execute reset category
                    ModNetworkClient.requestResetCategorySkills(selectedCategory.getId());
                    confirmingResetCategory = false;
                } else {
                    // First click - show confirmation
                    confirmingResetCategory = true;
                    confirmingResetAll = false;
                }
                return true;
            }

            // Check Adjust HUD button click
            String adjustLabel = class_2561.method_43471("gui.pbskills.adjust_hud").getString();
            int adjustBtnWidth = this.field_22793.method_1727(adjustLabel) + 8;
            int adjustBtnX = panelX + PANEL_WIDTH - adjustBtnWidth - footerPadding;

            if (mouseX >= adjustBtnX && mouseX <= adjustBtnX + adjustBtnWidth &&
                mouseY >= line1Y && mouseY <= line1Y + footerBtnHeight) {
                if (this.field_22787 != null) {
                    // Opens the HUD position screen with this screen as its parent.
                    this.field_22787.method_1507(new HudPositionScreen(this));
                }
                return true;
            }

            // Reset confirmation if clicking elsewhere
            if (confirmingResetAll || confirmingResetCategory) {
                confirmingResetAll = false;
                confirmingResetCategory = false;
                return true;
            }

            // Check skill entry button clicks
            List<Skill> skills = SkillRegistry.getByCategory(selectedCategory);
            // Rows start at the same y as in renderSkillList: panelY + HEADER_HEIGHT + 10.
            int skillY = panelY + HEADER_HEIGHT + 10;
            int maxVisible = (panelHeight - HEADER_HEIGHT - 40) / SKILL_ENTRY_HEIGHT;

            for (int i = scrollOffset; i < Math.min(skills.size(), scrollOffset + maxVisible); i++) {
                Skill skill = skills.get(i);
                int entryX = panelX + 10;
                int entryWidth = PANEL_WIDTH - 20;
                int btnY = skillY + 2;

                // Check plus button
                int plusBtnX = entryX + entryWidth - btnWidth - 5;
                // A disabled button does not consume the click; checking falls through, and
                // because this button lies right of resetIndX, the pin test below does not match
                // either.
                if (mouseX >= plusBtnX && mouseX <= plusBtnX + btnWidth &&
                    mouseY >= btnY && mouseY <= btnY + this.btnHeight) {
                    if (ClientSkillData.canAllocatePoint(skill.getId())) {
                        ModNetworkClient.requestAllocatePoint(skill.getId());
                        return true;
                    }
                }

                // Check minus button
                int minusBtnX = plusBtnX - btnWidth - 3;
                if (mouseX >= minusBtnX && mouseX <= minusBtnX + btnWidth &&
                    mouseY >= btnY && mouseY <= btnY + this.btnHeight) {
                    // The same allowance test as the render's enabled state is used before sending
                    // the request.
                    if (ClientSkillData.canDeallocatePoint(skill.getId())) {
                        ModNetworkClient.requestDeallocatePoint(skill.getId());
                        return true;
                    }
                }

                // Check reset button
                int resetIndX = minusBtnX - this.resetBtnWidth - 3;
                if (mouseX >= resetIndX && mouseX <= resetIndX + this.resetBtnWidth &&
                    mouseY >= btnY && mouseY <= btnY + this.btnHeight) {
                    // Matches the render's canReset rule: a level above zero.
                    if (ClientSkillData.getLevel(skill.getId()) > 0) {
                        ModNetworkClient.requestResetSkill(skill.getId());
                        return true;
                    }
                }

                // Check entry click for pin toggle
                if (mouseX >= entryX && mouseX < resetIndX && mouseY >= skillY &&
                    mouseY <= skillY + SKILL_ENTRY_HEIGHT - 5) {
                    // The local pin flag is toggled right away, as well as sending the request.
                    ClientSkillData.togglePinLocal(skill.getId());
                    ModNetworkClient.requestTogglePin(skill.getId());
                    return true;
                }

                // Advances only when nothing in this row matched, keeping the y position in step
                // with the drawn row index.
                skillY += SKILL_ENTRY_HEIGHT;
            }
        }
        // Unmatched clicks and non-left buttons go to the base handler, which includes the tab
        // widgets.
        return super.method_25402(click, doubled);
    }

    @Override
    public boolean method_25421() {
        // The screen always reports true for this query.
        return true; // Pause game when screen is open
    }

    /**
     * Starts false, so the key press that opened the screen cannot close it while it is still
     * held; the key must be seen up at least once first.
     */
    private boolean keyWasReleased = false;

    @Override
    public void method_25393() {
        super.method_25393();

        // Check if the open skills key is pressed to close the screen
        // Use keyWasReleased flag to prevent instant close from the same keypress that opened
        if (this.field_22787 != null && this.field_22787.method_22683() != null) {
            // The key state is polled directly through the window handle on each call, separate
            // from normal key events.
            long windowHandle = this.field_22787.method_22683().method_4490();
            boolean keyPressed = ModKeybinds.isOpenSkillsKeyPressed(windowHandle);

            // Once set, the flag stays true, so any later press of the open-skills key closes the
            // screen.
            if (!keyPressed) {
                keyWasReleased = true;
            } else if (keyWasReleased) {
                // Key is pressed now and was previously released - close the screen
                method_25419();
            }
        }
    }
}
