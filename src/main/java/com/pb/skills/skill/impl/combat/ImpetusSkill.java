/*
 * Builds the impetus skill's field_6328 modifier on field_23722 and its label. Both use
 * SkillBonus.calculateFixedBonus with 1.5 and 4.0, in createModifier and in formatBonus, and the
 * two must stay in step.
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
 * IMPETUS skill - Combat category
 * Increases Attack Knockback. Flat +1.5 to +4 based on level.
 */
public class ImpetusSkill extends Skill {

    public static final ImpetusSkill INSTANCE = new ImpetusSkill();

    private ImpetusSkill() {
        super("impetus", SkillCategory.COMBAT, SkillBonus.BonusScale.HIGH);
    }

    @Override
    public List<class_6880<class_1320>> getAffectedAttributes() {
        return List.of(class_5134.field_23722);
    }

    @Override
    public class_1322 createModifier(class_6880<class_1320> attribute, int level) {
        // The value comes from the fixed pair, not from calculateBonus, so the HIGH scale given to
        // the constructor does not change the amount here.
        double bonus = SkillBonus.calculateFixedBonus(level, 1.5, 4.0);
        return new class_1322(
            getModifierId(attribute),
            bonus,
            class_1322.class_1323.field_6328
        );
    }

    @Override
    public String formatBonus(int level) {
        double bonus = SkillBonus.calculateFixedBonus(level, 1.5, 4.0);
        // Passes an empty suffix, unlike the skills that append a translated unit after a space.
        return SkillBonus.formatFixedBonus(bonus, "");
    }
}
