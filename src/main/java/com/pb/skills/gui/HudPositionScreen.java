/*
 * Lets the player drag a preview box of the skills HUD to a new screen position and then save,
 * reset or cancel. Setup sizes the preview from the pinned skills, or from three sample entries
 * when none are pinned, and places it at the stored HUD position minus the padding, or at 5,5. A
 * left press inside the box starts a drag and records where it was grabbed, drag events move and
 * clamp the box, and release ends the drag. Each frame redraws the dim background, title, hint and
 * preview, measuring entry width again from current skill data. Saving adds the padding back and
 * stores that point locally and on the server.
 */
package com.pb.skills.gui;

import com.pb.skills.data.ClientSkillData;
import com.pb.skills.network.ModNetworkClient;
import com.pb.skills.skill.Skill;
import com.pb.skills.skill.SkillRegistry;

import java.util.Set;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_11909;
import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;

/**
 * Tela para ajustar a posição do HUD de skills com menu funcional.
 */
@Environment(EnvType.CLIENT)
public class HudPositionScreen extends class_437 {

    /**
     * Gap between the preview border and its content; stored HUD coordinates mark where content
     * starts, so the box corner is offset by this amount on load and on save.
     */
    private static final int PADDING = 6;
    private static final int HEADER_HEIGHT = 14;
    private static final int ENTRY_HEIGHT = 24;
    private static final int MIN_ENTRY_WIDTH = 80;

    /**
     * ARGB colors, where the high byte is alpha, so the full-screen dim stays partly transparent.
     */
    private static final int BG_COLOR = 0x88000000;
    private static final int PREVIEW_BG_COLOR = 0xAA000000;
    private static final int BORDER_COLOR = 0xFF00AAFF;
    private static final int HINT_COLOR = 0x88FFFFFF;

    private final class_437 parent;
    /**
     * Top-left corner of the preview box in screen pixels, padding included.
     */
    private int previewX, previewY;
    private boolean isDragging = false;
    /**
     * Distance from the box corner to the point the mouse grabbed, so the box keeps that offset
     * instead of snapping its corner to the cursor.
     */
    private int dragOffsetX = 0;
    private int dragOffsetY = 0;
    /**
     * Set only in setup; clamping and hit testing use these, while rendering measures entry width
     * again on its own.
     */
    private int previewWidth, previewHeight;

    public HudPositionScreen(class_437 parent) {
        super(class_2561.method_43471("gui.pbskills.hud_position.title"));
        this.parent = parent;
    }

    @Override
    protected void method_25426() {
        super.method_25426();

        Set<String> pinnedSkills = ClientSkillData.getPinnedSkills();
        int pinnedCount = pinnedSkills.isEmpty() ? 3 : pinnedSkills.size(); // sem pins, 3 skills de exemplo

        // Calcula largura baseada no conteúdo
        int entryWidth = calculateDynamicWidth(pinnedSkills);
        previewWidth = entryWidth + PADDING * 2;
        // Example: with two pinned skills the height is 14 + 2*24 + 2*6 = 74 pixels.
        previewHeight = HEADER_HEIGHT + pinnedCount * ENTRY_HEIGHT + PADDING * 2;

        // The saved position is the content origin, so subtracting the padding gives the box
        // corner that is drawn and dragged.
        if (ClientSkillData.isHudPositionCustomized()) {
            previewX = ClientSkillData.getHudX() - PADDING;
            previewY = ClientSkillData.getHudY() - PADDING;
        } else {
            previewX = 5;
            previewY = 5;
        }

        // Must run after width and height are set, since the clamp bounds depend on them.
        clampPreviewPosition();

        // Botão Salvar
        int buttonY = this.field_22790 - 30;
        int buttonWidth = 100;
        // Three 100-pixel buttons with two 10-pixel gaps, centered; with a 400-pixel-wide screen
        // they start at 40, 150 and 260.
        int totalButtonsWidth = buttonWidth * 3 + 20;
        int buttonStartX = (this.field_22789 - totalButtonsWidth) / 2;

        this.method_37063(class_4185.method_46430(
                class_2561.method_43471("gui.pbskills.hud_position.save"),
                button -> saveAndClose()
        ).method_46434(buttonStartX, buttonY, buttonWidth, 20).method_46431());

        // Botão Resetar
        this.method_37063(class_4185.method_46430(
                class_2561.method_43471("gui.pbskills.hud_position.reset"),
                button -> resetPosition()
        ).method_46434(buttonStartX + buttonWidth + 10, buttonY, buttonWidth, 20).method_46431());

        // Botão Cancelar
        this.method_37063(class_4185.method_46430(
                class_2561.method_43471("gui.pbskills.hud_position.cancel"),
                button -> method_25419()
        ).method_46434(buttonStartX + (buttonWidth + 10) * 2, buttonY, buttonWidth, 20).method_46431());
    }

