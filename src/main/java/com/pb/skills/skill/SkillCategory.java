package com.pb.skills.skill;

import java.util.Optional;

import net.minecraft.class_124;
import net.minecraft.class_2561;

/**
 * Categorias principais para organização das skills.
 *
 * Cada categoria representa uma prática distinta no jogo:
 * - COMBAT: Especialização em luta
 * - MINING: Especialização em mineração
 * - SURVIVAL: Especialização em sobrevivência e exploração
 */
public enum SkillCategory {

    /**
     * The id feeds the translation key and the fromId lookup, and must match in both places.
     */
    COMBAT("combat", class_124.field_1061),
    MINING("mining", class_124.field_1065),
    SURVIVAL("survival", class_124.field_1060);

    private final String id;
    private final class_124 color;

    SkillCategory(String id, class_124 color) {
        this.id = id;
        this.color = color;
    }

    public String getId() {
        return id;
    }

    public class_124 getColor() {
        return color;
    }

    public class_2561 getDisplayName() {
        // The category color is applied to the translated name.
        return class_2561.method_43471("category.pbskills." + id)
                .method_27692(color);
    }

    public String getIcon() {
        // The switch covers every constant, so adding a category without a case here fails to
        // compile.
        return switch (this) {
            case COMBAT -> "⚔";
            case MINING -> "⛏";
            // The icon is a surrogate pair, so this string has length 2.
            case SURVIVAL -> "\uD83C\uDFC3";
        };
    }

    /**
     * The match is exact and case-sensitive. An unknown id or null returns empty.
     */
    public static Optional<SkillCategory> fromId(String id) {
        for (SkillCategory category : values()) {
            if (category.id.equals(id)) {
                return Optional.of(category);
            }
        }
        return Optional.empty();
    }
}
