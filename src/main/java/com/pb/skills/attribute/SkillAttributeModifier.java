/*
 * Turns the points a player has allocated to each skill into attribute modifiers.
 * updateAllModifiers walks every registered skill, reads its allocated points from
 * SkillDataManager, and passes each affected attribute to updateModifier. updateModifier drops
 * that skill's modifier id from the attribute and adds a fresh one built by the Skill when the
 * level is positive. removeAllModifiers clears the same ids without reading any player data, while
 * the allocation-change and deprecated level-up entry points recompute a single skill. Players
 * that are not class_3222 are ignored by the two class_1657 entry points.
 */
package com.pb.skills.attribute;

import com.pb.skills.PBSkillsMod;
import com.pb.skills.data.SkillDataManager;
import com.pb.skills.skill.Skill;
import com.pb.skills.skill.SkillRegistry;

import net.minecraft.class_1320;
import net.minecraft.class_1322;
import net.minecraft.class_1324;
import net.minecraft.class_1657;
import net.minecraft.class_3222;
import net.minecraft.class_6880;

/**
 * Gerencia os modifiers de atributos baseados em skills.
 * Sistema que transforma level de skills em poderes reais via modifiers.
 */
public class SkillAttributeModifier {

    /**
     * Atualiza todos os modifiers de um jogador baseado em suas skills atuais.
     */
    public static void updateAllModifiers(class_1657 player) {
        // The pattern check both filters and binds serverPlayer; any other player type returns
        // without touching data or attributes.
        if (!(player instanceof class_3222 serverPlayer)) {
            return;
        }

        var data = SkillDataManager.getPlayerData(player);

        for (Skill skill : SkillRegistry.getAll()) {
            // The stored value goes straight through, and a zero still reaches updateModifier so a
            // modifier applied earlier is cleared.
            int allocatedPoints = data.getAllocatedPoints(skill.getId());
            updateModifiersForSkill(serverPlayer, skill, allocatedPoints);
        }
    }

    /**
     * Alias de updateAllModifiers.
     */
    public static void updateAllModifiersFromAllocations(class_3222 player) {
        updateAllModifiers(player);
    }

    /**
     * Atualiza modifiers para uma skill específica.
     */
    public static void updateModifiersForSkill(class_3222 player, Skill skill, int level) {
        for (class_6880<class_1320> attrEntry : skill.getAffectedAttributes()) {
            updateModifier(player, skill, attrEntry, level);
        }
    }

    private static void updateModifier(class_3222 player, Skill skill, 
            class_6880<class_1320> attrEntry, int level) {
        // When the player has no instance for this attribute, the warning logs its registry key
        // (or "unknown") and only this attribute of the skill is skipped.
        class_1324 instance = player.method_5996(attrEntry);

        if (instance == null) {
            PBSkillsMod.LOGGER.warn("Jogador não tem atributo: {}",
                    attrEntry.method_40230().map(k -> k.method_29177().toString()).orElse("unknown"));
            return;
        }

        // Remover modifier antigo
        instance.method_6200(skill.getModifierId(attrEntry));

        // Só adicionar se nível > 0
        if (level > 0) {
            // Example: level 3 clears the old entry and adds createModifier(attr, 3), while
            // dropping to 0 only clears, so the skill no longer affects that attribute; a null
            // modifier also leaves it cleared.
            class_1322 modifier = skill.createModifier(attrEntry, level);

            if (modifier != null) {
                instance.method_26837(modifier);
                PBSkillsMod.LOGGER.debug("Aplicado modifier {} lv{} para {}",
                        skill.getId(), level, player.method_5477().getString());
            }
        }
    }

    /**
     * Remove TODOS os modifiers de skills de um jogador.
     */
    public static void removeAllModifiers(class_1657 player) {
        if (!(player instanceof class_3222 serverPlayer)) {
            return;
        }

        for (Skill skill : SkillRegistry.getAll()) {
            for (class_6880<class_1320> attrEntry : skill.getAffectedAttributes()) {
                class_1324 instance = serverPlayer.method_5996(attrEntry);
                if (instance != null) {
                    // Uses the same getModifierId key as updateModifier, so the ids cleared here
                    // are exactly the ones that method adds, whatever the player's allocations.
                    instance.method_6200(skill.getModifierId(attrEntry));
                }
            }
        }
    }

    /**
     * Recalcula os modifiers de uma skill específica.
     */
    public static void onSkillAllocationChanged(class_3222 player, Skill skill, int newPoints) {
        updateModifiersForSkill(player, skill, newPoints);
    }

    /**
     * Forwards unchanged, so newLevel is treated as the allocated point count.
     */
    @Deprecated
    public static void onSkillLevelUp(class_3222 player, Skill skill, int newLevel) {
        onSkillAllocationChanged(player, skill, newLevel);
    }
}
