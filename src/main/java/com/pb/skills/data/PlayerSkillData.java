/*
 * Keeps one player's progression and HUD preferences. A global XP total sets, through XPCurve, a
 * level that is also the pool of points the player spends on registered skills, each capped at
 * MAX_SKILL_LEVEL. Allocation calls check the registry and the free points before they change the
 * map. Pinned skills keep insertion order in a LinkedHashSet bounded by maxPinnedSkills, and that
 * limit is mirrored into the owned ModSettings. writeNbt and readNbt round-trip the fields plus a
 * hash checksum, and on load a checksum mismatch wipes everything back to defaults.
 */
package com.pb.skills.data;

import com.pb.skills.PBSkillsMod;
import com.pb.skills.skill.Skill;
import com.pb.skills.skill.SkillRegistry;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.class_2487;

/**
 * Dados de skills de um jogador.
 * Sistema global de XP com alocação de pontos por skill.
 * Inclui também configurações do mod, skills pinadas e estado do HUD.
 */
public class PlayerSkillData {

    private long globalXP;
    /**
     * Derived from globalXP by XPCurve and never written to NBT; readNbt recomputes it from the
     * loaded XP, and it also serves as the total skill point budget.
     */
    private int globalLevel;

    /**
     * Maps skill id to allocated points, kept in 0..MAX_SKILL_LEVEL; it holds a zero entry for
     * each registered id, so sums and resets cover every skill.
     */
    private final Map<String, Integer> skillAllocations;
    public static final int MAX_SKILL_LEVEL = 20;

    // Skills pinadas para exibir no HUD (número configurável)
    private final Set<String> pinnedSkills;
    /**
     * Pin limit, clamped to 1..12 both in setMaxPinnedSkills and when loaded.
     */
    private int maxPinnedSkills = 6;
    private boolean hudVisible;
    /**
     * Only togglePin sets this, not pinSkill; it is persisted and cleared by resetToDefaults.
     */
    private boolean hasManuallyPinned = false;
    
    // Posição customizada do HUD (-1 = não customizado, usa posição padrão)
    private int hudX = -1;
    private int hudY = -1;
    /**
     * Records that setHudPosition was called, independent of whether hudX or hudY hold -1.
     */
    private boolean hudPositionCustomized = false;

    // Configurações do mod
    private final ModSettings settings;
    
    // Tutorial
    private boolean tutorialSeen;

    /**
     * NBT keys. If one is renamed, existing saves load without that value, and a missing GlobalXP
     * makes readNbt skip loading entirely.
     */
    private static final String KEY_GLOBAL_XP = "GlobalXP";
    private static final String KEY_ALLOCATIONS = "SkillAllocations";
    private static final String KEY_PINNED = "PinnedSkills";
    private static final String KEY_MAX_PINNED = "MaxPinnedSkills";
    private static final String KEY_HUD_VISIBLE = "HudVisible";
    private static final String KEY_HAS_MANUALLY_PINNED = "HasManuallyPinned";
    private static final String KEY_HUD_X = "HudX";
    private static final String KEY_HUD_Y = "HudY";
    private static final String KEY_MOD_SETTINGS = "ModSettings";
    private static final String KEY_HUD_CUSTOMIZED = "HudCustomized";
    private static final String KEY_TUTORIAL_SEEN = "TutorialSeen";
    private static final String KEY_CHECKSUM = "Checksum";

    public PlayerSkillData() {
        this.globalXP = 0;
        this.globalLevel = 0;
        this.skillAllocations = new HashMap<>();
        this.pinnedSkills = new LinkedHashSet<>();
        this.hudVisible = true;
        this.settings = new ModSettings();
        this.tutorialSeen = false;

        // Inicializa alocações zeradas
        for (String skillId : SkillRegistry.getAllIds()) {
            skillAllocations.put(skillId, 0);
        }
    }

    // ========== XP Global ==========

    /**
     * Adiciona XP global. Retorna true se subiu de nível.
     */
    public boolean addGlobalXP(long amount) {
        // Zero or negative amounts are ignored, so XP never decreases and no level-up is reported.
        if (amount <= 0)
            return false;

        int oldLevel = globalLevel;
        globalXP += amount;
        // The level is recomputed from the whole total, so one large amount can jump several
        // levels; the return value only says that it rose, not by how many.
        globalLevel = XPCurve.getLevelFromXP(globalXP);

        return globalLevel > oldLevel;
    }

