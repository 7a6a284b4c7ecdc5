/*
 * Builds the prospector skill's field_6328 modifier on field_23726 and its label. Both come from
 * SkillBonus.calculateFixedBonus with 5.0 and 15.0. The FIXED scale passed to the constructor
 * matches this, though neither method calls calculateBonus.
 */
package com.pb.skills.skill.impl.mining;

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
 * PROSPECTOR skill - Mining category
 * Increases Luck. +5 to +15 points based on level.
 */
public class ProspectorSkill extends Skill {

    public static final ProspectorSkill INSTANCE = new ProspectorSkill();

    private ProspectorSkill() {
        super("prospector", SkillCategory.MINING, SkillBonus.BonusScale.FIXED);
    }

    @Override
    public List<class_6880<class_1320>> getAffectedAttributes() {
        return List.of(class_5134.field_23726);
    }

    @Override
    public class_1322 createModifier(class_6880<class_1320> attribute, int level) {
        double bonus = SkillBonus.calculateFixedBonus(level, 5.0, 15.0);
        return new class_1322(
            getModifierId(attribute),
            bonus,
            class_1322.class_1323.field_6328
        );
    }

    @Override
    public String formatBonus(int level) {
        double bonus = SkillBonus.calculateFixedBonus(level, 5.0, 15.0);
        // The text for key skill.bonus.luck is looked up through class_2561.method_43471 on each
        // call and joined after a space. It therefore follows whatever language the lookup
        // resolves to at that moment.
        String luckText = class_2561.method_43471("skill.bonus.luck").getString();
        return SkillBonus.formatFixedBonus(bonus, " " + luckText);
    }
}
