// Stand-in for Minecraft's InputUtil (intermediary class_3675), its Key (class_306) and Type (class_307),
// for the letter keys PB-Skills binds: a letter's GLFW key code is its upper-case character.
package net.minecraft;

public class class_3675 {

    /**
     * Only the last character is read here; Minecraft looks up the whole key name.
     */
    public static class_306 method_15981(String translationKey) {
        return new class_306(Character.toUpperCase(translationKey.charAt(translationKey.length() - 1)));
    }

    public record class_306(int code) {
        public int method_1444() {
            return code;
        }
    }

    public enum class_307 {
        field_1668 // KEYSYM
    }
}