    public long getGlobalXP() {
        return globalXP;
    }

    public int getGlobalLevel() {
        return globalLevel;
    }

    public float getGlobalProgress() {
        return XPCurve.getProgressToNextLevel(globalXP);
    }

    public long getGlobalXPInLevel() {
        return XPCurve.getXPInCurrentLevel(globalXP);
    }

    public long getGlobalXPForNextLevel() {
        return XPCurve.getXPForNextLevel(globalLevel);
    }

    public boolean isGlobalMaxLevel() {
        return globalLevel >= XPCurve.MAX_LEVEL;
    }

    // ========== Pontos de Skill ==========

    /**
     * Retorna o total de pontos de skill (= level global).
     */
    public int getTotalSkillPoints() {
        return globalLevel;
    }

    /**
     * Retorna os pontos gastos em skills.
     */
    public int getSpentSkillPoints() {
        // Sums every map value, zeros included; for example, 4 points in one skill and 3 in
        // another give 7.
        return skillAllocations.values().stream().mapToInt(Integer::intValue).sum();
    }

    /**
     * Retorna os pontos disponíveis para alocar.
     */
    public int getAvailableSkillPoints() {
        // Example: global level 10 with 7 spent leaves 3. canAllocatePoint refuses once this
        // reaches 0.
        return getTotalSkillPoints() - getSpentSkillPoints();
    }

    /**
     * Retorna o nível (pontos alocados) em uma skill específica.
     */
    public int getAllocatedPoints(String skillId) {
        return skillAllocations.getOrDefault(skillId, 0);
    }

    /**
     * Retorna o nível efetivo da skill (pontos alocados).
     */
    public int getLevel(String skillId) {
        return getAllocatedPoints(skillId);
    }

    /**
     * Retorna o nível efetivo da skill (pontos alocados).
     */
    public int getLevel(Skill skill) {
        return getLevel(skill.getId());
    }

    /**
     * Verifica se pode alocar um ponto na skill.
     */
    public boolean canAllocatePoint(String skillId) {
        // Checks run in order: unknown ids first, then an empty pool, then the per-skill cap of
        // 20.
        if (!SkillRegistry.exists(skillId))
            return false;
        if (getAvailableSkillPoints() <= 0)
            return false;
        return getAllocatedPoints(skillId) < MAX_SKILL_LEVEL;
    }

    /**
     * Verifica se pode remover um ponto da skill.
     */
    public boolean canDeallocatePoint(String skillId) {
        if (!SkillRegistry.exists(skillId))
            return false;
        return getAllocatedPoints(skillId) > 0;
    }

    /**
     * Aloca um ponto em uma skill. Retorna true se sucesso.
     */
    public boolean allocatePoint(String skillId) {
        if (!canAllocatePoint(skillId))
            return false;

        // getOrDefault covers a registered id with no map entry yet, and put then creates it.
        int current = skillAllocations.getOrDefault(skillId, 0);
        skillAllocations.put(skillId, current + 1);
        PBSkillsMod.LOGGER.debug("Alocado +1 ponto em {}: agora {} pontos", skillId, current + 1);
        return true;
    }

    /**
     * Remove um ponto de uma skill. Retorna true se sucesso.
     */
    public boolean deallocatePoint(String skillId) {
        if (!canDeallocatePoint(skillId))
            return false;

        // A plain get is enough here because canDeallocatePoint only passes when the stored value
        // is above 0, which means the key exists.
        int current = skillAllocations.get(skillId);
        skillAllocations.put(skillId, current - 1);
        PBSkillsMod.LOGGER.debug("Removido -1 ponto de {}: agora {} pontos", skillId, current - 1);
        return true;
    }

    /**
     * Reseta todas as alocações de pontos.
     */
    public void resetAllAllocations() {
        // Replacing the values of existing keys is not a structural change, so iterating the key
        // set while doing it is allowed. Because spent points are recomputed from the map, every
        // point returns to the pool at once.
        for (String skillId : skillAllocations.keySet()) {
            skillAllocations.put(skillId, 0);
        }
        PBSkillsMod.LOGGER.info("Todos os pontos de skill foram resetados");
    }

