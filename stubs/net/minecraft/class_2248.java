// Stand-in for Minecraft's Block (intermediary class_2248).
package net.minecraft;

public class class_2248 {

    final class_2960 id;

    public class_2248(class_2960 id) {
        this.id = id;
    }

    /**
     * A path with slashes keeps them here; Minecraft's Block turns each slash into a dot.
     */
    public String method_63499() {
        return "block." + id.namespace() + "." + id.method_12832();
    }
}
