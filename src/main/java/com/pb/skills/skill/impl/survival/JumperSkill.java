/*
 * Builds one field_6328 modifier for field_23728 from the skill level, then shows it as a
 * percentage of a fixed base of 0.42 rather than as the raw amount. formatBonus recomputes the
 * amount with the same bounds as createModifier, so both pairs must change together.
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
 * Jumper skill - Increases jump strength.
 * The bonus is displayed as a percentage of the base jump strength of 0.42.
 */
public class JumperSkill extends Skill {
    public static final JumperSkill INSTANCE = new JumperSkill();

    private JumperSkill() {
        // MODERATE is passed to Skill, but the amount is taken from calculateFixedBonus with
        // explicit bounds.
        super("jumper", SkillCategory.SURVIVAL, SkillBonus.BonusScale.MODERATE);
    }

    @Override
    public List<class_6880<class_1320>> getAffectedAttributes() {
        return List.of(class_5134.field_23728);
    }

    @Override
    public class_1322 createModifier(class_6880<class_1320> attribute, int level) {
        double modifierAmount = SkillBonus.calculateFixedBonus(level, 0.35, 0.84);
        
        return new class_1322(
            getModifierId(attribute),
            modifierAmount,
            class_1322.class_1323.field_6328
        );
    }
    
    @Override
    public String formatBonus(int level) {
        double modifierAmount = SkillBonus.calculateFixedBonus(level, 0.35, 0.84);
        // The base is a literal, not read from the attribute, so the shown percent is only as
        // right as this constant.
        double baseJumpStrength = 0.42;
        // An amount of 0.35 gives 0.35 / 0.42 * 100 ≈ 83.3, shown "+83%"; 0.84 gives 200, shown
        // "+200%".
        double differencePercent = (modifierAmount / baseJumpStrength) * 100.0;
        
        // Values below 10 keep one decimal, such as "+8.3%".
        if (differencePercent < 10) {
            return String.format("+%.1f%%", differencePercent);
        } else {
            return String.format("+%.0f%%", differencePercent);
        }
    }
}
