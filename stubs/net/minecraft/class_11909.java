// Stand-in for Minecraft's Click (intermediary class_11909, new in 1.21.9): where the mouse was, and its button.
package net.minecraft;

public record class_11909(double comp_4798, double comp_4799, int button) {

    public int method_74245() {
        return button;
    }
}
