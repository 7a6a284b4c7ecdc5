/*
 * Supplies the deadly_reach skill's single modifier on field_47759 and its display text. Both take
 * their value from SkillBonus.calculateFixedBonus with the pair 2.0 and 5.0, not from
 * calculateBonus. createModifier and formatBonus repeat that pair, so changing one without the
 * other makes the shown bonus differ from the applied one.
 */
package com.pb.skills.skill.impl.combat;

import com.pb.skills.skill.Skill;
import com.pb.skills.skill.SkillBonus;
import com.pb.skills.skill.SkillCategory;

import java.util.List;

import net.minecraft.class_1320;
import net.minecraft.class_1322;
import net.minecraft.class_2561;
import net.minecraft.class_5134;
import net.minecraft.class_6880;

/**
 * DEADLY_REACH skill - Combat category
 * Increases Entity Interaction Range. +2 to +5 blocks based on level.
 */
public class DeadlyReachSkill extends Skill {

    public static final DeadlyReachSkill INSTANCE = new DeadlyReachSkill();

    private DeadlyReachSkill() {
        super("deadly_reach", SkillCategory.COMBAT, SkillBonus.BonusScale.FIXED);
    }

    @Override
    public List<class_6880<class_1320>> getAffectedAttributes() {
        return List.of(class_5134.field_47759);
    }

    @Override
    public class_1322 createModifier(class_6880<class_1320> attribute, int level) {
        double bonus = SkillBonus.calculateFixedBonus(level, 2.0, 5.0);
        return new class_1322(
            getModifierId(attribute),
            bonus,
            class_1322.class_1323.field_6328
        );
    }

    @Override
    public String formatBonus(int level) {
        double bonus = SkillBonus.calculateFixedBonus(level, 2.0, 5.0);
        // The translation key is resolved on each call. The leading space added below separates
        // the unit text from the number.
        String blocksText = class_2561.method_43471("skill.bonus.blocks").getString();
        return SkillBonus.formatFixedBonus(bonus, " " + blocksText);
    }
}