    /**
     * Retorna se a skill está no nível máximo.
     */
    public boolean isSkillMaxLevel(String skillId) {
        return getAllocatedPoints(skillId) >= MAX_SKILL_LEVEL;
    }

    // ========== Skills Pinadas (HUD) ==========

    public void pinSkill(String skillId) {
        // When the set is full the request is dropped silently; pinning an id that is already
        // pinned changes nothing. This method leaves hasManuallyPinned untouched.
        if (pinnedSkills.size() < maxPinnedSkills) {
            pinnedSkills.add(skillId);
        }
    }

    public void unpinSkill(String skillId) {
        pinnedSkills.remove(skillId);
    }

    public boolean isPinned(String skillId) {
        return pinnedSkills.contains(skillId);
    }

    public void togglePin(String skillId) {
        // Marca que o jogador alterou as skills pinadas manualmente
        hasManuallyPinned = true;
        
        if (pinnedSkills.contains(skillId)) {
            pinnedSkills.remove(skillId);
        } else if (pinnedSkills.size() < maxPinnedSkills) {
            pinnedSkills.add(skillId);
        }
    }

    public Set<String> getPinnedSkills() {
        // Read-only view in pin order that still reflects later changes to the set.
        return Collections.unmodifiableSet(pinnedSkills);
    }

    public int getMaxPinnedSkills() {
        return maxPinnedSkills;
    }

    public void setMaxPinnedSkills(int max) {
        // Example: a request of 20 becomes 12, and 0 becomes 1.
        this.maxPinnedSkills = Math.max(1, Math.min(12, max));
        // Removes from the front of the LinkedHashSet, so the oldest pins go first; with 8 pinned
        // and a new limit of 5, the first three pinned are dropped.
        while (pinnedSkills.size() > maxPinnedSkills) {
            Iterator<String> it = pinnedSkills.iterator();
            if (it.hasNext()) {
                it.next();
                it.remove();
            }
        }
        // Keeps the settings' copy of the limit equal to this field.
        settings.setMaxPinnedSkills(maxPinnedSkills);
    }

    public boolean isHudVisible() {
        return hudVisible;
    }

    public void setHudVisible(boolean visible) {
        this.hudVisible = visible;
    }

    public void toggleHud() {
        this.hudVisible = !this.hudVisible;
    }
    
    // ========== HUD Position ==========
    
    public int getHudX() {
        return hudX;
    }
    
    public int getHudY() {
        return hudY;
    }
    
    /**
     * Coordinates are not range-checked, and the flag is set even if -1 is passed.
     */
    public void setHudPosition(int x, int y) {
        this.hudX = x;
        this.hudY = y;
        this.hudPositionCustomized = true;
    }
    
    public boolean isHudPositionCustomized() {
        return hudPositionCustomized;
    }
    
    public void resetHudPosition() {
        this.hudX = -1;
        this.hudY = -1;
        this.hudPositionCustomized = false;
    }

    // ========== Settings ==========

    public ModSettings getSettings() {
        return settings;
    }
    
    // ========== Tutorial ==========
    
    public boolean hasTutorialSeen() {
        return tutorialSeen;
    }
    
    public void setTutorialSeen(boolean seen) {
        this.tutorialSeen = seen;
    }

    // ========== Checksum ==========

    // Só as skills com pontos contam, para que o checksum não mude quando o registro ganha ou perde uma skill;
    // countUnallocated soma também as skills sem pontos, como faziam os saves antigos
    private String generateChecksum(boolean countUnallocated) {
        // Addition is order-independent, so HashMap iteration order does not change the result;
        // each term is the key's hash times 31 in long arithmetic plus its points.
        long allocHash = 0;
        for (Map.Entry<String, Integer> entry : skillAllocations.entrySet()) {
            if (countUnallocated || entry.getValue() > 0) {
                allocHash += entry.getKey().hashCode() * 31L + entry.getValue();
            }
        }
        // Example: XP 1500 at level 7 yields the string 1500, colon, allocHash, colon, 7, whose
        // int hash is rendered in hex. Changing XP, level or any counted allocation changes the
        // string.
        String data = globalXP + ":" + allocHash + ":" + globalLevel;
        return Integer.toHexString(data.hashCode());
    }
    
