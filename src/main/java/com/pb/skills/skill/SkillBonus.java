package com.pb.skills.skill;

/**
 * Sistema de cálculo de bónus para as skills.
 *
 * Os bónus crescem desde 0 até um valor definido em nível 15,
 * e continuam a crescer linearmente a partir daí até ao nível 20,
 * ficando fixos no valor de nível 20 acima dele.
 */
public class SkillBonus {

    /**
     * Tipo de escala de bónus para diferentes skills.
     */
    public enum BonusScale {
        /**
         * The bonuses are fractions, so 2.0 means +200% once formatted.
         */
        EXTREME(2.0, 5.0),      // 2.0 em 15, 5.0 em 20
        HIGH(1.0, 3.0),         // 1.0 em 15, 3.0 em 20
        MODERATE(0.5, 1.5),     // 0.5 em 15, 1.5 em 20
        /**
         * Gives 0 at every level through calculateBonus. Fixed-value skills call
         * calculateFixedBonus with their own numbers.
         */
        FIXED(0.0, 0.0);        // Caso especial: valor fixo (não usa esta escala)

        public final double lv15Bonus;
        public final double lv20Bonus;

        BonusScale(double lv15Bonus, double lv20Bonus) {
            this.lv15Bonus = lv15Bonus;
            this.lv20Bonus = lv20Bonus;
        }
    }

    /**
     * Calcula o bónus para um nível e escala específicos.
     *
     * A lógica é:
     * - Nível 0 ou menos → 0
     * - Nível 1-15 → Interpolação linear entre 0 e lv15Bonus
     * - Nível 16-20 → Progressão linear a partir de lv15Bonus, atingindo lv20Bonus em nível 20
     * - Nível 21+ → lv20Bonus
     *
     * @param level Nível alocado na skill
     * @param scale Escala de bónus da skill
     * @return Bónus como fração
     */
    public static double calculateBonus(int level, BonusScale scale) {
        return calculateFixedBonus(level, scale.lv15Bonus, scale.lv20Bonus);
    }

    /**
     * Calcula o bónus percentual (* 100) para exibição.
     */
    public static double calculateBonusPercent(int level, BonusScale scale) {
        return calculateBonus(level, scale) * 100.0;
    }

    /**
     * Calcula o bónus para skills com valor fixo (não percentual).
     *
     * @param level Nível alocado
     * @param lv15Value Valor em nível 15
     * @param lv20Value Valor em nível 20
     * @return Valor do bónus
     */
    public static double calculateFixedBonus(int level, double lv15Value, double lv20Value) {
        // Zero and negative levels yield no bonus.
        if (level <= 0) {
            return 0.0;
        }

        // Levels above 20 are clamped to the level-20 value.
        if (level > 20) {
            return lv20Value;
        }

        if (level <= 15) {
            // Linear from 0, reaching lv15Value exactly at level 15. For example, HIGH at level 9
            // gives 1.0 * 9 / 15 = 0.6.
            return lv15Value * (level / 15.0);
        } else {
            // Level 16 gives progress 0.2. For example, EXTREME at 17 gives 2.0 + 3.0 * 0.4 = 3.2.
            double progress = (level - 15) / 5.0;
            return lv15Value + (lv20Value - lv15Value) * progress;
        }
    }

    // ============================================================
    // FORMATAÇÃO DE BÓNUS PARA UI
    // ============================================================

    /**
     * Formata o bónus para exibição na interface.
     *
     * @param level Nível alocado
     * @param scale Escala de bónus
     * @return String formatada (ex: "+2.5%", "+15%")
     */
    public static String formatBonus(int level, BonusScale scale) {
        double percent = calculateBonusPercent(level, scale);

        // Exactly zero only at level 0 or below, or with a scale whose bounds are 0.
        if (percent == 0) {
            return "+0%";
        }

        // Se o valor é muito pequeno (< 10%), mostrar uma casa decimal
        if (percent < 10) {
            return String.format("+%.1f%%", percent);
        } else {
            // Para valores maiores, mostrar inteiro
            return String.format("+%.0f%%", percent);
        }
    }

    /**
     * Formata o bónus para skills com valores fixos.
     *
     * @param value Valor do bónus
     * @param unit Unidade (ex: "♥", "%")
     * @return String formatada (ex: "+1♥", "+0.10♥", "+0.15%")
     */
    public static String formatFixedBonus(double value, String unit) {
        if (value == 0) {
            return "+0" + unit;
        }

        // Mostrar decimais apenas se necessário
        if (Math.abs(value) < 1) {
            return String.format("+%.2f%s", value, unit);
        } else if (value == (int) value) {
            return String.format("+%d%s", (int) value, unit);
        } else {
            return String.format("+%.1f%s", value, unit);
        }
    }
}
