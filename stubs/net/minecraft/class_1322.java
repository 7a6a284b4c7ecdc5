// Stand-in for Minecraft's EntityAttributeModifier (intermediary class_1322).
package net.minecraft;

public record class_1322(class_2960 id, double value, class_1323 operation) {

    public enum class_1323 {
        field_6328, // ADD_VALUE
        field_6330, // ADD_MULTIPLIED_BASE
        field_6331  // ADD_MULTIPLIED_TOTAL
    }
}
