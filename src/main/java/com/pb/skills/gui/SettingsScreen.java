/*
 * Client-side screen where the player sets how many skills appear on the HUD, picks an XP profile
 * and, under the CUSTOM profile, raises or lowers the XP for each mob and ore before sending
 * everything to the server. On first init it copies the current settings from ClientSkillData into
 * edit fields, then builds the mob and ore rows from the XPConfig base maps scaled by the profile
 * multiplier and adds the widgets. Rendering draws the panel and the visible slice of whichever
 * list is toggled on. The scroll and click handlers recompute the same layout offsets (145, 195,
 * 20, 60, 18) to map the mouse onto rows, so those numbers must change together everywhere.
 * Profile selection rewrites the row values, plus and minus clicks edit single rows and record
 * them in the override maps, and saving sends the values and returns to the parent screen.
 */
package com.pb.skills.gui;

import com.pb.skills.data.ClientSkillData;
import com.pb.skills.data.ModSettings;
import com.pb.skills.data.XPConfig;
import com.pb.skills.network.ModNetworkClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_11909;
import net.minecraft.class_124;
import net.minecraft.class_1299;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_7923;

/**
 * Settings screen for configuring the number of HUD skills, the XP profile and XP values.
 */
@Environment(EnvType.CLIENT)
public class SettingsScreen extends class_437 {
    
    /**
     * Colors are packed as 0xAARRGGBB, so the top byte is alpha; 0xCC and 0xDD leave whatever is
     * behind the screen partly visible.
     */
    private static final int BACKGROUND_COLOR = 0xCC000000;
    private static final int PANEL_COLOR = 0xDD1A1A1A;
    private static final int BORDER_COLOR = 0xFF444444;
    private static final int SECTION_COLOR = 0xFF2A2A2A;
    
    /**
     * Every horizontal position is panelX plus an offset inside this width; on a 500 px wide
     * window panelX = (500 - 380) / 2 = 60.
     */
    private static final int PANEL_WIDTH = 380;
    /**
     * Row height shared by the list renderers, the scroll handler and the click handler; each one
     * derives its row count and row positions from it, so they only agree while all of them use
     * this value.
     */
    private static final int ENTRY_HEIGHT = 22;
    
    /**
     * Screen shown again when this one closes, whether through Save or Cancel.
     */
    private final class_437 parent;
    
    /**
     * Recomputed in init from the window height and read by render, scroll and click to rebuild
     * the same geometry.
     */
    private int panelHeight;
    
    // Edit state
    private int editMaxPinnedSkills;
    /**
     * Stays null until init has loaded the settings, which is what makes that load happen only
     * once per screen instance.
     */
    private String editProfile;
    /**
     * Per-entry overrides keyed by entity id string (ore id below); row rebuilds prefer these to
     * base times multiplier, so plus/minus edits survive a resize, and picking a non-custom
     * profile empties them.
     */
    private final Map<String, Long> editMobXP = new HashMap<>();
    private final Map<String, Long> editOreXP = new HashMap<>();
    
    // Widgets
    private class_342 maxPinnedField;
    
    // Profile buttons
    private class_4185 profileEasyBtn;
    private class_4185 profileMediumBtn;
    private class_4185 profileHardBtn;
    private class_4185 profileCustomBtn;
    
    // Scroll states
    private int mobScrollOffset = 0;
    /**
     * Index of the first visible row for each list; the Mobs/Ores toggle resets both to 0 so the
     * shown list starts at the top.
     */
    private int oreScrollOffset = 0;
    /**
     * Chooses which list render, scroll and click operate on.
     */
    private boolean showMobList = true; // true = Mobs, false = Ores
    
    // Mob and ore XP entries
    private final List<MobXPEntry> mobEntries = new ArrayList<>();
    /**
     * Rebuilt on every init; the mob list is sorted by display name, the ore list keeps the base
     * map's iteration order.
     */
    private final List<OreXPEntry> oreEntries = new ArrayList<>();
    
    /**
     * The title comes from a translation key; the parent is kept only so closing can return to it.
     */
    public SettingsScreen(class_437 parent) {
        super(class_2561.method_43471("gui.pbskills.tab_settings"));
        this.parent = parent;
    }
    
