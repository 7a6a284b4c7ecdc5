// Stand-in for Minecraft's Entity (intermediary class_1297): type, name, UUID.
package net.minecraft;

import java.util.UUID;

public class class_1297 {

    private final class_1299<?> type;
    private final class_2561 name;
    private final UUID uuid;

    public class_1297(class_1299<?> type, class_2561 name, UUID uuid) {
        this.type = type;
        this.name = name;
        this.uuid = uuid;
    }

    public class_1299<?> method_5864() {
        return type;
    }

    public class_2561 method_5477() {
        return name;
    }

    public UUID method_5667() {
        return uuid;
    }

    /** Plays to the players nearby, but a player's own sound not to that player; this world has no one nearby. */
    public void method_5783(class_3414 sound, float volume, float pitch) {
    }
}
