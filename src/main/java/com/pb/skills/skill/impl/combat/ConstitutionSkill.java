/*
 * Builds the attribute modifiers for the constitution skill. getAffectedAttributes names two
 * attribute holders, and createModifier is called once per holder with the skill level. It returns
 * a field_6328 modifier for field_23724 and a field_6330 modifier for the other holder. The single
 * INSTANCE comes from the private constructor, so every caller shares it.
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
 * CONSTITUTION skill - Combat category
 * Increases Max Health (scaled multiplier) and Armor (flat bonus).
 * Calculation: fixed 10-20 (Armor), scaled bonus (Health)
 */
public class ConstitutionSkill extends Skill {

    public static final ConstitutionSkill INSTANCE = new ConstitutionSkill();

    private ConstitutionSkill() {
        super("constitution", SkillCategory.COMBAT, SkillBonus.BonusScale.HIGH);
    }

    @Override
    public List<class_6880<class_1320>> getAffectedAttributes() {
        return List.of(
            class_5134.field_23716,
            class_5134.field_23724
        );
    }

    @Override
    public class_1322 createModifier(class_6880<class_1320> attribute, int level) {
        // This value is computed for every attribute from the HIGH scale, but the field_23724
        // branch below replaces it, so only field_23716 keeps it.
        double baseBonus = calculateBonus(level);

        // The branch is chosen with equals on the holder. Any holder other than field_23724 falls
        // through to the scaled field_6330 case, including holders that getAffectedAttributes does
        // not list.
        if (attribute.equals(class_5134.field_23724)) {
            // Flat 10-20 bonus for armor
            baseBonus = SkillBonus.calculateFixedBonus(level, 10.0, 20.0);
            return new class_1322(
                getModifierId(attribute),
                baseBonus,
                class_1322.class_1323.field_6328
            );
        }

        return new class_1322(
            getModifierId(attribute),
            baseBonus,
            class_1322.class_1323.field_6330
        );
    }
}
