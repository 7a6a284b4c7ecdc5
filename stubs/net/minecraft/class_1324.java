// Stand-in for Minecraft's EntityAttributeInstance (intermediary class_1324): an attribute's modifiers by id.
package net.minecraft;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

public class class_1324 {

    private final Map<class_2960, class_1322> modifiers = new LinkedHashMap<>();

    public void method_6200(class_2960 id) {
        modifiers.remove(id);
    }

    public void method_26837(class_1322 modifier) {
        if (modifiers.putIfAbsent(modifier.id(), modifier) != null) {
            throw new IllegalArgumentException("Modifier is already applied on this attribute!");
        }
    }

    /** The modifiers in the order they were added. */
    public Collection<class_1322> getModifiers() {
        return modifiers.values();
    }
}
