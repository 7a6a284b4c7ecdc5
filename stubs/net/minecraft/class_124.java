// Stand-in for Minecraft's Formatting enum (intermediary class_124): only the constants PB-Skills uses.
package net.minecraft;

public enum class_124 {
    field_1061(0xFF5555), // RED
    field_1065(0xFFAA00), // GOLD
    field_1060(0x55FF55), // GREEN
    field_1068(0xFFFFFF), // WHITE
    field_1080(0xAAAAAA), // GRAY
    field_1063(0x555555), // DARK_GRAY
    field_1054(0xFFFF55), // YELLOW
    field_1075(0x55FFFF), // AQUA
    field_1067(null),     // BOLD
    field_1056(null);     // ITALIC

    private final Integer colorValue;

    class_124(Integer colorValue) {
        this.colorValue = colorValue;
    }

    public Integer method_532() {
        return colorValue;
    }
}