    /**
     * Reseta todos os dados para valores padrão.
     * Chamado quando checksum inválido é detectado.
     */
    private void resetToDefaults() {
        this.globalXP = 0;
        this.globalLevel = 0;
        // Clearing before refilling removes ids no longer registered and starts newly registered
        // ones at 0.
        this.skillAllocations.clear();
        for (String skillId : SkillRegistry.getAllIds()) {
            skillAllocations.put(skillId, 0);
        }
        this.pinnedSkills.clear();
        this.maxPinnedSkills = 6;
        this.hudVisible = true;
        this.hasManuallyPinned = false;
        this.hudX = -1;
        this.hudY = -1;
        this.hudPositionCustomized = false;
        this.tutorialSeen = false;
        // The profile is applied first and the pin limit is synced afterwards, so the settings end
        // up holding 6 whatever the profile set.
        this.settings.applyProfile(ModSettings.GameProfile.EASY);
        this.settings.setMaxPinnedSkills(maxPinnedSkills);
    }

    // ========== Serialização ==========

    public class_2487 writeNbt(class_2487 nbt) {
        nbt.method_10544(KEY_GLOBAL_XP, globalXP);

        class_2487 allocNbt = new class_2487();
        for (Map.Entry<String, Integer> entry : skillAllocations.entrySet()) {
            // Zero allocations are omitted. readNbt pre-fills zeros for them, and the checksum
            // written below also skips zeros, so omitting them keeps it unchanged.
            if (entry.getValue() > 0) {
                allocNbt.method_10569(entry.getKey(), entry.getValue());
            }
        }
        nbt.method_10566(KEY_ALLOCATIONS, allocNbt);

        class_2487 pinnedNbt = new class_2487();
        int i = 0;
        // Pins are stored under positional keys 0, 1, … in set order plus a count, which lets
        // readNbt rebuild the same order.
        for (String skillId : pinnedSkills) {
            pinnedNbt.method_10582(String.valueOf(i++), skillId);
        }
        pinnedNbt.method_10569("count", pinnedSkills.size());
        nbt.method_10566(KEY_PINNED, pinnedNbt);

        nbt.method_10569(KEY_MAX_PINNED, maxPinnedSkills);
        nbt.method_10556(KEY_HUD_VISIBLE, hudVisible);
        nbt.method_10556(KEY_HAS_MANUALLY_PINNED, hasManuallyPinned);
        nbt.method_10569(KEY_HUD_X, hudX);
        nbt.method_10569(KEY_HUD_Y, hudY);
        nbt.method_10556(KEY_HUD_CUSTOMIZED, hudPositionCustomized);
        nbt.method_10556(KEY_TUTORIAL_SEEN, tutorialSeen);

        // Salva configurações do mod
        class_2487 settingsNbt = new class_2487();
        settings.writeNbt(settingsNbt);
        nbt.method_10566(KEY_MOD_SETTINGS, settingsNbt);

        // Computed after all other fields are written, but it covers only XP, level and
        // allocations; pins, HUD state and settings are outside it.
        nbt.method_10582(KEY_CHECKSUM, generateChecksum(false));

        return nbt;
    }