    /**
     * Keeps the box on screen and out of the bottom 50 pixels, where the button row sits 30 pixels
     * above the bottom edge. The outer max with 0 wins when the box is larger than the space,
     * pinning it to the left or top edge. Example: screen width 400 and box width 120 allow x from
     * 0 to 280.
     */
    private void clampPreviewPosition() {
        previewX = Math.max(0, Math.min(previewX, this.field_22789 - previewWidth));
        previewY = Math.max(0, Math.min(previewY, this.field_22790 - previewHeight - 50));
    }

    private void saveAndClose() {
        // Atualiza posição local
        ClientSkillData.setHudPosition(previewX + PADDING, previewY + PADDING);

        // Envia para o servidor salvar
        ModNetworkClient.requestUpdateHudPosition(previewX + PADDING, previewY + PADDING, true);

        // Returns to the parent screen.
        method_25419();
    }

    private void resetPosition() {
        // Reseta localmente
        ClientSkillData.resetHudPosition();

        // Envia para o servidor resetar
        ModNetworkClient.requestUpdateHudPosition(0, 0, false);

        // Atualiza visualmente
        previewX = 5;
        // Reset does not close the screen and has already been applied locally and sent to the
        // server, so pressing Cancel afterwards does not bring back the earlier position.
        previewY = 5;
    }

    @Override
    public void method_25419() {
        // Switches to the parent screen only when the client reference is set; otherwise nothing
        // happens.
        if (this.field_22787 != null) {
            this.field_22787.method_1507(parent);
        }
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // Order matters: the dim goes first, then the text and preview, and the parent call last
        // so its buttons paint on top.
        context.method_25294(0, 0, this.field_22789, this.field_22790, BG_COLOR);

        context.method_27534(
                this.field_22793,
                this.field_22785.method_27661().method_27695(class_124.field_1065, class_124.field_1067),
                this.field_22789 / 2, 15, 0xFFFFFFFF
        );

        context.method_27534(
                this.field_22793,
                class_2561.method_43471("gui.pbskills.hud_position.hint").method_27692(class_124.field_1080),
                this.field_22789 / 2, 30, HINT_COLOR
        );

        renderHudPreview(context, mouseX, mouseY);
        super.method_25394(context, mouseX, mouseY, delta);
    }

    /**
     * Calcula a largura necessária baseada no nome mais longo.
     */
    private int calculateDynamicWidth(Set<String> pinnedSkills) {
        // Entry width never drops below MIN_ENTRY_WIDTH, even with short names or no skills.
        int maxWidth = MIN_ENTRY_WIDTH;

        // Largura do cabeçalho
        int level = ClientSkillData.getGlobalLevel();
        int availablePoints = ClientSkillData.getAvailableSkillPoints();

        class_2561 levelText = class_2561.method_43470("Lv " + level).method_27695(class_124.field_1065, class_124.field_1067);
        int headerWidth = this.field_22793.method_27525(levelText);

        if (availablePoints > 0) {
            class_2561 pointsText = class_2561.method_43470("| " + availablePoints + " pts").method_27692(class_124.field_1060);
            // The 4-pixel gap matches the offset renderHeader uses between level and points, so
            // the measured width equals the drawn width.
            headerWidth += 4 + this.field_22793.method_27525(pointsText);
        }

        maxWidth = Math.max(maxWidth, headerWidth);

        // Largura de cada skill
        for (String skillId : pinnedSkills) {
            Skill skill = SkillRegistry.get(skillId).orElse(null);
            // Ids missing from the registry add no width, the same way the render loop skips them.
            if (skill == null) continue;

            int skillLevel = ClientSkillData.getLevel(skillId);
            String icon = skill.getCategory().getIcon();
            String shortName = skill.getDisplayName().getString();

            // Names over 12 characters keep the first 11 plus "..", 13 characters in all;
            // renderSkillEntry must truncate the same way or the measured width will not match
            // what is drawn.
            if (shortName.length() > 12) {
                shortName = shortName.substring(0, 11) + "..";
            }

            String nameStr = icon + " " + shortName;
            String levelStr = "Lv" + skillLevel;
            String bonusStr = "  " + skill.formatBonus(skillLevel);

            int nameWidth = this.field_22793.method_1727(nameStr);
            int levelWidth = this.field_22793.method_1727(levelStr);
            int bonusWidth = this.field_22793.method_1727(bonusStr);

            // The first line needs the name, an 8-pixel minimum gap and the right-aligned level;
            // the second line holds only the bonus.
            int line1Width = nameWidth + 8 + levelWidth;
            int line2Width = bonusWidth;

            maxWidth = Math.max(maxWidth, Math.max(line1Width, line2Width));
        }

        // Skills de exemplo
        if (pinnedSkills.isEmpty()) {
            // Uses "* Skill 1" with "Lv15", the highest sample level, to size the three sample
            // entries.
            maxWidth = Math.max(maxWidth,
                    this.field_22793.method_1727("* Skill 1") + 8 + this.field_22793.method_1727("Lv15"));
        }

        return maxWidth;
    }

