// Stand-in for Minecraft's TextFieldWidget (intermediary class_342): one line of text, cut at its maximum
// length; each change goes to the changed listener. Typing adds at the end, as after a click on the field.
package net.minecraft;

import java.util.function.Consumer;

public class class_342 extends class_339 {

    private final class_327 textRenderer;
    private String text = "";
    private int maxLength = 32;
    private Consumer<String> changedListener;

    public class_342(class_327 textRenderer, int x, int y, int width, int height, class_2561 message) {
        super(x, y, width, height, message);
        this.textRenderer = textRenderer;
    }

    public void method_1852(String text) {
        this.text = text.length() > maxLength ? text.substring(0, maxLength) : text;
        changed();
    }

    public void method_1880(int maxLength) {
        this.maxLength = maxLength;
        if (text.length() > maxLength) {
            method_1852(text);
        }
    }

    public void method_1863(Consumer<String> changedListener) {
        this.changedListener = changedListener;
    }

    /** A character typed into the field; a backspace takes the last one away. */
    public void charTyped(char c) {
        if (c == '\b') {
            if (!text.isEmpty()) {
                text = text.substring(0, text.length() - 1);
                changed();
            }
        } else if (text.length() < maxLength) {
            text += c;
            changed();
        }
    }

    private void changed() {
        if (changedListener != null) {
            changedListener.accept(text);
        }
    }

    @Override
    protected void onClick() {
    }

    @Override
    protected void render(class_332 context) {
        context.method_25294(x, y, x + width, y + height, 0xFF000000);
        context.method_27535(textRenderer, class_2561.method_43470(text), x + 4, y + (height - 8) / 2, 0xFFE0E0E0);
    }
}