    @Override
    protected void method_25426() {
        super.method_25426();
        
        // The panel leaves a 30 px margin above and below; a 300 px tall window gives panelHeight
        // 240 and startY 30.
        this.panelHeight = this.field_22790 - 60;
        int panelX = (this.field_22789 - PANEL_WIDTH) / 2;
        int startY = (this.field_22790 - this.panelHeight) / 2;
        
        // Initialize edit state from current settings (once: init runs again when the window is resized)
        if (editProfile == null) {
            // Editing starts from the values the client last received, so Cancel can discard
            // changes without touching them.
            editMaxPinnedSkills = ClientSkillData.getMaxPinnedSkills();
            editProfile = ClientSkillData.getCurrentProfile();
            
            // Stored custom values are loaded only when the active profile is CUSTOM; for the
            // other profiles the maps stay empty and every row falls back to base times
            // multiplier.
            if (editProfile.equals("CUSTOM")) {
                editMobXP.clear();
                editMobXP.putAll(ClientSkillData.getCustomMobXP());
                editOreXP.clear();
                editOreXP.putAll(ClientSkillData.getCustomOreXP());
            }
        }
        
        // Initialize mob entries
        initMobEntries();
        
        // Initialize ore entries
        initOreEntries();
        
        // Max Pinned Skills Field
        maxPinnedField = new class_342(
                this.field_22793,
                panelX + 150, startY + 45, 50, 18,
                class_2561.method_43470(String.valueOf(editMaxPinnedSkills))
        );
        // The field's text is set to the current value so the box opens showing it.
        maxPinnedField.method_1852(String.valueOf(editMaxPinnedSkills));
        // Input is capped at two characters, up to 99, while onMaxPinnedChanged accepts only 1 to
        // 12.
        maxPinnedField.method_1880(2);
        // The responder runs on each text change, so editMaxPinnedSkills tracks the last valid
        // entry while typing.
        maxPinnedField.method_1863(this::onMaxPinnedChanged);
        this.method_37063(maxPinnedField);
        
        // Profile Selection Buttons (Easy, Medium, Hard, Custom)
        int profileBtnY = startY + 85;
        int profileBtnWidth = 70;
        int profileBtnSpacing = 5;
        // Four 70 px buttons plus three 5 px gaps make 295 px, so centering gives profileStartX =
        // panelX + (380 - 295) / 2 = panelX + 42.
        int totalProfileWidth = 4 * profileBtnWidth + 3 * profileBtnSpacing;
        int profileStartX = panelX + (PANEL_WIDTH - totalProfileWidth) / 2;
        
        // The added button is kept in a field so updateProfileButtons can switch its active flag
        // every frame.
        profileEasyBtn = this.method_37063(class_4185.method_46430(
                class_2561.method_43471("gui.pbskills.settings.profile.easy"),
                b -> selectProfile("EASY")
        ).method_46434(profileStartX, profileBtnY, profileBtnWidth, 20).method_46431());
        
        profileMediumBtn = this.method_37063(class_4185.method_46430(
                class_2561.method_43471("gui.pbskills.settings.profile.medium"),
                b -> selectProfile("MEDIUM")
        ).method_46434(profileStartX + profileBtnWidth + profileBtnSpacing, profileBtnY, profileBtnWidth, 20).method_46431());
        
        profileHardBtn = this.method_37063(class_4185.method_46430(
                class_2561.method_43471("gui.pbskills.settings.profile.hard"),
                b -> selectProfile("HARD")
        ).method_46434(profileStartX + 2 * (profileBtnWidth + profileBtnSpacing), profileBtnY, profileBtnWidth, 20).method_46431());
        
        profileCustomBtn = this.method_37063(class_4185.method_46430(
                class_2561.method_43471("gui.pbskills.settings.profile.custom"),
                b -> selectProfile("CUSTOM")
        ).method_46434(profileStartX + 3 * (profileBtnWidth + profileBtnSpacing), profileBtnY, profileBtnWidth, 20).method_46431());
        
        // XP Type Toggle Buttons (Mobs / Ores)
        int toggleY = startY + 120;
        String[] types = {"mobs", "ores"};
        int toggleBtnWidth = 80;
        int toggleBtnSpacing = 5;
        // Two 80 px buttons and one 5 px gap make 165 px, centred at panelX + 107.
        int totalToggleWidth = types.length * toggleBtnWidth + (types.length - 1) * toggleBtnSpacing;
        int toggleStartX = panelX + (PANEL_WIDTH - totalToggleWidth) / 2;
        
        for (int i = 0; i < types.length; i++) {
            String type = types[i];
            int btnX = toggleStartX + i * (toggleBtnWidth + toggleBtnSpacing);
            // isMobs is captured per iteration so each button's action sets its own list;
            // resetting both offsets avoids starting the new list part-way down.
            boolean isMobs = type.equals("mobs");
            this.method_37063(class_4185.method_46430(
                    class_2561.method_43471("gui.pbskills.settings.xp_" + type),
                    b -> {
                        showMobList = isMobs;
                        mobScrollOffset = 0;
                        oreScrollOffset = 0;
                    }
            ).method_46434(btnX, toggleY, toggleBtnWidth, 20).method_46431());
        }
        
        // Save and Cancel Buttons
        int footerY = startY + panelHeight - 30;
        // Save sits 85 px left of the panel centre and Cancel 5 px right of it, both 80 px wide,
        // leaving a 10 px gap.
        this.method_37063(class_4185.method_46430(
                class_2561.method_43471("gui.pbskills.settings.save"),
                b -> saveAndClose()
        ).method_46434(panelX + PANEL_WIDTH / 2 - 85, footerY, 80, 20).method_46431());
        
        // Cancel only closes, so the edited values are dropped and nothing is sent.
        this.method_37063(class_4185.method_46430(
                class_2561.method_43471("gui.pbskills.settings.cancel"),
                b -> method_25419()
        ).method_46434(panelX + PANEL_WIDTH / 2 + 5, footerY, 80, 20).method_46431());
    }
    
