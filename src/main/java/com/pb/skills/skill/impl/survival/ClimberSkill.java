/*
 * Builds one modifier for field_47761 from the skill level and renders the same amount with a
 * block unit. createModifier and formatBonus each repeat the 1.5 and 3.0 bounds, so changing one
 * pair without the other makes the text differ from the applied amount.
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
 * Climber skill - Increases step height.
 * Fixed scaling between +1.5 and +3 blocks.
 */
public class ClimberSkill extends Skill {
    public static final ClimberSkill INSTANCE = new ClimberSkill();

    private ClimberSkill() {
        // FIXED is handed to Skill; the amounts in this class come from calculateFixedBonus with
        // literal bounds instead.
        super("climber", SkillCategory.SURVIVAL, SkillBonus.BonusScale.FIXED);
    }

    @Override
    public List<class_6880<class_1320>> getAffectedAttributes() {
        return List.of(class_5134.field_47761);
    }

    @Override
    public class_1322 createModifier(class_6880<class_1320> attribute, int level) {
        double bonus = SkillBonus.calculateFixedBonus(level, 1.5, 3.0);
        return new class_1322(
            getModifierId(attribute),
            bonus,
            class_1322.class_1323.field_6328
        );
    }
    
    @Override
    public String formatBonus(int level) {
        double bonus = SkillBonus.calculateFixedBonus(level, 1.5, 3.0);
        // The "skill.bonus.blocks" key is shared with MasterySkill, and the leading space is added
        // at the call site.
        String unit = class_2561.method_43471("skill.bonus.blocks").getString();
        return SkillBonus.formatFixedBonus(bonus, " " + unit);
    }
}
