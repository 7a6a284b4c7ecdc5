/*
 * Shows a full-screen, client-only tutorial: a dark backdrop and a centred bordered panel with a
 * title, a clipped scrolling column of seven translated sections plus a closing note, scroll
 * arrows, and a close hint. The init override must run before rendering, because it sets the panel
 * height from the screen height and derives the scroll limit from a fixed content-height estimate.
 * Render lays out the sections top to bottom, shifted up by the scroll offset, and wraps each text
 * with a width-measuring break search. Each tick polls the tutorial key directly from the window
 * and closes the screen on a fresh press.
 */
package com.pb.skills.gui;

import com.pb.skills.keybind.ModKeybinds;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_437;

/**
 * Tela de tutorial que explica o mod
 * Acessada apenas com a tecla configurável (padrão: U)
 */
@Environment(EnvType.CLIENT)
public class TutorialScreen extends class_437 {
    
    // Cores do tema
    private static final int BACKGROUND_COLOR = 0xCC000000;
    private static final int PANEL_COLOR = 0xDD1A1A1A;
    private static final int BORDER_COLOR = 0xFF444444;
    private static final int HEADER_COLOR = 0xFFFFD700; // Dourado
    private static final int SECTION_TITLE_COLOR = 0xFF55FFFF; // Ciano
    private static final int TEXT_COLOR = 0xFFCCCCCC;
    
    // Dimensões do painel
    private static final int PANEL_WIDTH = 380;
    /**
     * Only a starting value; init replaces it with the screen height minus 60.
     */
    private int panelHeight = 320;
    
    // Scroll
    private int scrollOffset = 0;
    /**
     * Upper bound for scrollOffset, recomputed on every init, so resizing the window changes the
     * scroll range.
     */
    private int maxScroll = 0;
    
    // Flag para debounce da tecla
    private boolean keyWasReleased = false;

    /**
     * Starts false so that the key press that opened the screen, if still held, cannot close it on
     * the first ticks.
     */
    public TutorialScreen() {
        super(class_2561.method_43471("gui.pbskills.tutorial.title"));
    }

    @Override
    protected void method_25426() {
        super.method_25426();
        panelHeight = this.field_22790 - 60;
        
        // Calcular scroll máximo
        int contentHeight = getTotalContentHeight();
        // Visible height here is panelHeight - 50, while the clip area in render is panelHeight -
        // 60 tall. Example: screen height 300 gives panelHeight 240, then 750 - 190 = 560.
        maxScroll = Math.max(0, contentHeight - (panelHeight - 50));
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // Fundo escuro semi-transparente
        context.method_25294(0, 0, this.field_22789, this.field_22790, BACKGROUND_COLOR);

        // Painel principal
        int panelX = (this.field_22789 - PANEL_WIDTH) / 2;
        // Centres the panel. Example: width 854 gives panelX (854 - 380) / 2 = 237.
        int panelY = (this.field_22790 - panelHeight) / 2;
        
        context.method_25294(panelX, panelY, panelX + PANEL_WIDTH, panelY + panelHeight, PANEL_COLOR);
        drawBorder(context, panelX, panelY, PANEL_WIDTH, panelHeight, BORDER_COLOR);

        // Título centralizado
        context.method_27534(this.field_22793, 
            class_2561.method_43470("PB-Skills Tutorial").method_27695(class_124.field_1065, class_124.field_1067),
            this.field_22789 / 2, panelY + 10, HEADER_COLOR);

        // Área de conteúdo rolável
        int contentX = panelX + 15;
        // The content area is inset 15 px on each side and starts 30 px below the panel top, under
        // the title. It ends 30 px above the bottom, leaving room for the close hint.
        int contentY = panelY + 30;
        int contentWidth = PANEL_WIDTH - 30;
        int contentHeight = panelHeight - 60;

        // Clipping simples - apenas desenhar o que está visível
        context.method_44379(panelX + 5, contentY, panelX + PANEL_WIDTH - 5, contentY + contentHeight);

        // Renderizar seções
        renderTutorialContent(context, contentX, contentY - scrollOffset, contentWidth);

        // Ends the clip rectangle set before the content, so the arrows and hint drawn next,
        // outside that area, stay visible.
        context.method_44380();

        // Indicadores de scroll
        if (scrollOffset > 0) {
            // The up arrow appears only once scrolled down, and sits just above the clipped area.
            context.method_27534(this.field_22793, 
                class_2561.method_43470("▲").method_27692(class_124.field_1054),
                this.field_22789 / 2, contentY - 2, 0xFFFFFF00);
        }
        // The down arrow shows until the offset reaches maxScroll.
        if (scrollOffset < maxScroll) {
            context.method_27534(this.field_22793, 
                class_2561.method_43470("▼").method_27692(class_124.field_1054),
                this.field_22789 / 2, contentY + contentHeight + 2, 0xFFFFFF00);
        }

        // Hint para fechar
        class_2561 closeHint = class_2561.method_43470("Press ")
                .method_10852(ModKeybinds.getTutorialKeyText().method_27661().method_27692(class_124.field_1054))
                .method_27693(" or ESC to close");
        // Drawn 15 px above the panel's bottom edge, below the clipped content.
        context.method_27534(this.field_22793, closeHint, 
            this.field_22789 / 2, panelY + panelHeight - 15, 0xFF888888);

        // The base render runs last, so any child widgets appear on top of the panel.
        super.method_25394(context, mouseX, mouseY, delta);
    }