    /**
     * Each entity type in the base map becomes a row keyed by its registry id string; the value is
     * the override from editMobXP if one exists, otherwise round(base * multiplier), e.g. base 10
     * with a multiplier of 1.5 gives 15.
     */
    private void initMobEntries() {
        mobEntries.clear();
        
        Map<class_1299<?>, Long> baseMobXP = XPConfig.getBaseMobXPMap();
        
        // The multiplier is looked up from the profile being edited, not the saved one, so a
        // rebuild after a profile click scales correctly.
        double multiplier = ModSettings.GameProfile.fromString(editProfile).getMultiplier();
        
        for (Map.Entry<class_1299<?>, Long> mobEntry : baseMobXP.entrySet()) {
            class_1299<?> entityType = mobEntry.getKey();
            class_2960 id = class_7923.field_41177.method_10221(entityType);
            String entityId = id.toString();
            String displayName = getEntityDisplayName(entityType);
            
            // Base XP value from the config map
            long baseValue = mobEntry.getValue();
            // Math.round on a double yields a long and rounds halves up, so base 5 with a
            // multiplier of 0.5 gives 2.5 and then 3.
            long currentValue = editMobXP.getOrDefault(entityId, Math.round(baseValue * multiplier));
            
            mobEntries.add(new MobXPEntry(entityId, displayName, baseValue, currentValue));
        }
        
        // Sort by display name
        mobEntries.sort((a, b) -> a.displayName.compareToIgnoreCase(b.displayName));
    }
    
    /**
     * Builds the ore rows the same way as the mob rows, keyed by ore id string with names from
     * XPConfig, and leaves them unsorted.
     */
    private void initOreEntries() {
        oreEntries.clear();
        
        Map<String, Long> baseOreXP = XPConfig.getBaseOreXPMap();
        double multiplier = ModSettings.GameProfile.fromString(editProfile).getMultiplier();
        
        for (Map.Entry<String, Long> entry : baseOreXP.entrySet()) {
            String oreId = entry.getKey();
            String displayName = XPConfig.getOreDisplayName(oreId);
            long baseValue = entry.getValue();
            long currentValue = editOreXP.getOrDefault(oreId, Math.round(baseValue * multiplier));
            
            oreEntries.add(new OreXPEntry(oreId, displayName, baseValue, currentValue));
        }
    }
    