    public void readNbt(class_2487 nbt) {
        // Verifica se é save antigo (não tem KEY_GLOBAL_XP)
        if (!nbt.method_10545(KEY_GLOBAL_XP)) {
            PBSkillsMod.LOGGER.warn("Save antigo detectado ou corrompido. Iniciando do zero.");
            return; // Mantém valores padrão do construtor
        }

        // Carrega XP global
        globalXP = nbt.method_10537(KEY_GLOBAL_XP).orElse(0L);
        // The level is derived from XP rather than read, keeping the two consistent.
        globalLevel = XPCurve.getLevelFromXP(globalXP);

        // Carrega alocações
        skillAllocations.clear();
        for (String skillId : SkillRegistry.getAllIds()) {
            skillAllocations.put(skillId, 0);
        }
        // Entries for unregistered ids are dropped and values are clamped to 0..20. The checksum
        // check below uses these adjusted values, not the raw tag.
        nbt.method_10562(KEY_ALLOCATIONS).ifPresent(allocNbt -> {
            for (String skillId : allocNbt.method_10541()) {
                int points = allocNbt.method_10550(skillId).orElse(0);
                if (SkillRegistry.exists(skillId)) {
                    skillAllocations.put(skillId, Math.min(MAX_SKILL_LEVEL, Math.max(0, points)));
                }
            }
        });

        // Carrega skills pinadas
        pinnedSkills.clear();
        nbt.method_10562(KEY_PINNED).ifPresent(pinnedNbt -> {
            // A missing count loads no pins. Positions holding an empty or unregistered id are
            // skipped, and the rest keep their saved order.
            int count = pinnedNbt.method_10550("count").orElse(0);
            for (int i = 0; i < count; i++) {
                String skillId = pinnedNbt.method_10558(String.valueOf(i)).orElse("");
                if (!skillId.isEmpty() && SkillRegistry.exists(skillId)) {
                    pinnedSkills.add(skillId);
                }
            }
        });

        // Uses the same 1..12 clamp as setMaxPinnedSkills. Keys that are absent leave the field's
        // current value in place.
        nbt.method_10550(KEY_MAX_PINNED).ifPresent(value -> maxPinnedSkills = Math.max(1, Math.min(12, value)));
        nbt.method_10577(KEY_HUD_VISIBLE).ifPresent(value -> hudVisible = value);
        nbt.method_10577(KEY_HAS_MANUALLY_PINNED).ifPresent(value -> hasManuallyPinned = value);
        nbt.method_10550(KEY_HUD_X).ifPresent(value -> hudX = value);
        nbt.method_10550(KEY_HUD_Y).ifPresent(value -> hudY = value);
        nbt.method_10577(KEY_HUD_CUSTOMIZED).ifPresent(value -> hudPositionCustomized = value);
        nbt.method_10577(KEY_TUTORIAL_SEEN).ifPresent(value -> tutorialSeen = value);

        // Carrega configurações do mod
        nbt.method_10562(KEY_MOD_SETTINGS).ifPresent(settingsNbt -> settings.readNbt(settingsNbt));

        // A missing checksum reads as empty and skips verification. Otherwise the value must match
        // either the current form or the variant that counts zero allocations.
        String savedChecksum = nbt.method_10558(KEY_CHECKSUM).orElse("");
        String expectedChecksum = generateChecksum(false);
        if (!savedChecksum.isEmpty() && !savedChecksum.equals(expectedChecksum) && !savedChecksum.equals(generateChecksum(true))) {
            PBSkillsMod.LOGGER.warn("Checksum inválido detectado! Dados do jogador foram alterados manualmente. Resetando...");
            // The early return skips the sync below because resetToDefaults already syncs the pin
            // limit itself.
            resetToDefaults();
            return;
        }

        // Sincroniza configurações
        settings.setMaxPinnedSkills(maxPinnedSkills);
    }

    public PlayerSkillData copy() {
        // The constructor pre-fills zeros for registered ids, and putAll then overwrites them with
        // this object's counts.
        PlayerSkillData copy = new PlayerSkillData();
        copy.globalXP = this.globalXP;
        copy.globalLevel = this.globalLevel;
        copy.skillAllocations.putAll(this.skillAllocations);
        copy.pinnedSkills.addAll(this.pinnedSkills);
        copy.maxPinnedSkills = this.maxPinnedSkills;
        copy.hudVisible = this.hudVisible;
        copy.hasManuallyPinned = this.hasManuallyPinned;
        copy.hudX = this.hudX;
        copy.hudY = this.hudY;
        copy.hudPositionCustomized = this.hudPositionCustomized;
        copy.tutorialSeen = this.tutorialSeen;
        // Copia configurações
        copy.settings.setCurrentProfile(this.settings.getCurrentProfile());
        copy.settings.setMaxPinnedSkills(this.settings.getMaxPinnedSkills());
        return copy;
    }
}
