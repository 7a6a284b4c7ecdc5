package com.pb.skills.skill;

import com.pb.skills.PBSkillsMod;
import com.pb.skills.skill.impl.combat.ConstitutionSkill;
import com.pb.skills.skill.impl.combat.DeadlyReachSkill;
import com.pb.skills.skill.impl.combat.FurySkill;
import com.pb.skills.skill.impl.combat.ImpetusSkill;
import com.pb.skills.skill.impl.combat.StrengthSkill;
import com.pb.skills.skill.impl.combat.SweepingBlowSkill;
import com.pb.skills.skill.impl.mining.DiverSkill;
import com.pb.skills.skill.impl.mining.ExcavatorSkill;
import com.pb.skills.skill.impl.mining.LumberjackSkill;
import com.pb.skills.skill.impl.mining.MinerSkill;
import com.pb.skills.skill.impl.mining.ProspectorSkill;
import com.pb.skills.skill.impl.survival.AcrobatSkill;
import com.pb.skills.skill.impl.survival.BreathingSkill;
import com.pb.skills.skill.impl.survival.ClimberSkill;
import com.pb.skills.skill.impl.survival.JumperSkill;
import com.pb.skills.skill.impl.survival.MasterySkill;
import com.pb.skills.skill.impl.survival.SpeedSkill;
import com.pb.skills.skill.impl.survival.SwimmerSkill;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

/**
 * Registro central de todas as skills do mod.
 *
 * Mantém o registro estático de todas as skills disponíveis.
 * Skills são registradas durante a inicialização do mod.
 */
public class SkillRegistry {

    /**
     * Insertion order is kept, so getAll and getAllIds follow the order used in initialize().
     */
    private static final Map<String, Skill> SKILLS = new LinkedHashMap<>();
    /**
     * Lists keep registration order. A category with no skills has no entry here.
     */
    private static final Map<SkillCategory, List<Skill>> BY_CATEGORY = new EnumMap<>(SkillCategory.class);
    private static boolean initialized = false;

    /**
     * Registra uma skill no registro.
     *
     * @param skill A skill a ser registrada
     * @param <T> Tipo da skill
     * @return A skill registrada
     */
    public static <T extends Skill> T register(T skill) {
        // A duplicate throws. If this happens during initialize(), skills registered earlier stay
        // in place and initialized stays false.
        if (SKILLS.containsKey(skill.getId())) {
            throw new IllegalArgumentException("Skill já registrada: " + skill.getId());
        }

        SKILLS.put(skill.getId(), skill);
        // Both maps are filled together, so every skill here is also in its category list.
        BY_CATEGORY.computeIfAbsent(skill.getCategory(), k -> new ArrayList<>()).add(skill);

        PBSkillsMod.LOGGER.debug("Skill registrada: {} ({})", skill.getId(), skill.getCategory());
        return skill;
    }

    /**
     * Obtém uma skill pelo ID.
     */
    public static Optional<Skill> get(String id) {
        return Optional.ofNullable(SKILLS.get(id));
    }

    /**
     * Obtém todas as skills registradas.
     */
    public static Collection<Skill> getAll() {
        // A read-only view backed by the live map, so it reflects later registrations.
        return Collections.unmodifiableCollection(SKILLS.values());
    }

    /**
     * Obtém todas as skills de uma categoria.
     */
    public static List<Skill> getByCategory(SkillCategory category) {
        // A category with no registered skills returns an empty list instead of null.
        return Collections.unmodifiableList(
                BY_CATEGORY.getOrDefault(category, Collections.emptyList())
        );
    }

    /**
     * Obtém o número total de skills registradas.
     */
    public static int count() {
        return SKILLS.size();
    }

    /**
     * Obtém os IDs de todas as skills registradas.
     */
    public static Set<String> getAllIds() {
        return Collections.unmodifiableSet(SKILLS.keySet());
    }

    /**
     * Verifica se uma skill está registrada.
     */
    public static boolean exists(String id) {
        return SKILLS.containsKey(id);
    }

    /**
     * Inicializa o registry e registra todas as skills.
     * DEVE ser chamado UMA VEZ na inicialização do mod.
     */
    public static void initialize() {
        // A second call only logs a warning. register() itself has no such guard.
        if (initialized) {
            PBSkillsMod.LOGGER.warn("SkillRegistry já foi inicializado!");
            return;
        }

        PBSkillsMod.LOGGER.info("Registrando skills...");

        // === COMBAT SKILLS ===
        register(StrengthSkill.INSTANCE);
        register(FurySkill.INSTANCE);
        register(ImpetusSkill.INSTANCE);
        register(DeadlyReachSkill.INSTANCE);
        register(SweepingBlowSkill.INSTANCE);
        register(ConstitutionSkill.INSTANCE);

        // === MINING SKILLS ===
        register(MinerSkill.INSTANCE);
        register(LumberjackSkill.INSTANCE);
        register(ExcavatorSkill.INSTANCE);
        register(ProspectorSkill.INSTANCE);
        register(DiverSkill.INSTANCE);

        // === SURVIVAL SKILLS ===
        register(AcrobatSkill.INSTANCE);
        register(JumperSkill.INSTANCE);
        register(BreathingSkill.INSTANCE);
        register(SpeedSkill.INSTANCE);
        register(SwimmerSkill.INSTANCE);
        register(ClimberSkill.INSTANCE);
        register(MasterySkill.INSTANCE);

        // Set only after every register() call succeeds.
        initialized = true;
        PBSkillsMod.LOGGER.info("Total de {} skills registradas.", count());
    }

}
