package com.pb.skills.skill;

import com.pb.skills.PBSkillsMod;

import java.util.List;

import net.minecraft.class_1320;
import net.minecraft.class_1322;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_6880;

/**
 * Classe base para todas as skills do mod.
 *
 * Elas fornecem bónus de atributos que escalam com o nível alocado.
 */
public abstract class Skill {

    // ============================================================
    // CAMPOS
    // ============================================================

    private final String id;
    private final SkillCategory category;
    private final SkillBonus.BonusScale bonusScale;

    // ============================================================
    // CONSTRUTOR
    // ============================================================

    /**
     * Construtor base para todas as skills.
     *
     * @param id         Identificador único (ex: "strength")
     * @param category   Categoria da skill (COMBAT, MINING, SURVIVAL)
     * @param bonusScale Escala de bónus usada pela skill
     */
    protected Skill(String id, SkillCategory category, SkillBonus.BonusScale bonusScale) {
        // The id alone drives equality, hashing, modifier ids and translation keys. SkillRegistry
        // rejects a second skill with the same id.
        this.id = id;
        this.category = category;
        this.bonusScale = bonusScale;
    }

    // ============================================================
    // ABSTRATOS - Ao estender a skill nova a implementar
    // ============================================================

    /**
     * Retorna os atributos afetados por esta skill.
     *
     * @return Lista de referências para atributos afetados
     */
    public abstract List<class_6880<class_1320>> getAffectedAttributes();

    /**
     * Cria o modificador de atributo para esta skill.
     *
     * O modificador define COMO o bónus é aplicado ao atributo.
     *
     * @param entry  Referência para o atributo sendo modificado
     * @param level  Nível alocado na skill
     * @return O modificador a ser aplicado
     */
    public abstract class_1322 createModifier(class_6880<class_1320> entry, int level);

    // ============================================================
    // MÉTODOS COMPARTILHADOS
    // ============================================================

    /**
     * Retorna a operação de modificador padrão para esta skill.
     */
    protected class_1322.class_1323 getDefaultOperation() {
        // Subclasses may override this. Otherwise every modifier built through this helper uses
        // field_6330.
        return class_1322.class_1323.field_6330;
    }

    /**
     * Gera o ID único do modificador para um atributo específico.
     *
     * @param entry A referência de entrada do atributo
     * @return Identificador único do modificador
     */
    public class_2960 getModifierId(class_6880<class_1320> entry) {
        // When the entry yields no key, the path falls back to "unknown". All such entries for one
        // skill then share a single modifier id.
        String attrId = entry.method_40230()
                .map(key -> key.method_29177().method_12832())
                .orElse("unknown");
        // One id per skill and attribute pair. For example, skill "strength" with attribute path
        // "foo" gives MOD_ID:strength_foo. Reusing an id makes one modifier replace the other.
        return class_2960.method_60655(PBSkillsMod.MOD_ID, this.id + "_" + attrId);
    }

    // ============================================================
    // GETTERS
    // ============================================================

    public String getId() {
        return id;
    }

    public class_2960 getIdentifier() {
        // Same namespace and id as getModifierId, but with no attribute suffix.
        return class_2960.method_60655(PBSkillsMod.MOD_ID, id);
    }

    public SkillCategory getCategory() {
        return category;
    }

    public SkillBonus.BonusScale getBonusScale() {
        return bonusScale;
    }

    public class_2561 getDisplayName() {
        // The key is "skill.pbskills.<id>", and the description adds ".desc". Both keys need
        // entries in the language files.
        return class_2561.method_43471("skill.pbskills." + id);
    }

    public class_2561 getDescription() {
        return class_2561.method_43471("skill.pbskills." + id + ".desc");
    }

    // ============================================================
    // CÁLCULOS DE BÓNUS
    // ============================================================

    public double calculateBonus(int level) {
        // With FIXED this is always 0, because both of its bounds are 0.
        return SkillBonus.calculateBonus(level, bonusScale);
    }

    public String formatBonus(int level) {
        return SkillBonus.formatBonus(level, bonusScale);
    }

    @Override
    public String toString() {
        return "Skill{" + id + ", category=" + category + '}';
    }

    @Override
    public boolean equals(Object o) {
        // Equality uses only the id, so two instances with the same id are equal even if their
        // category or scale differs.
        if (this == o) return true;
        if (!(o instanceof Skill skill)) return false;
        return id.equals(skill.id);
    }

    @Override
    public int hashCode() {
        // Kept consistent with equals by hashing the same field.
        return id.hashCode();
    }
}
