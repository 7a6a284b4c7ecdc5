// Stand-in for Minecraft's ButtonWidget (intermediary class_4185), its Builder (class_7840) and PressAction (class_4241).
package net.minecraft;

public class class_4185 extends class_339 {

    private final class_4241 onPress;

    private class_4185(int x, int y, int width, int height, class_2561 message, class_4241 onPress) {
        super(x, y, width, height, message);
        this.onPress = onPress;
    }

    public static class_7840 method_46430(class_2561 message, class_4241 onPress) {
        return new class_7840(message, onPress);
    }

    @Override
    protected void onClick() {
        onPress.onPress(this);
    }

    @Override
    protected void render(class_332 context) {
        class_327 textRenderer = class_310.method_1551().field_1772;
        // Draws a flat fill and centred text in place of the sprite texture that Minecraft's
        // ButtonWidget draws, with colours set by whether the button is active.
        context.method_25294(x, y, x + width, y + height, field_22763 ? 0xFF666666 : 0xFF333333);
        context.method_27534(textRenderer, message, x + width / 2, y + (height - 8) / 2, field_22763 ? 0xFFFFFFFF : 0xFFA0A0A0);
    }

    public interface class_4241 {
        void onPress(class_4185 button);
    }

    public static class class_7840 {
        private final class_2561 message;
        private final class_4241 onPress;
        private int x;
        private int y;
        private int width = 150;
        private int height = 20;

        private class_7840(class_2561 message, class_4241 onPress) {
            this.message = message;
            this.onPress = onPress;
        }

        public class_7840 method_46434(int x, int y, int width, int height) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
            return this;
        }

        public class_4185 method_46431() {
            return new class_4185(x, y, width, height, message, onPress);
        }
    }
}