    private void renderHudPreview(class_332 context, int mouseX, int mouseY) {
        context.method_25294(previewX, previewY,
                previewX + previewWidth, previewY + previewHeight,
                PREVIEW_BG_COLOR);

        boolean isHovered = isMouseOverPreview(mouseX, mouseY);
        // The border changes color while the mouse is over the box or a drag is in progress.
        int borderColor = (isHovered || isDragging) ? 0xFF00FF00 : BORDER_COLOR;
        drawBorder(context, previewX, previewY, previewWidth, previewHeight, borderColor);

        int x = previewX + PADDING;
        int y = previewY + PADDING;

        renderHeader(context, x, y);

        Set<String> pinnedSkills = ClientSkillData.getPinnedSkills();
        // Measured on every frame, so changed levels or bonuses move the right-aligned level text,
        // while the box keeps the size set in setup.
        int entryWidth = calculateDynamicWidth(pinnedSkills);

        if (!pinnedSkills.isEmpty()) {
            // A one-pixel divider along the bottom of the header, drawn only when real skills are
            // listed.
            context.method_25294(x, y + HEADER_HEIGHT - 1,
                    x + entryWidth, y + HEADER_HEIGHT, 0x55FFFFFF);
        }

        // Entries start below the header plus a 2-pixel gap.
        y += HEADER_HEIGHT + 2;

        if (pinnedSkills.isEmpty()) {
            renderDummyEntry(context, x, y, "Skill 1", 5, entryWidth);
            y += ENTRY_HEIGHT;
            renderDummyEntry(context, x, y, "Skill 2", 10, entryWidth);
            y += ENTRY_HEIGHT;
            renderDummyEntry(context, x, y, "Skill 3", 15, entryWidth);
        } else {
            for (String skillId : pinnedSkills) {
                Skill skill = SkillRegistry.get(skillId).orElse(null);
                if (skill == null) continue;
                renderSkillEntry(context, x, y, skill, entryWidth);
                y += ENTRY_HEIGHT;
            }
        }

        // The drag label sits 12 pixels above the box and shows only while hovering without
        // dragging.
        if (isHovered && !isDragging) {
            context.method_27534(
                    this.field_22793,
                    class_2561.method_43470("[Arrastar]").method_27692(class_124.field_1060),
                    previewX + previewWidth / 2,
                    previewY - 12,
                    0xFF00FF00
            );
        }
    }

    private void renderHeader(class_332 context, int x, int y) {
        int level = ClientSkillData.getGlobalLevel();
        int availablePoints = ClientSkillData.getAvailableSkillPoints();

        class_2561 levelText = class_2561.method_43470("Lv " + level).method_27695(class_124.field_1065, class_124.field_1067);
        context.method_27535(this.field_22793, levelText, x, y, 0xFFFFFFFF);

        if (availablePoints > 0) {
            class_2561 pointsText = class_2561.method_43470("| " + availablePoints + " pts").method_27692(class_124.field_1060);
            // The points text starts 4 pixels after the measured level text.
            int levelWidth = this.field_22793.method_27525(levelText);
            context.method_27535(this.field_22793, pointsText, x + levelWidth + 4, y, 0xFFFFFFFF);
        }
    }