    /**
     * The name comes from the entity's translation key with the prefix stripped, underscores
     * turned into spaces and the first letter capitalised, e.g. "entity.minecraft.cave_spider"
     * becomes "Cave spider"; keys without that prefix keep their full text.
     */
    private String getEntityDisplayName(class_1299<?> entityType) {
        // Try to get translation key
        String translationKey = entityType.method_5882();
        // Remove "entity.minecraft." prefix and capitalize
        String name = translationKey.replace("entity.minecraft.", "");
        return capitalize(name.replace("_", " "));
    }
    
    private String capitalize(String str) {
        // Null and empty input are returned as is, because substring(0, 1) would throw on an empty
        // string.
        if (str == null || str.isEmpty()) return str;
        return str.substring(0, 1).toUpperCase() + str.substring(1);
    }
    
    /**
     * Only integers from 1 to 12 are stored; non-numbers, an emptied field and out-of-range input
     * such as "15" leave the last accepted value in place.
     */
    private void onMaxPinnedChanged(String text) {
        try {
            int value = Integer.parseInt(text);
            if (value >= 1 && value <= 12) {
                editMaxPinnedSkills = value;
            }
        } catch (NumberFormatException ignored) {
        }
    }
    
    /**
     * A non-custom profile discards all overrides and resets every row to round(base *
     * multiplier); choosing CUSTOM leaves the rows unchanged, so the last profile's values become
     * the starting point for editing.
     */
    private void selectProfile(String profile) {
        this.editProfile = profile;
        
        if (!profile.equals("CUSTOM")) {
            // Apply multiplier to all values
            double multiplier = ModSettings.GameProfile.fromString(profile).getMultiplier();
            
            editMobXP.clear();
            for (MobXPEntry entry : mobEntries) {
                entry.currentValue = Math.round(entry.baseValue * multiplier);
            }
            editOreXP.clear();
            for (OreXPEntry entry : oreEntries) {
                entry.currentValue = Math.round(entry.baseValue * multiplier);
            }
        }
    }
    
    /**
     * Under CUSTOM every row is sent, not just the overridden ones; under any other profile both
     * maps are sent empty together with the profile name.
     */
    private void saveAndClose() {
        // Save settings to server
        Map<String, Long> mobXP = new HashMap<>();
        Map<String, Long> oreXP = new HashMap<>();
        
        if (editProfile.equals("CUSTOM")) {
            for (MobXPEntry entry : mobEntries) {
                mobXP.put(entry.entityId, entry.currentValue);
            }
            for (OreXPEntry entry : oreEntries) {
                oreXP.put(entry.oreId, entry.currentValue);
            }
        }
        
        ModNetworkClient.requestUpdateSettings(editMaxPinnedSkills, editProfile, mobXP, oreXP);
        
        this.method_25419();
    }
    
    /**
     * Returns to the parent screen, provided the client reference is set.
     */
    @Override
    public void method_25419() {
        if (this.field_22787 != null) {
            this.field_22787.method_1507(parent);
        }
    }
    
    /**
     * Draws in layers: backdrop, panel, header, section labels and the active list, with the
     * widgets drawn last by super so they appear on top.
     */
    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // Background
        context.method_25294(0, 0, this.field_22789, this.field_22790, BACKGROUND_COLOR);
        
        int panelX = (this.field_22789 - PANEL_WIDTH) / 2;
        int startY = (this.field_22790 - panelHeight) / 2;
        
        // Main panel
        context.method_25294(panelX, startY, panelX + PANEL_WIDTH, startY + panelHeight, PANEL_COLOR);
        drawBorder(context, panelX, startY, PANEL_WIDTH, panelHeight, BORDER_COLOR);
        
        // Header
        context.method_27534(
                this.field_22793,
                class_2561.method_43471("gui.pbskills.tab_settings").method_27695(class_124.field_1065, class_124.field_1067),
                this.field_22789 / 2,
                startY + 10,
                0xFFFFFFFF
        );
        
