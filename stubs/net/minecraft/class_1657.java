// Stand-in for Minecraft's PlayerEntity (intermediary class_1657): has every attribute, keeps its chat and the sounds it hears.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class class_1657 extends class_1309 {

    /** Every chat message sent to this player, in order. */
    public final List<class_2561> messages = new ArrayList<>();

    /** Every sound played to this player, in order. */
    public final List<class_3414> soundsHeard = new ArrayList<>();

    public class_1657(String name, UUID uuid) {
        super(class_1299.field_6097, class_2561.method_43470(name), uuid);
        for (class_6880<class_1320> attribute : class_5134.ALL) {
            attributes.put(attribute, new class_1324());
        }
    }

    public void method_7353(class_2561 message, boolean overlay) {
        messages.add(message);
    }

    /** Plays the sound to this player only. */
    public void method_17356(class_3414 sound, class_3419 category, float volume, float pitch) {
        soundsHeard.add(sound);
    }
}