    /**
     * Each section starts at the y where the previous one ended, plus a 15 px gap, so heights
     * follow the wrapped line count. Section 7 receives the three current key names as translation
     * arguments, so rebinding updates the text. It returns the y just past the note.
     */
    private int renderTutorialContent(class_332 context, int x, int y, int maxWidth) {
        int lineHeight = this.field_22793.field_2000 + 2;
        int sectionSpacing = 15;
        int currentY = y;

        // Seção 1: O que é o mod
        currentY = renderSection(context, x, currentY, maxWidth, lineHeight,
            class_2561.method_43471("gui.pbskills.tutorial.section1.title"),
            class_2561.method_43471("gui.pbskills.tutorial.section1.text"));
        currentY += sectionSpacing;

        // Seção 2: Skills disponíveis
        currentY = renderSection(context, x, currentY, maxWidth, lineHeight,
            class_2561.method_43471("gui.pbskills.tutorial.section2.title"),
            class_2561.method_43471("gui.pbskills.tutorial.section2.text"));
        currentY += sectionSpacing;

        // Seção 3: Como funciona o XP
        currentY = renderSection(context, x, currentY, maxWidth, lineHeight,
            class_2561.method_43471("gui.pbskills.tutorial.section3.title"),
            class_2561.method_43471("gui.pbskills.tutorial.section3.text"));
        currentY += sectionSpacing;

        // Seção 4: Subida de nível
        currentY = renderSection(context, x, currentY, maxWidth, lineHeight,
            class_2561.method_43471("gui.pbskills.tutorial.section4.title"),
            class_2561.method_43471("gui.pbskills.tutorial.section4.text"));
        currentY += sectionSpacing;

        // Seção 5: Transcendência
        currentY = renderSection(context, x, currentY, maxWidth, lineHeight,
            class_2561.method_43471("gui.pbskills.tutorial.section5.title"),
            class_2561.method_43471("gui.pbskills.tutorial.section5.text"));
        currentY += sectionSpacing;

        // Seção 6: Moedas
        currentY = renderSection(context, x, currentY, maxWidth, lineHeight,
            class_2561.method_43471("gui.pbskills.tutorial.section6.title"),
            class_2561.method_43471("gui.pbskills.tutorial.section6.text"));
        currentY += sectionSpacing;

        // Seção 7: Controles
        currentY = renderSection(context, x, currentY, maxWidth, lineHeight,
            class_2561.method_43471("gui.pbskills.tutorial.section7.title"),
            class_2561.method_43469("gui.pbskills.tutorial.section7.text",
                ModKeybinds.getOpenSkillsKeyText(),
                ModKeybinds.getToggleHudKeyText(),
                ModKeybinds.getTutorialKeyText()));
        currentY += sectionSpacing;

        // Nota final
        class_2561 noteText = class_2561.method_43471("gui.pbskills.tutorial.note")
            .method_27695(class_124.field_1080, class_124.field_1056);
        currentY = renderWrappedText(context, x, currentY, maxWidth, lineHeight, noteText, TEXT_COLOR);

        return currentY;
    }

