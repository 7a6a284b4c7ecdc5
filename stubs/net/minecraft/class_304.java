// Stand-in for Minecraft's KeyBinding (intermediary class_304) and its Category (class_11900, new in 1.21.9),
// for letter keys: each press of its key counts once, and wasPressed takes the presses one at a time.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_304 {

    private static final List<class_304> ALL = new ArrayList<>();

    private final int code;
    private int timesPressed;

    /**
     * The translation key and category are dropped here; Minecraft keeps both for its controls
     * screen and saved options.
     */
    public class_304(String translationKey, class_3675.class_307 type, int code, class_11900 category) {
        this.code = code;
        ALL.add(this);
    }

    /** A press of a key, as the game counts it while no screen is open. */
    public static void onKeyPressed(int code) {
        for (class_304 binding : ALL) {
            if (binding.code == code) {
                binding.timesPressed++;
            }
        }
    }

    public boolean method_1436() {
        if (timesPressed == 0) {
            return false;
        }
        timesPressed--;
        return true;
    }

    public class_2561 method_16007() {
        return class_2561.method_43470(String.valueOf((char) code));
    }

    public String method_1428() {
        return "key.keyboard." + Character.toLowerCase((char) code);
    }

    public record class_11900(class_2960 id) {
        public static class_11900 method_74698(class_2960 id) {
            return new class_11900(id);
        }
    }
}
