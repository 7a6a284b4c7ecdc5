/*
 * Builds one modifier for field_23719 from the skill level. Unlike the other survival skills
 * shown, it takes its amount from the inherited calculateBonus, applies it with field_6330 instead
 * of field_6328, and leaves formatBonus to Skill.
 */
package com.pb.skills.skill.impl.survival;

import com.pb.skills.skill.Skill;
import com.pb.skills.skill.SkillBonus;
import com.pb.skills.skill.SkillCategory;

import java.util.List;

import net.minecraft.class_1320;
import net.minecraft.class_1322;
import net.minecraft.class_5134;
import net.minecraft.class_6880;

/**
 * Speed skill - Increases movement speed.
 * Moderate scaling.
 */
public class SpeedSkill extends Skill {
    public static final SpeedSkill INSTANCE = new SpeedSkill();

    private SpeedSkill() {
        super("speed", SkillCategory.SURVIVAL, SkillBonus.BonusScale.MODERATE);
    }

    @Override
    public List<class_6880<class_1320>> getAffectedAttributes() {
        return List.of(class_5134.field_23719);
    }

    @Override
    public class_1322 createModifier(class_6880<class_1320> attribute, int level) {
        // No bounds are given here; the amount depends entirely on Skill's calculateBonus for this
        // level.
        double bonus = calculateBonus(level);
        return new class_1322(
            getModifierId(attribute),
            bonus,
            class_1322.class_1323.field_6330
        );
    }
}