        // === Max Pinned Skills Section ===
        context.method_27535(
                this.field_22793,
                class_2561.method_43471("gui.pbskills.settings.skills_on_hud").method_27692(class_124.field_1068),
                panelX + 20, startY + 48, 0xFFFFFFFF
        );
        
        // Tooltip for max pinned
        if (mouseX >= panelX + 150 && mouseX <= panelX + 200 && mouseY >= startY + 45 && mouseY <= startY + 63) {
            // The hover box matches the text field's bounds, 50 by 18 px at panelX + 150, startY +
            // 45.
            context.method_51438(
                    this.field_22793,
                    class_2561.method_43471("gui.pbskills.settings.skills_on_hud.tooltip"),
                    mouseX, mouseY
            );
        }
        
        // === Profile Section ===
        context.method_27535(
                this.field_22793,
                class_2561.method_43471("gui.pbskills.settings.profile").method_27692(class_124.field_1068),
                panelX + 20, startY + 72, 0xFFFFFFFF
        );
        
        // Update profile button states
        updateProfileButtons();
        
        // === XP Values List Section (Mobs or Ores based on toggle) ===
        int contentY = startY + 145;
        // The list box starts 145 px below the panel top and ends 50 px above its bottom (195 -
        // 145) to leave room for the footer buttons; with panelHeight 240 it is 45 px tall.
        int contentHeight = panelHeight - 195;
        
        context.method_25294(panelX + 10, contentY, panelX + PANEL_WIDTH - 10, contentY + contentHeight, SECTION_COLOR);
        drawBorder(context, panelX + 10, contentY, PANEL_WIDTH - 20, contentHeight, BORDER_COLOR);
        
        String listTitle = showMobList ? "Mob XP Values" : "Ore XP Values";
        context.method_27535(
                this.field_22793,
                class_2561.method_43470(listTitle).method_27692(class_124.field_1054),
                panelX + 20, contentY + 5, 0xFFFFFFFF
        );
        
        if (showMobList) {
            // The rows are inset 5 px on each side and start 20 px down, below the list title; 25
            // px is subtracted for the title and a bottom margin.
            renderMobList(context, panelX + 15, contentY + 20, PANEL_WIDTH - 30, contentHeight - 25, mouseX, mouseY);
        } else {
            renderOreList(context, panelX + 15, contentY + 20, PANEL_WIDTH - 30, contentHeight - 25, mouseX, mouseY);
        }
        
