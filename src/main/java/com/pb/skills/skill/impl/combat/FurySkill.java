/*
 * Gives the fury skill one field_6330 modifier on field_23723, worth calculateBonus(level) under
 * the HIGH scale set in the constructor. No formatBonus is overridden here, so the display text
 * comes from the inherited Skill method.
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
 * FURY skill - Combat category
 * Increases Attack Speed.
 * HIGH scale, applied as a base multiplier.
 */
public class FurySkill extends Skill {

    public static final FurySkill INSTANCE = new FurySkill();

    private FurySkill() {
        super("fury", SkillCategory.COMBAT, SkillBonus.BonusScale.HIGH);
    }

    @Override
    public List<class_6880<class_1320>> getAffectedAttributes() {
        return List.of(
            class_5134.field_23723
        );
    }

    @Override
    public class_1322 createModifier(class_6880<class_1320> attribute, int level) {
        // The level is passed unchecked to the inherited calculateBonus.
        double bonus = calculateBonus(level);
        return new class_1322(
            getModifierId(attribute),
            bonus,
            class_1322.class_1323.field_6330
        );
    }
}
