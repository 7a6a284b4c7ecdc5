// Stand-in for Minecraft's LivingEntity (intermediary class_1309): its attribute instances.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class class_1309 extends class_1297 {

    /** The attributes this entity has, each with its instance. */
    public final Map<class_6880<class_1320>, class_1324> attributes = new LinkedHashMap<>();

    public class_1309(class_1299<?> type, class_2561 name, UUID uuid) {
        super(type, name, uuid);
    }

    public class_1324 method_5996(class_6880<class_1320> attribute) {
        return attributes.get(attribute);
    }
}
