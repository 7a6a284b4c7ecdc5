/*
 * Builds one attribute modifier for each of two attributes from the skill level, and shows only
 * the first as a negative percentage. createModifier picks its bounds by comparing against
 * field_49077, so the list in getAffectedAttributes and the branch test must name the same
 * handles.
 */
package com.pb.skills.skill.impl.survival;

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
 * Acrobat skill - Reduces fall damage and increases safe fall distance.
 * Fixed bonus.
 */
public class AcrobatSkill extends Skill {
    /**
     * Single shared instance; the private constructor blocks any other.
     */
    public static final AcrobatSkill INSTANCE = new AcrobatSkill();

    private AcrobatSkill() {
        super("acrobat", SkillCategory.SURVIVAL, SkillBonus.BonusScale.FIXED);
    }

    @Override
    public List<class_6880<class_1320>> getAffectedAttributes() {
        return List.of(
            class_5134.field_49077,
            class_5134.field_49079
        );
    }

    @Override
    public class_1322 createModifier(class_6880<class_1320> attribute, int level) {
        // Any attribute other than field_49077, including field_49079, takes the second branch.
        if (attribute.equals(class_5134.field_49077)) {
            // Negative modifier on the fall damage multiplier
            double reduction = SkillBonus.calculateFixedBonus(level, -0.60, -0.90);
            return new class_1322(
                getModifierId(attribute),
                reduction,
                class_1322.class_1323.field_6328
            );
        } else {
            // Extra safe fall distance
            double bonus = SkillBonus.calculateFixedBonus(level, 10.0, 25.0);
            return new class_1322(
                getModifierId(attribute),
                bonus,
                class_1322.class_1323.field_6328
            );
        }
    }
    
    /**
     * The display bounds are the first branch's bounds made positive and scaled by 100, with the
     * minus sign added by the format string; edit both pairs together or the text drifts from the
     * applied amount.
     */
    @Override
    public String formatBonus(int level) {
        // Show fall damage reduction
        double reduction = SkillBonus.calculateFixedBonus(level, 60.0, 90.0);
        String unit = class_2561.method_43471("skill.bonus.damage").getString();
        // Below 10 one decimal is kept, so 7.5 shows as "-7.5%" while 60 shows as "-60%".
        if (reduction < 10) {
            return String.format("-%.1f%% %s", reduction, unit);
        } else {
            return String.format("-%.0f%% %s", reduction, unit);
        }
    }
}
