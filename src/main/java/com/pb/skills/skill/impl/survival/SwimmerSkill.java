/*
 * Builds one field_6328 modifier for field_51578 from the skill level and shows it as a
 * percentage. The display call uses the modifier bounds 0.5 and 1.0 multiplied by 100, so both
 * pairs must be edited together to keep the text in step with the applied amount.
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
 * Swimmer skill - Increases swimming speed.
 * Fixed scaling between +0.5 and +1.0 speed.
 */
public class SwimmerSkill extends Skill {
    public static final SwimmerSkill INSTANCE = new SwimmerSkill();

    private SwimmerSkill() {
        // HIGH is passed to Skill, but the amounts below come from calculateFixedBonus with
        // explicit bounds.
        super("swimmer", SkillCategory.SURVIVAL, SkillBonus.BonusScale.HIGH);
    }

    @Override
    public List<class_6880<class_1320>> getAffectedAttributes() {
        return List.of(class_5134.field_51578);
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
    
    /**
     * Formats the level's bonus as a percentage, computed from the modifier bounds scaled by 100.
     */
    @Override
    public String formatBonus(int level) {
        // Shown as a percentage
        double percentBonus = SkillBonus.calculateFixedBonus(level, 50.0, 100.0);
        // Below 10 one decimal is kept, such as "+7.5%"; otherwise 50 shows as "+50%" and 100 as
        // "+100%".
        if (percentBonus < 10) {
            return String.format("+%.1f%%", percentBonus);
        } else {
            return String.format("+%.0f%%", percentBonus);
        }
    }
}
