/*
 * Gives the miner skill two field_6330 modifiers, one on field_49076 and one on field_51581, in
 * the order getAffectedAttributes lists them.
 */
package com.pb.skills.skill.impl.mining;

import com.pb.skills.skill.Skill;
import com.pb.skills.skill.SkillBonus;
import com.pb.skills.skill.SkillCategory;

import java.util.List;

import net.minecraft.class_1320;
import net.minecraft.class_1322;
import net.minecraft.class_5134;
import net.minecraft.class_6880;

/**
 * MINER skill - Mining category
 * Affects two mining attributes.
 * HIGH scale, applied as a base multiplier.
 */
public class MinerSkill extends Skill {

    public static final MinerSkill INSTANCE = new MinerSkill();

    private MinerSkill() {
        super("miner", SkillCategory.MINING, SkillBonus.BonusScale.HIGH);
    }

    @Override
    public List<class_6880<class_1320>> getAffectedAttributes() {
        return List.of(
            class_5134.field_49076,
            class_5134.field_51581
        );
    }

    @Override
    public class_1322 createModifier(class_6880<class_1320> attribute, int level) {
        // Both attributes get the same calculateBonus(level) value, and only
        // getModifierId(attribute) differs between the two calls. ExcavatorSkill and
        // LumberjackSkill also target field_49076.
        double bonus = calculateBonus(level);
        return new class_1322(
            getModifierId(attribute),
            bonus,
            class_1322.class_1323.field_6330
        );
    }
}