    private void renderSkillEntry(class_332 context, int x, int y, Skill skill, int entryWidth) {
        String skillId = skill.getId();
        int level = ClientSkillData.getLevel(skillId);
        boolean isMaxLevel = ClientSkillData.isSkillMaxLevel(skillId);

        String icon = skill.getCategory().getIcon();
        String shortName = skill.getDisplayName().getString();

        if (shortName.length() > 12) {
            shortName = shortName.substring(0, 11) + "..";
        }

        class_2561 nameText = class_2561.method_43470(icon + " " + shortName).method_27692(class_124.field_1068);
        context.method_27535(this.field_22793, nameText, x, y, 0xFFFFFFFF);

        // Max-level skills get different formatting on their level text.
        class_2561 levelText = class_2561.method_43470("Lv" + level)
                .method_27692(isMaxLevel ? class_124.field_1065 : class_124.field_1080);
        int levelWidth = this.field_22793.method_27525(levelText);
        // Right-aligned: starting at entryWidth minus the text width puts its right edge at x +
        // entryWidth.
        context.method_27535(this.field_22793, levelText, x + entryWidth - levelWidth, y, 0xFFFFFFFF);

        String bonusText = skill.formatBonus(level);
        // The bonus uses one color when the skill has any level and another at level 0.
        int bonusColorInt = level > 0 ? 0xFF55FF55 : 0xFFAAAAAA;
        context.method_27535(this.field_22793, class_2561.method_43470("  " + bonusText), x, y + 10, bonusColorInt);
    }

    private void renderDummyEntry(class_332 context, int x, int y, String name, int level, int entryWidth) {
        class_2561 nameText = class_2561.method_43470("* " + name).method_27692(class_124.field_1068);
        context.method_27535(this.field_22793, nameText, x, y, 0xFFFFFFFF);

        class_2561 levelText = class_2561.method_43470("Lv" + level).method_27692(class_124.field_1080);
        context.method_27535(this.field_22793, levelText,
                x + entryWidth - this.field_22793.method_27525(levelText), y, 0xFFFFFFFF);

        // Sample bonus is ten percent per level; level 15 shows "+150%".
        String bonusText = "+" + (level * 10) + "%";
        context.method_27535(this.field_22793, class_2561.method_43470("  " + bonusText), x, y + 10, 0xFF55FF55);
    }

    /**
     * Four 2-pixel bars drawn inside the rectangle, overlapping at the corners.
     */
    private void drawBorder(class_332 context, int x, int y, int w, int h, int color) {
        context.method_25294(x, y, x + w, y + 2, color);
        context.method_25294(x, y + h - 2, x + w, y + h, color);
        context.method_25294(x, y, x + 2, y + h, color);
        context.method_25294(x + w - 2, y, x + w, y + h, color);
    }

    /**
     * Both edges are inclusive, so the column at previewX + previewWidth still counts as inside.
     */
    private boolean isMouseOverPreview(double mouseX, double mouseY) {
        return mouseX >= previewX && mouseX <= previewX + previewWidth
                && mouseY >= previewY && mouseY <= previewY + previewHeight;
    }

    // ==================== INPUTS ====================

    @Override
    public boolean method_25402(class_11909 click, boolean doubled) {
        double mouseX = click.comp_4798();  // Mouse X
        double mouseY = click.comp_4799();  // Mouse Y
        int button = click.method_74245();  // Button

        // Only the left button over the box starts a drag, and returning true consumes the click;
        // other clicks pass to the parent so the buttons still respond.
        if (button == 0 && isMouseOverPreview(mouseX, mouseY)) {
            isDragging = true;
            dragOffsetX = (int) mouseX - previewX;
            dragOffsetY = (int) mouseY - previewY;
            return true;
        }
        return super.method_25402(click, doubled);
    }

    @Override
    public boolean method_25406(class_11909 click) {
        int button = click.method_74245();  // Button
        // Releasing the left button anywhere ends the drag, even outside the box.
        if (button == 0) isDragging = false;
        return super.method_25406(click);
    }

    @Override
    public boolean method_25403(class_11909 click, double deltaX, double deltaY) {
        double mouseX = click.comp_4798();  // Mouse X
        double mouseY = click.comp_4799();  // Mouse Y
        int button = click.method_74245();  // Button

        if (isDragging && button == 0) {
            // New corner is the mouse position minus the grab offset; grabbed at 10,8 inside the
            // box with the mouse at 200,100, the corner moves to 190,92 before clamping.
            previewX = (int) mouseX - dragOffsetX;
            previewY = (int) mouseY - dragOffsetY;
            clampPreviewPosition();
            return true;
        }
        return super.method_25403(click, deltaX, deltaY);
    }

    @Override
    public boolean method_25421() {
        return true;
    }
}
