package com.pb.skills.sound;

import com.pb.skills.PBSkillsMod;

import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_3414;
import net.minecraft.class_7923;

/**
 * Sons customizados do mod.
 */
public class ModSounds {

    // Som tocado quando o jogador sobe de nível global
    public static final class_3414 LEVEL_UP = registerSound("level_up");

    private static class_3414 registerSound(String name) {
        class_2960 id = class_2960.method_60655(PBSkillsMod.MOD_ID, name);
        return class_2378.method_10230(class_7923.field_41172, id, class_3414.method_47908(id));
    }

    /**
     * Registra os sons (chamado na inicialização do mod).
     */
    public static void register() {
        PBSkillsMod.LOGGER.info("Sons registrados.");
    }
}