        // Called last so the buttons and text field are drawn over the panel.
        super.method_25394(context, mouseX, mouseY, delta);
    }
    
    /**
     * Runs every frame and deactivates only the button for the profile being edited, which marks
     * it as selected and stops it being clicked again.
     */
    private void updateProfileButtons() {
        profileEasyBtn.field_22763 = !editProfile.equals("EASY");
        profileMediumBtn.field_22763 = !editProfile.equals("MEDIUM");
        profileHardBtn.field_22763 = !editProfile.equals("HARD");
        profileCustomBtn.field_22763 = !editProfile.equals("CUSTOM");
    }
    
    private void renderMobList(class_332 context, int x, int y, int width, int height, int mouseX, int mouseY) {
        // maxVisible counts whole rows; visibleCount is the smaller of that and the rows left
        // after the offset, e.g. a 200 px height gives 9 rows, and with 20 entries and offset 15
        // only 5 are drawn.
        int maxVisible = height / ENTRY_HEIGHT;
        int visibleCount = Math.min(mobEntries.size() - mobScrollOffset, maxVisible);
        
        for (int i = 0; i < visibleCount; i++) {
            MobXPEntry entry = mobEntries.get(mobScrollOffset + i);
            int entryY = y + i * ENTRY_HEIGHT;
            
            // Mob name
            context.method_27535(
                    this.field_22793,
                    class_2561.method_43470(entry.displayName).method_27692(class_124.field_1080),
                    x + 5, entryY + 6, 0xFFAAAAAA
            );
            
            // XP value
            String valueStr = String.format("%.2f", (double) entry.currentValue);
            // The value text is right-aligned to end 70 px before the list's right edge, clear of
            // the buttons that start 60 px in.
            int valueWidth = this.field_22793.method_1727(valueStr + " XP");
            context.method_27535(
                    this.field_22793,
                    class_2561.method_43470(valueStr + " XP").method_27692(class_124.field_1060),
                    x + width - valueWidth - 70, entryY + 6, 0xFF55FF55
            );
            
            // Edit buttons (only in Custom mode)
            if (editProfile.equals("CUSTOM")) {
                // Buttons are drawn only under CUSTOM, the same condition the click handler checks
                // before it hit-tests them.
                int buttonX = x + width - 60;
                renderMobXPButtons(context, buttonX, entryY + 2, entry, mouseX, mouseY);
            }
        }
        
        // Scroll indicators
        if (mobScrollOffset > 0) {
            // The arrows appear only when there are rows above or below the visible window.
            context.method_27534(this.field_22793, class_2561.method_43470("▲"), x + width / 2, y - 10, 0xFFFFFF00);
        }
        if (mobScrollOffset + maxVisible < mobEntries.size()) {
            context.method_27534(this.field_22793, class_2561.method_43470("▼"), x + width / 2, y + height - 5, 0xFFFFFF00);
        }
    }
    
    /**
     * Same layout and scroll logic as renderMobList, applied to the ore rows and their own offset.
     */
    private void renderOreList(class_332 context, int x, int y, int width, int height, int mouseX, int mouseY) {
        int maxVisible = height / ENTRY_HEIGHT;
        int visibleCount = Math.min(oreEntries.size() - oreScrollOffset, maxVisible);
        
        for (int i = 0; i < visibleCount; i++) {
            OreXPEntry entry = oreEntries.get(oreScrollOffset + i);
            int entryY = y + i * ENTRY_HEIGHT;
            
            // Ore name
            context.method_27535(
                    this.field_22793,
                    class_2561.method_43470(entry.displayName).method_27692(class_124.field_1080),
                    x + 5, entryY + 6, 0xFFAAAAAA
            );
            
            // XP value
            String valueStr = String.format("%.2f", (double) entry.currentValue);
            int valueWidth = this.field_22793.method_1727(valueStr + " XP");
            context.method_27535(
                    this.field_22793,
                    class_2561.method_43470(valueStr + " XP").method_27692(class_124.field_1060),
                    x + width - valueWidth - 70, entryY + 6, 0xFF55FF55
            );
            
            // Edit buttons (only in Custom mode)
            if (editProfile.equals("CUSTOM")) {
                int buttonX = x + width - 60;
                renderOreXPButtons(context, buttonX, entryY + 2, entry, mouseX, mouseY);
            }
        }
        
        // Scroll indicators
        if (oreScrollOffset > 0) {
            context.method_27534(this.field_22793, class_2561.method_43470("▲"), x + width / 2, y - 10, 0xFFFFFF00);
        }
        if (oreScrollOffset + maxVisible < oreEntries.size()) {
            context.method_27534(this.field_22793, class_2561.method_43470("▼"), x + width / 2, y + height - 5, 0xFFFFFF00);
        }
    }
    
    /**
     * Draws two 16 px squares 2 px apart; minus turns grey at 0 to match the click handler, which
     * ignores minus there, and each square brightens on hover.
     */
    private void renderMobXPButtons(class_332 context, int x, int y, MobXPEntry entry, int mouseX, int mouseY) {
        int btnSize = 16;
        int btnSpacing = 2;
        
        // Minus button
        boolean minusHovered = mouseX >= x && mouseX <= x + btnSize && mouseY >= y && mouseY <= y + btnSize;
        int minusColor = entry.currentValue > 0 
                ? (minusHovered ? 0xFFCC3333 : 0xFFAA2222)
                : 0xFF444444;
        context.method_25294(x, y, x + btnSize, y + btnSize, minusColor);
        context.method_27534(this.field_22793, class_2561.method_43470("-"), x + btnSize / 2, y + 4, 0xFFFFFFFF);
        
        // Plus button
        int plusX = x + btnSize + btnSpacing;
        boolean plusHovered = mouseX >= plusX && mouseX <= plusX + btnSize && mouseY >= y && mouseY <= y + btnSize;
        int plusColor = plusHovered ? 0xFF33CC33 : 0xFF22AA22;
        context.method_25294(plusX, y, plusX + btnSize, y + btnSize, plusColor);
        context.method_27534(this.field_22793, class_2561.method_43470("+"), plusX + btnSize / 2, y + 4, 0xFFFFFFFF);
    }
    
    /**
     * Same drawing as renderMobXPButtons, for an ore row.
     */
    private void renderOreXPButtons(class_332 context, int x, int y, OreXPEntry entry, int mouseX, int mouseY) {
        int btnSize = 16;
        int btnSpacing = 2;
        
        // Minus button
        boolean minusHovered = mouseX >= x && mouseX <= x + btnSize && mouseY >= y && mouseY <= y + btnSize;
        int minusColor = entry.currentValue > 0 
                ? (minusHovered ? 0xFFCC3333 : 0xFFAA2222)
                : 0xFF444444;
        context.method_25294(x, y, x + btnSize, y + btnSize, minusColor);
        context.method_27534(this.field_22793, class_2561.method_43470("-"), x + btnSize / 2, y + 4, 0xFFFFFFFF);
        
        // Plus button
        int plusX = x + btnSize + btnSpacing;
        boolean plusHovered = mouseX >= plusX && mouseX <= plusX + btnSize && mouseY >= y && mouseY <= y + btnSize;
        int plusColor = plusHovered ? 0xFF33CC33 : 0xFF22AA22;
        context.method_25294(plusX, y, plusX + btnSize, y + btnSize, plusColor);
        context.method_27534(this.field_22793, class_2561.method_43470("+"), plusX + btnSize / 2, y + 4, 0xFFFFFFFF);
    }
    
    /**
     * Draws four 1 px strips inside the rectangle's edges, so the border does not enlarge it.
     */
    private void drawBorder(class_332 context, int x, int y, int width, int height, int color) {
        context.method_25294(x, y, x + width, y + 1, color);
        context.method_25294(x, y + height - 1, x + width, y + height, color);
        context.method_25294(x, y, x + 1, y + height, color);
        context.method_25294(x + width - 1, y, x + width, y + height, color);
    }
    
    /**
     * Scrolling counts only over the list box; the vertical amount is subtracted from the offset
     * and cast to int, so a fractional 0.5 moves nothing, and the result is clamped to [0, size -
     * maxVisible], e.g. 20 rows with 9 visible gives a maximum of 11.
     */
    @Override
    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        int panelX = (this.field_22789 - PANEL_WIDTH) / 2;
        int startY = (this.field_22790 - panelHeight) / 2;
        int contentY = startY + 145;
        int contentHeight = panelHeight - 195;
        
        if (mouseX >= panelX + 10 && mouseX <= panelX + PANEL_WIDTH - 10 && 
            mouseY >= contentY && mouseY <= contentY + contentHeight) {
            
            // Same row count as render, since render receives contentHeight - 25 as the list
            // height.
            int maxVisible = (contentHeight - 25) / ENTRY_HEIGHT;
            
            if (showMobList) {
                int maxScroll = Math.max(0, mobEntries.size() - maxVisible);
                mobScrollOffset -= (int) verticalAmount;
                mobScrollOffset = Math.max(0, Math.min(mobScrollOffset, maxScroll));
            } else {
                int maxScroll = Math.max(0, oreEntries.size() - maxVisible);
                oreScrollOffset -= (int) verticalAmount;
                oreScrollOffset = Math.max(0, Math.min(oreScrollOffset, maxScroll));
            }
            // Returning true consumes the scroll so it is not also passed to the widgets.
            return true;
        }
        
        return super.method_25401(mouseX, mouseY, horizontalAmount, verticalAmount);
    }
    
    @Override
    public boolean method_25402(class_11909 click, boolean doubled) {
        // Hit-testing runs only for the primary button under CUSTOM and rebuilds render's geometry
        // to map the click onto a visible row.
        double mouseX = click.comp_4798();
        double mouseY = click.comp_4799();
        int button = click.method_74245();
        
        if (button == 0 && editProfile.equals("CUSTOM")) {
            int panelX = (this.field_22789 - PANEL_WIDTH) / 2;
            int startY = (this.field_22790 - panelHeight) / 2;
            int contentY = startY + 145;
            int contentHeight = panelHeight - 195;
            int listX = panelX + 15;
            int listY = contentY + 20;
            int listWidth = PANEL_WIDTH - 30;
            
            int maxVisible = (contentHeight - 25) / ENTRY_HEIGHT;
            
            if (showMobList) {
                int visibleCount = Math.min(mobEntries.size() - mobScrollOffset, maxVisible);
                
                for (int i = 0; i < visibleCount; i++) {
                    MobXPEntry entry = mobEntries.get(mobScrollOffset + i);
                    int entryY = listY + i * ENTRY_HEIGHT;
                    int buttonX = listX + listWidth - 60;
                    
                    // Minus button
                    if (mouseX >= buttonX && mouseX <= buttonX + 16 && mouseY >= entryY + 2 && mouseY <= entryY + 18) {
                        // A minus click on a row already at 0 is still consumed but changes
                        // nothing, so the value never goes below 0.
                        if (entry.currentValue > 0) {
                            entry.currentValue = Math.max(0, entry.currentValue - 1);
                            // Recording the value as an override keeps it when init rebuilds the
                            // rows after a resize.
                            editMobXP.put(entry.entityId, entry.currentValue);
                        }
                        return true;
                    }
                    
                    // Plus button
                    int plusX = buttonX + 18;
                    if (mouseX >= plusX && mouseX <= plusX + 16 && mouseY >= entryY + 2 && mouseY <= entryY + 18) {
                        // Plus has no upper bound; each click adds exactly 1.
                        entry.currentValue += 1;
                        editMobXP.put(entry.entityId, entry.currentValue);
                        return true;
                    }
                }
            } else {
                int visibleCount = Math.min(oreEntries.size() - oreScrollOffset, maxVisible);
                
                for (int i = 0; i < visibleCount; i++) {
                    OreXPEntry entry = oreEntries.get(oreScrollOffset + i);
                    int entryY = listY + i * ENTRY_HEIGHT;
                    int buttonX = listX + listWidth - 60;
                    
                    // Minus button
                    if (mouseX >= buttonX && mouseX <= buttonX + 16 && mouseY >= entryY + 2 && mouseY <= entryY + 18) {
                        if (entry.currentValue > 0) {
                            entry.currentValue = Math.max(0, entry.currentValue - 1);
                            editOreXP.put(entry.oreId, entry.currentValue);
                        }
                        return true;
                    }
                    
                    // Plus button
                    int plusX = buttonX + 18;
                    if (mouseX >= plusX && mouseX <= plusX + 16 && mouseY >= entryY + 2 && mouseY <= entryY + 18) {
                        entry.currentValue += 1;
                        editOreXP.put(entry.oreId, entry.currentValue);
                        return true;
                    }
                }
            }
        }
        
        // Clicks outside the row buttons, or with other buttons or profiles, go to super so the
        // widgets still receive them.
        return super.method_25402(click, doubled);
    }
    
    @Override
    public boolean method_25421() {
        return true;
    }
    
    /**
     * One list row: baseValue is fixed from the config map, while currentValue is changed by
     * profile selection and plus/minus clicks and is what Save sends.
     */
    @Environment(EnvType.CLIENT)
    private static class MobXPEntry {
        final String entityId;
        final String displayName;
        final long baseValue;
        long currentValue;
        
        MobXPEntry(String entityId, String displayName, long baseValue, long currentValue) {
            this.entityId = entityId;
            this.displayName = displayName;
            this.baseValue = baseValue;
            this.currentValue = currentValue;
        }
    }
    
    /**
     * Ore counterpart of MobXPEntry, identified by its ore id string.
     */
    @Environment(EnvType.CLIENT)
    private static class OreXPEntry {
        final String oreId;
        final String displayName;
        final long baseValue;
        long currentValue;
        
        OreXPEntry(String oreId, String displayName, long baseValue, long currentValue) {
            this.oreId = oreId;
            this.displayName = displayName;
            this.baseValue = baseValue;
            this.currentValue = currentValue;
        }
    }
}
