// Stand-in for Minecraft's DrawContext (intermediary class_332): instead of pixels, it keeps a line for each
// fill, text and tooltip drawn. Text outside the scissor rectangle is not drawn.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_332 {

    /** What was drawn, a line each, in order. */
    public final List<String> drawn = new ArrayList<>();
    private int[] scissor;

    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        drawn.add(String.format("fill %d,%d %d,%d #%08X", x1, y1, x2, y2, color));
    }

    public void method_27535(class_327 textRenderer, class_2561 text, int x, int y, int color) {
        if (scissor == null || (y + textRenderer.field_2000 > scissor[1] && y < scissor[3])) {
            drawn.add(String.format("text %d,%d \"%s\"", x, y, text.getString()));
        }
    }

    public void method_27534(class_327 textRenderer, class_2561 text, int centerX, int y, int color) {
        method_27535(textRenderer, text, centerX - textRenderer.method_27525(text) / 2, y, color);
    }

    public void method_51438(class_327 textRenderer, class_2561 text, int x, int y) {
        drawn.add(String.format("tooltip %d,%d \"%s\"", x, y, text.getString()));
    }

    public void method_44379(int x1, int y1, int x2, int y2) {
        scissor = new int[] {x1, y1, x2, y2};
    }

    public void method_44380() {
        scissor = null;
    }
}
