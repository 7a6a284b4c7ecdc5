/*
 * Produces the sweeping_blow skill's field_6328 modifier on field_51577 from
 * SkillBonus.calculateFixedBonus with 0.5 and 1.0. formatBonus shows the same value as a
 * percentage. Neither method reads the HIGH scale given to the constructor.
 */
package com.pb.skills.skill.impl.combat;

import com.pb.skills.skill.Skill;
import com.pb.skills.skill.SkillBonus;
import com.pb.skills.skill.SkillCategory;

import java.util.List;

import net.minecraft.class_1320;
import net.minecraft.class_1322;
import net.minecraft.class_5134;
import net.minecraft.class_6880;

/**
 * SWEEPING_BLOW skill - Combat category
 * Increases the sweeping attack bonus. Flat 0.5 to 1.0 based on level, shown as a percentage.
 */
public class SweepingBlowSkill extends Skill {

    public static final SweepingBlowSkill INSTANCE = new SweepingBlowSkill();

    private SweepingBlowSkill() {
        super("sweeping_blow", SkillCategory.COMBAT, SkillBonus.BonusScale.HIGH);
    }

    @Override
    public List<class_6880<class_1320>> getAffectedAttributes() {
        return List.of(class_5134.field_51577);
    }

    @Override
    public class_1322 createModifier(class_6880<class_1320> attribute, int level) {
        double bonus = SkillBonus.calculateFixedBonus(level, 0.5, 1.0);
        return new class_1322(
            getModifierId(attribute),
            bonus,
            class_1322.class_1323.field_6328
        );
    }

    @Override
    public String formatBonus(int level) {
        double bonus = SkillBonus.calculateFixedBonus(level, 0.5, 1.0);
        // The modifier keeps the raw fraction, while the label multiplies it by 100. For example,
        // a bonus of 0.75 shows as +75%.
        double percentValue = bonus * 100;
        // Format as 1 decimal if < 10, otherwise 0 decimals
        if (percentValue < 10) {
            return String.format("+%.1f%%", percentValue);
        } else {
            // Java's %.0f rounds half up, so 62.5 prints as +63%.
            return String.format("+%.0f%%", percentValue);
        }
    }
}