    /**
     * Draws the title at y, then the body indented 5 px and narrowed by 5 px, starting lineHeight
     * + 2 lower. Example: font height 9 gives lineHeight 11, so the body starts 13 px down. It
     * returns the y after the body's last line.
     */
    private int renderSection(class_332 context, int x, int y, int maxWidth, int lineHeight,
                              class_2561 title, class_2561 content) {
        // Título da seção
        context.method_27535(this.field_22793, 
            title.method_27661().method_27695(class_124.field_1075, class_124.field_1067), 
            x, y, SECTION_TITLE_COLOR);
        y += lineHeight + 2;

        // Conteúdo com quebra de linha
        y = renderWrappedText(context, x + 5, y, maxWidth - 5, lineHeight, content, TEXT_COLOR);
        return y;
    }

    private int renderWrappedText(class_332 context, int x, int y, int maxWidth, int lineHeight,
                                   class_2561 text, int color) {
        // Renderizar texto com quebra de linha manual
        String content = text.getString();
        // Explicit newlines in the translated text force line breaks before width wrapping is
        // applied.
        String[] lines = content.split("\n");
        
        for (String line : lines) {
            // Quebrar linhas longas
            while (this.field_22793.method_1727(line) > maxWidth && line.length() > 0) {
                int breakPoint = findBreakPoint(line, maxWidth);
                String subLine = line.substring(0, breakPoint);
                context.method_27535(this.field_22793, class_2561.method_43470(subLine), x, y, color);
                y += lineHeight;
                // trim drops the space left at the break and any leading spaces of the remainder.
                line = line.substring(breakPoint).trim();
            }
            // Empty pieces, including blank lines, draw nothing and add no height.
            if (!line.isEmpty()) {
                context.method_27535(this.field_22793, class_2561.method_43470(line), x, y, color);
                y += lineHeight;
            }
        }
        return y;
    }

    /**
     * Grows a prefix one character at a time until its measured width exceeds maxWidth. It then
     * returns the index of the last space seen, so the text before the space fits, or else the
     * overflowing character's index. Example: "ab cd" where "ab c" is too wide returns 2, giving
     * "ab". lastSpace must be above 0, so a leading space is never used.
     */
    private int findBreakPoint(String text, int maxWidth) {
        int lastSpace = -1;
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            sb.append(c);
            if (c == ' ') {
                lastSpace = i;
            }
            if (this.field_22793.method_1727(sb.toString()) > maxWidth) {
                return lastSpace > 0 ? lastSpace : i;
            }
        }
        return text.length();
    }

    /**
     * Fixed at 750 regardless of language or wrapping, so maxScroll depends only on screen height.
     */
    private int getTotalContentHeight() {
        // Estimativa baseada no conteúdo
        return 750;
    }

    /**
     * Four 1 px strips (top, bottom, left, right) drawn inside the given rectangle.
     */
    private void drawBorder(class_332 context, int x, int y, int w, int h, int color) {
        context.method_25294(x, y, x + w, y + 1, color);
        context.method_25294(x, y + h - 1, x + w, y + h, color);
        context.method_25294(x, y, x + 1, y + h, color);
        context.method_25294(x + w - 1, y, x + w, y + h, color);
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        int scrollAmount = 20;
        // One wheel notch (amount 1.0) moves 20 px; scrolling up (positive) lowers the offset
        // toward the top.
        scrollOffset -= (int)(verticalAmount * scrollAmount);
        // Clamps to [0, maxScroll]. Example: offset 10, scroll up 1 gives -10, which becomes 0.
        scrollOffset = Math.max(0, Math.min(scrollOffset, maxScroll));
        return true;
    }

    @Override
    public boolean method_25421() {
        return true;
    }

    @Override
    public void method_25393() {
        super.method_25393();
        
        // Verificar se a tecla de tutorial foi pressionada para fechar a tela
        if (this.field_22787 != null && this.field_22787.method_22683() != null) {
            long windowHandle = this.field_22787.method_22683().method_4490();
            boolean keyPressed = ModKeybinds.isTutorialKeyPressed(windowHandle);
            
            // Debounce - só fecha quando a tecla foi solta e pressionada novamente
            if (!keyPressed) {
                keyWasReleased = true;
            } else if (keyWasReleased) {
                this.method_25419();
            }
        }
    }
}
