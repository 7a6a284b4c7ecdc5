/*
 * Receives player actions from the client over Fabric networking and sends two snapshot packets
 * back. registerServer first registers each payload type with its codec, then installs one
 * receiver per client-to-server packet. Each receiver moves its work onto the server thread and
 * looks up the sender's PlayerSkillData through SkillDataManager. It changes that data, brings
 * attribute modifiers in line with the new point counts, saves, and usually calls syncToClient or
 * syncSettingsToClient to push fresh state. The payload records at the end define the wire layout,
 * and each codec's encode and decode must handle fields in the same order.
 */
package com.pb.skills.network;

import com.pb.skills.PBSkillsMod;
import com.pb.skills.attribute.SkillAttributeModifier;
import com.pb.skills.data.ModSettings;
import com.pb.skills.data.PlayerSkillData;
import com.pb.skills.data.SkillDataManager;
import com.pb.skills.skill.Skill;
import com.pb.skills.skill.SkillCategory;
import com.pb.skills.skill.SkillRegistry;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

/**
 * Definição e tratamento dos pacotes de rede
 * Gerencia comunicação entre cliente e servidor
 */
public class ModNetwork {
    
    // ===== PACKET IDS =====
    
    public static final class_2960 ALLOCATE_SKILL_ID = 
        class_2960.method_60655(PBSkillsMod.MOD_ID, "allocate_skill");
    
    /**
     * All these identifiers share the PBSkillsMod.MOD_ID namespace and differ only by path. Each
     * payload record below wraps one of them in its ID, so changing a path changes the channel
     * that record travels on.
     */
    public static final class_2960 DEALLOCATE_SKILL_ID = 
        class_2960.method_60655(PBSkillsMod.MOD_ID, "deallocate_skill");
    
    public static final class_2960 SYNC_SKILL_DATA_ID = 
        class_2960.method_60655(PBSkillsMod.MOD_ID, "sync_skill_data");
    
    public static final class_2960 UPDATE_SETTINGS_ID = 
        class_2960.method_60655(PBSkillsMod.MOD_ID, "update_settings");
    
    public static final class_2960 RESET_ALL_SKILLS_ID = 
        class_2960.method_60655(PBSkillsMod.MOD_ID, "reset_all_skills");
    
    public static final class_2960 RESET_CATEGORY_SKILLS_ID = 
        class_2960.method_60655(PBSkillsMod.MOD_ID, "reset_category_skills");
    
    public static final class_2960 SYNC_SETTINGS_ID = 
        class_2960.method_60655(PBSkillsMod.MOD_ID, "sync_settings");
    
    public static final class_2960 MARK_TUTORIAL_SEEN_ID = 
        class_2960.method_60655(PBSkillsMod.MOD_ID, "mark_tutorial_seen");
    
    public static final class_2960 RESET_SKILL_ID = 
        class_2960.method_60655(PBSkillsMod.MOD_ID, "reset_skill");
    
    public static final class_2960 TOGGLE_PIN_ID = 
        class_2960.method_60655(PBSkillsMod.MOD_ID, "toggle_pin");
    
    public static final class_2960 UPDATE_HUD_POSITION_ID = 
        class_2960.method_60655(PBSkillsMod.MOD_ID, "update_hud_position");
    
    // ===== SERVER REGISTRATION =====
    
    /**
     * Registra pacotes (servidor)
     */
    public static void registerServer() {
        // Registra tipos de payload
        PayloadTypeRegistry.playC2S().register(AllocateSkillPayload.ID, AllocateSkillPayload.CODEC);
        // Payload types are registered before any receiver is installed, because Fabric rejects a
        // receiver or a send for an unregistered type. These nine are the packets the client may
        // send.
        PayloadTypeRegistry.playC2S().register(DeallocateSkillPayload.ID, DeallocateSkillPayload.CODEC);
        PayloadTypeRegistry.playC2S().register(UpdateSettingsPayload.ID, UpdateSettingsPayload.CODEC);
        PayloadTypeRegistry.playC2S().register(ResetAllSkillsPayload.ID, ResetAllSkillsPayload.CODEC);
        PayloadTypeRegistry.playC2S().register(ResetCategorySkillsPayload.ID, ResetCategorySkillsPayload.CODEC);
        PayloadTypeRegistry.playC2S().register(ResetSkillPayload.ID, ResetSkillPayload.CODEC);
        PayloadTypeRegistry.playC2S().register(MarkTutorialSeenPayload.ID, MarkTutorialSeenPayload.CODEC);
        PayloadTypeRegistry.playC2S().register(TogglePinPayload.ID, TogglePinPayload.CODEC);
        PayloadTypeRegistry.playC2S().register(UpdateHudPositionPayload.ID, UpdateHudPositionPayload.CODEC);
        // Only these two packets go from server to client, and they are the ones syncToClient and
        // syncSettingsToClient send.
        PayloadTypeRegistry.playS2C().register(SyncSkillDataPayload.ID, SyncSkillDataPayload.CODEC);
        PayloadTypeRegistry.playS2C().register(SyncSettingsPayload.ID, SyncSettingsPayload.CODEC);
        
        // Handler: Alocar skill
        ServerPlayNetworking.registerGlobalReceiver(AllocateSkillPayload.ID, (payload, context) -> {
            // The player and the decoded skill id are captured here, and the real work is handed
            // to the server thread through execute. That keeps the registry lookup, data change
            // and attribute update off the network thread.
            class_3222 player = context.player();
            String skillId = payload.skillId();
            
            context.server().execute(() -> {
                // Valida skill
                Skill skill = SkillRegistry.get(skillId).orElse(null);
                if (skill == null) {
                    PBSkillsMod.LOGGER.warn("Skill invalida para alocacao: {}", skillId);
                    return;
                }
                
                // Tenta alocar
                PlayerSkillData data = SkillDataManager.getPlayerData(player);
                // allocatePoint decides whether the point can be spent. When it returns false
                // nothing else happens, so a refused allocation produces neither a save nor a sync
                // packet.
                if (data.allocatePoint(skillId)) {
                    // Sucesso: atualiza bonus
                    int newLevel = data.getAllocatedPoints(skillId);
                    SkillAttributeModifier.updateModifiersForSkill(player, skill, newLevel);
                    
                    // Salva e sincroniza
                    SkillDataManager.savePlayerData(player);
                    syncToClient(player);
                    
                    PBSkillsMod.LOGGER.debug("Ponto alocado em {} para {}. Novo nivel: {}", 
                        skillId, player.method_5477().getString(), newLevel);
                }
            });
        });
        
        // Handler: Desalocar skill
        ServerPlayNetworking.registerGlobalReceiver(DeallocateSkillPayload.ID, (payload, context) -> {
            class_3222 player = context.player();
            String skillId = payload.skillId();
            
            // As with allocation, the validation and the change both run inside the server task,
            // in the same order.
            context.server().execute(() -> {
                // Valida skill
                Skill skill = SkillRegistry.get(skillId).orElse(null);
                if (skill == null) {
                    PBSkillsMod.LOGGER.warn("Skill invalida para desalocacao: {}", skillId);
                    return;
                }
                
                // Tenta desalocar
                PlayerSkillData data = SkillDataManager.getPlayerData(player);
                // This mirrors allocation: only a successful deallocatePoint leads to the modifier
                // update, save and sync. The modifier call gets the level left after removal,
                // which can be 0.
                if (data.deallocatePoint(skillId)) {
                    // Sucesso: atualiza ou remove bonus
                    int newLevel = data.getAllocatedPoints(skillId);
                    SkillAttributeModifier.updateModifiersForSkill(player, skill, newLevel);
                    
                    SkillDataManager.savePlayerData(player);
                    syncToClient(player);
                    
                    PBSkillsMod.LOGGER.debug("Ponto removido de {} para {}. Novo nivel: {}", 
                        skillId, player.method_5477().getString(), newLevel);
                }
            });
        });
        
        // Handler: Atualizar configurações
        ServerPlayNetworking.registerGlobalReceiver(UpdateSettingsPayload.ID, (payload, context) -> {
            class_3222 player = context.player();
            
            context.server().execute(() -> {
                // maxPinnedSkills lives on the player data, while the profile and custom XP live
                // on its ModSettings. Both objects are written before the single save below.
                PlayerSkillData data = SkillDataManager.getPlayerData(player);
                ModSettings settings = data.getSettings();
                
                // Atualiza configurações do jogador
                data.setMaxPinnedSkills(payload.maxPinnedSkills());
                
                // The profile is parsed from the name the client sent. The custom XP maps are
                // applied only when the result is CUSTOM; for any other profile they are ignored.
                ModSettings.GameProfile profile = ModSettings.GameProfile.fromString(payload.profileName());
                settings.setCurrentProfile(profile);
                
                // Se perfil personalizado, atualiza XP personalizado
                if (profile == ModSettings.GameProfile.CUSTOM) {
                    // Each entry is passed to a setter one at a time. Nothing here clears keys
                    // that are absent from the payload, so only the keys the client sends are
                    // touched.
                    for (Map.Entry<String, Long> entry : payload.customMobXP().entrySet()) {
                        settings.setCustomMobXP(entry.getKey(), entry.getValue());
                    }
                    for (Map.Entry<String, Long> entry : payload.customOreXP().entrySet()) {
                        settings.setCustomOreXP(entry.getKey(), entry.getValue());
                    }
                }
                
                SkillDataManager.savePlayerData(player);
                // Both snapshots are sent because maxPinnedSkills is carried by the settings
                // payload and by the skill payload.
                syncSettingsToClient(player);
                syncToClient(player); // Sincroniza também pins atualizados
                
                PBSkillsMod.LOGGER.info("Configurações atualizadas para {}: Perfil={}, MaxPinned={}", 
                    player.method_5477().getString(), profile.name(), payload.maxPinnedSkills());
            });
        });
        
        // Handler: Resetar todas as skills
        ServerPlayNetworking.registerGlobalReceiver(ResetAllSkillsPayload.ID, (payload, context) -> {
            class_3222 player = context.player();
            
            context.server().execute(() -> {
                PlayerSkillData data = SkillDataManager.getPlayerData(player);
                // resetAllAllocations clears the points. The loop below then sets modifiers to
                // level 0 for every registered skill, including skills that had no points, so no
                // skill keeps a bonus after the reset.
                data.resetAllAllocations();
                
                // Remove todos os modificadores de atributos de skills
                // (reset já limpa os pontos alocados)
                for (Skill skill : SkillRegistry.getAll()) {
                    SkillAttributeModifier.updateModifiersForSkill(player, skill, 0);
                }
                
                SkillDataManager.savePlayerData(player);
                syncToClient(player);
                
                PBSkillsMod.LOGGER.info("Todas as skills de {} foram resetadas", player.method_5477().getString());
            });
        });
        
        // Handler: Resetar skills de uma categoria
        ServerPlayNetworking.registerGlobalReceiver(ResetCategorySkillsPayload.ID, (payload, context) -> {
            class_3222 player = context.player();
            String categoryId = payload.categoryId();
            
            context.server().execute(() -> {
                // An unknown category id ends the task with a warning, and nothing is saved or
                // synced.
                SkillCategory category = SkillCategory.fromId(categoryId).orElse(null);
                if (category == null) {
                    PBSkillsMod.LOGGER.warn("Categoria inválida para reset: {}", categoryId);
                    return;
                }
                
                PlayerSkillData data = SkillDataManager.getPlayerData(player);
                
                // Remove modificadores e reseta pontos de cada skill da categoria
                for (Skill skill : SkillRegistry.getByCategory(category)) {
                    int currentLevel = data.getAllocatedPoints(skill.getId());
                    if (currentLevel > 0) {
                        // Remove todos os pontos alocados desta skill
                        for (int i = 0; i < currentLevel; i++) {
                            data.deallocatePoint(skill.getId());
                        }
                        // Remove modificadores
                        SkillAttributeModifier.updateModifiersForSkill(player, skill, 0);
                    }
                }
                
                // Unlike the single-skill reset, saving and syncing happen even when no skill in
                // the category had points.
                SkillDataManager.savePlayerData(player);
                syncToClient(player);
                
                PBSkillsMod.LOGGER.info("Skills de {} resetadas para {}", category.name(), player.method_5477().getString());
            });
        });
        
        // Handler: Resetar uma skill específica
        ServerPlayNetworking.registerGlobalReceiver(ResetSkillPayload.ID, (payload, context) -> {
            class_3222 player = context.player();
            String skillId = payload.skillId();
            
            context.server().execute(() -> {
                // Valida skill
                Skill skill = SkillRegistry.get(skillId).orElse(null);
                if (skill == null) {
                    PBSkillsMod.LOGGER.warn("Skill invalida para reset individual: {}", skillId);
                    return;
                }
                
                // Remove todos os pontos da skill
                PlayerSkillData data = SkillDataManager.getPlayerData(player);
                // The level is read once before the loop, so the loop count stays fixed even
                // though each deallocatePoint call lowers the stored value.
                int currentLevel = data.getAllocatedPoints(skillId);
                
                // A skill already at 0 points leads to no modifier change, no save and no sync.
                if (currentLevel > 0) {
                    for (int i = 0; i < currentLevel; i++) {
                        data.deallocatePoint(skillId);
                    }
                    
                    // Atualiza modificadores
                    SkillAttributeModifier.updateModifiersForSkill(player, skill, 0);
                    
                    SkillDataManager.savePlayerData(player);
                    syncToClient(player);
                    
                    PBSkillsMod.LOGGER.debug("Skill {} resetada para {}", skillId, player.method_5477().getString());
                }
            });
        });
        
        // Handler: Marcar tutorial como visto
        ServerPlayNetworking.registerGlobalReceiver(MarkTutorialSeenPayload.ID, (payload, context) -> {
            class_3222 player = context.player();
            
            context.server().execute(() -> {
                PlayerSkillData data = SkillDataManager.getPlayerData(player);
                // Only the flag is saved and no sync packet follows. The client's copy of
                // tutorialSeen changes only when a later syncToClient is sent for another reason.
                data.setTutorialSeen(true);
                SkillDataManager.savePlayerData(player);
                
                PBSkillsMod.LOGGER.debug("Tutorial marcado como visto para {}", player.method_5477().getString());
            });
        });
        
        // Handler: Toggle Pin de Skill
        ServerPlayNetworking.registerGlobalReceiver(TogglePinPayload.ID, (payload, context) -> {
            class_3222 player = context.player();
            String skillId = payload.skillId();
            
            context.server().execute(() -> {
                PlayerSkillData data = SkillDataManager.getPlayerData(player);
                // togglePin receives the id exactly as sent. The data is then saved and the whole
                // skill snapshot resent, so the client sees the resulting pin set.
                data.togglePin(skillId);
                SkillDataManager.savePlayerData(player);
                syncToClient(player);
                
                PBSkillsMod.LOGGER.debug("Pin de {} alternado para {}", skillId, player.method_5477().getString());
            });
        });
        
        // Handler: Atualizar posição do HUD
        ServerPlayNetworking.registerGlobalReceiver(UpdateHudPositionPayload.ID, (payload, context) -> {
            class_3222 player = context.player();
            
            context.server().execute(() -> {
                PlayerSkillData data = SkillDataManager.getPlayerData(player);
                
                // When customized is false, the coordinates in the payload are not stored, only
                // logged, and resetHudPosition restores whatever default the data holds.
                if (payload.customized()) {
                    // Salva posição customizada
                    data.setHudPosition(payload.hudX(), payload.hudY());
                } else {
                    // Reseta para posição padrão
                    data.resetHudPosition();
                }
                
                SkillDataManager.savePlayerData(player);
                syncToClient(player);
                
                PBSkillsMod.LOGGER.debug("Posição do HUD atualizada para {}: ({}, {}), customized={}", 
                    player.method_5477().getString(), payload.hudX(), payload.hudY(), payload.customized());
            });
        });
        
        PBSkillsMod.LOGGER.info("ModNetwork (servidor) registrado.");
    }
    
    /**
     * Sincroniza dados com cliente
     */
    public static void syncToClient(class_3222 player) {
        // Builds a full snapshot rather than a delta, so any handler can call this after any
        // change and the client receives the complete current state.
        PlayerSkillData data = SkillDataManager.getPlayerData(player);
        
        // Cria snapshot das alocações
        Map<String, Integer> allocations = new HashMap<>();
        // Only ids in SkillRegistry with at least one point are included. For example, registered
        // skills a=2, b=0, c=1 give the map {a=2, c=1}, so a missing key means zero points. Points
        // stored under an id that is not in the registry are not sent.
        for (Skill skill : SkillRegistry.getAll()) {
            int points = data.getAllocatedPoints(skill.getId());
            if (points > 0) {
                allocations.put(skill.getId(), points);
            }
        }
        
        // The argument order must match the record components, which the codec then writes in a
        // fixed order.
        SyncSkillDataPayload payload = new SyncSkillDataPayload(
            data.getGlobalXP(),
            data.getGlobalLevel(),
            data.getMaxPinnedSkills(),
            allocations,
            data.getPinnedSkills(),
            data.hasTutorialSeen(),
            data.getHudX(),
            data.getHudY(),
            data.isHudPositionCustomized()
        );
        
        // The packet goes to this one player only.
        ServerPlayNetworking.send(player, payload);
    }
    
    /**
     * Sincroniza configurações com cliente
     */
    public static void syncSettingsToClient(class_3222 player) {
        // The profile travels as the enum constant's name, the same text form that the settings
        // handler parses with GameProfile.fromString.
        PlayerSkillData data = SkillDataManager.getPlayerData(player);
        ModSettings settings = data.getSettings();
        
        SyncSettingsPayload payload = new SyncSettingsPayload(
            data.getMaxPinnedSkills(),
            settings.getCurrentProfile().name(),
            settings.getCustomMobXPMap(),
            settings.getCustomOreXPMap()
        );
        
        // Fabric sends this under the SyncSettingsPayload type that registerServer registered as
        // server-to-client.
        ServerPlayNetworking.send(player, payload);
    }
    
    // ===== PAYLOAD RECORDS =====
    
    /**
     * Pacote: Alocar ponto em skill
     */
    public record AllocateSkillPayload(String skillId) implements class_8710 {
        
        /**
         * Binds the record to ALLOCATE_SKILL_ID. The same ID is used when registering the codec
         * and the receiver.
         */
        public static final class_8710.class_9154<AllocateSkillPayload> ID = 
            new class_8710.class_9154<>(ALLOCATE_SKILL_ID);
        
        /**
         * A single-field codec built from three parts: a field codec for the String component, the
         * accessor used when writing, and the constructor used when reading.
         */
        public static final class_9139<class_9129, AllocateSkillPayload> CODEC = 
            class_9139.method_56434(
                class_9135.field_48554,
                AllocateSkillPayload::skillId,
                AllocateSkillPayload::new
            );
        
        /**
         * Returns the type id so the networking layer can pick the matching registered codec for
         * this record.
         */
        @Override
        public class_8710.class_9154<? extends class_8710> method_56479() {
            return ID;
        }
    }
    
    /**
     * Pacote: Desalocar ponto de skill
     */
    public record DeallocateSkillPayload(String skillId) implements class_8710 {
        
        /**
         * Same layout as the allocation packet: one String skill id.
         */
        public static final class_8710.class_9154<DeallocateSkillPayload> ID = 
            new class_8710.class_9154<>(DEALLOCATE_SKILL_ID);
        
        public static final class_9139<class_9129, DeallocateSkillPayload> CODEC = 
            class_9139.method_56434(
                class_9135.field_48554,
                DeallocateSkillPayload::skillId,
                DeallocateSkillPayload::new
            );
        
        @Override
        public class_8710.class_9154<? extends class_8710> method_56479() {
            return ID;
        }
    }
    
    /**
     * Pacote: Sincronizar dados de skill (servidor → cliente)
     */
    public record SyncSkillDataPayload(
        long globalXP,
        int globalLevel,
        int maxPinnedSkills,
        Map<String, Integer> allocations,
        Set<String> pinnedSkills,
        boolean tutorialSeen,
        int hudX,
        int hudY,
        boolean hudPositionCustomized
    ) implements class_8710 {
        
        /**
         * Identifies the full skill snapshot built by syncToClient.
         */
        public static final class_8710.class_9154<SyncSkillDataPayload> ID = 
            new class_8710.class_9154<>(SYNC_SKILL_DATA_ID);
        
        /**
         * The codec is written by hand because the record mixes primitives with a map and a set
         * whose sizes vary. Each collection is written as a count followed by its elements.
         */
        public static final class_9139<class_9129, SyncSkillDataPayload> CODEC = new class_9139<>() {
            @Override
            public SyncSkillDataPayload decode(class_9129 buf) {
                // decode reads in exactly the order encode writes: XP, level, pin limit,
                // allocation count and pairs, pin count and ids, tutorial flag, HUD x, HUD y,
                // customized flag. Moving a field on only one side shifts every later read.
                long globalXP = buf.readLong();
                int globalLevel = buf.readInt();
                int maxPinnedSkills = buf.method_10816();
                int allocCount = buf.method_10816();
                
                Map<String, Integer> allocations = new HashMap<>();
                // The loop count comes from the buffer, so an empty map is just a zero count. A
                // repeated id would be put twice, and the map keeps the last value.
                for (int i = 0; i < allocCount; i++) {
                    String skillId = buf.method_19772();
                    int points = buf.method_10816();
                    allocations.put(skillId, points);
                }
                
                int pinnedCount = buf.method_10816();
                Set<String> pinnedSkills = new HashSet<>();
                for (int i = 0; i < pinnedCount; i++) {
                    pinnedSkills.add(buf.method_19772());
                }
                
                boolean tutorialSeen = buf.readBoolean();
                int hudX = buf.readInt();
                int hudY = buf.readInt();
                boolean hudPositionCustomized = buf.readBoolean();
                
                return new SyncSkillDataPayload(globalXP, globalLevel, maxPinnedSkills, allocations, pinnedSkills, tutorialSeen, hudX, hudY, hudPositionCustomized);
            }
            
            @Override
            public void encode(class_9129 buf, SyncSkillDataPayload payload) {
                // For example, globalXP 1200, level 4, limit 3, allocations {a=2} and pins {a} are
                // written as 1200, 4, 3, 1, "a", 2, 1, "a", followed by the tutorial flag, x, y
                // and the customized flag.
                buf.method_52974(payload.globalXP);
                buf.method_53002(payload.globalLevel);
                buf.method_10804(payload.maxPinnedSkills);
                
                // Sizes are written before the entries so decode knows how many to read. The map
                // and set are iterated in their own order, and decode does not depend on that
                // order.
                buf.method_10804(payload.allocations.size());
                for (Map.Entry<String, Integer> entry : payload.allocations.entrySet()) {
                    buf.method_10814(entry.getKey());
                    buf.method_10804(entry.getValue());
                }
                
                buf.method_10804(payload.pinnedSkills.size());
                for (String skillId : payload.pinnedSkills) {
                    buf.method_10814(skillId);
                }
                
                buf.method_52964(payload.tutorialSeen);
                buf.method_53002(payload.hudX);
                buf.method_53002(payload.hudY);
                buf.method_52964(payload.hudPositionCustomized);
            }
        };
        
        @Override
        public class_8710.class_9154<? extends class_8710> method_56479() {
            return ID;
        }
    }
    
    /**
     * Pacote: Atualizar configurações do jogador
     */
    public record UpdateSettingsPayload(
        int maxPinnedSkills,
        String profileName,
        Map<String, Long> customMobXP,
        Map<String, Long> customOreXP
    ) implements class_8710 {
        
        /**
         * Identifies the settings change the client sends. SyncSettingsPayload reuses this
         * record's codec for its reply.
         */
        public static final class_8710.class_9154<UpdateSettingsPayload> ID = 
            new class_8710.class_9154<>(UPDATE_SETTINGS_ID);

        // Codec customizado
        public static final class_9139<class_9129, UpdateSettingsPayload> CODEC = new class_9139<>() {
            @Override
            public UpdateSettingsPayload decode(class_9129 buf) {
                // Read order: pin limit, profile name, mob count followed by name and long XP
                // pairs, then ore count followed by its pairs. encode below writes the same
                // sequence.
                int maxPinned = buf.method_10816();
                String profile = buf.method_19772();
                
                int mobCount = buf.method_10816();
                Map<String, Long> mobXP = new HashMap<>();
                for (int i = 0; i < mobCount; i++) {
                    String key = buf.method_19772();
                    long value = buf.readLong();
                    mobXP.put(key, value);
                }
                
                int oreCount = buf.method_10816();
                Map<String, Long> oreXP = new HashMap<>();
                for (int i = 0; i < oreCount; i++) {
                    String key = buf.method_19772();
                    long value = buf.readLong();
                    oreXP.put(key, value);
                }
                
                return new UpdateSettingsPayload(maxPinned, profile, mobXP, oreXP);
            }
            
            @Override
            public void encode(class_9129 buf, UpdateSettingsPayload payload) {
                buf.method_10804(payload.maxPinnedSkills);
                buf.method_10814(payload.profileName);
                
                // Each map is a size followed by key and long value pairs, so an empty map costs
                // only its zero count.
                buf.method_10804(payload.customMobXP.size());
                for (Map.Entry<String, Long> entry : payload.customMobXP.entrySet()) {
                    buf.method_10814(entry.getKey());
                    buf.method_52974(entry.getValue());
                }
                
                buf.method_10804(payload.customOreXP.size());
                for (Map.Entry<String, Long> entry : payload.customOreXP.entrySet()) {
                    buf.method_10814(entry.getKey());
                    buf.method_52974(entry.getValue());
                }
            }
        };
        
        @Override
        public class_8710.class_9154<? extends class_8710> method_56479() {
            return ID;
        }
    }
    
    /**
     * Pacote: Resetar todas as skills
     */
    public record ResetAllSkillsPayload() implements class_8710 {
        
        public static final class_8710.class_9154<ResetAllSkillsPayload> ID = 
            new class_8710.class_9154<>(RESET_ALL_SKILLS_ID);
        
        /**
         * Built from one fixed instance, since the record has no components to carry.
         */
        public static final class_9139<class_9129, ResetAllSkillsPayload> CODEC = 
            class_9139.method_56431(new ResetAllSkillsPayload());
        
        @Override
        public class_8710.class_9154<? extends class_8710> method_56479() {
            return ID;
        }
    }
    
    /**
     * Pacote: Resetar skills de uma categoria
     */
    public record ResetCategorySkillsPayload(String categoryId) implements class_8710 {
        
        public static final class_8710.class_9154<ResetCategorySkillsPayload> ID = 
            new class_8710.class_9154<>(RESET_CATEGORY_SKILLS_ID);
        
        /**
         * Carries the category id as one String, which the server resolves with
         * SkillCategory.fromId.
         */
        public static final class_9139<class_9129, ResetCategorySkillsPayload> CODEC = 
            class_9139.method_56434(
                class_9135.field_48554,
                ResetCategorySkillsPayload::categoryId,
                ResetCategorySkillsPayload::new
            );
        
        @Override
        public class_8710.class_9154<? extends class_8710> method_56479() {
            return ID;
        }
    }
    
    /**
     * Pacote: Resetar uma skill específica (cliente → servidor)
     */
    public record ResetSkillPayload(String skillId) implements class_8710 {
        
        public static final class_8710.class_9154<ResetSkillPayload> ID = 
            new class_8710.class_9154<>(RESET_SKILL_ID);
        
        /**
         * Same one-String layout as the allocation packet, but its handler removes every point of
         * the skill at once.
         */
        public static final class_9139<class_9129, ResetSkillPayload> CODEC = 
            class_9139.method_56434(
                class_9135.field_48554,
                ResetSkillPayload::skillId,
                ResetSkillPayload::new
            );
        
        @Override
        public class_8710.class_9154<? extends class_8710> method_56479() {
            return ID;
        }
    }
    
    /**
     * Pacote: Sincronizar configurações (servidor → cliente)
     */
    public record SyncSettingsPayload(
        int maxPinnedSkills,
        String profileName,
        Map<String, Long> customMobXP,
        Map<String, Long> customOreXP
    ) implements class_8710 {
        
        public static final class_8710.class_9154<SyncSettingsPayload> ID = 
            new class_8710.class_9154<>(SYNC_SETTINGS_ID);
        
        /**
         * Reuses the settings codec. On decode, the first function maps the UpdateSettingsPayload
         * that was read to a SyncSettingsPayload; on encode, the second function turns this record
         * back into an UpdateSettingsPayload to write. Both packets therefore share one wire
         * layout, and any change to that codec affects both.
         */
        public static final class_9139<class_9129, SyncSettingsPayload> CODEC = 
            UpdateSettingsPayload.CODEC.method_56432(
                u -> new SyncSettingsPayload(u.maxPinnedSkills(), u.profileName(), u.customMobXP(), u.customOreXP()),
                s -> new UpdateSettingsPayload(s.maxPinnedSkills(), s.profileName(), s.customMobXP(), s.customOreXP())
            );
        
        @Override
        public class_8710.class_9154<? extends class_8710> method_56479() {
            return ID;
        }
    }
    
    /**
     * Pacote: Marcar tutorial como visto (cliente → servidor)
     */
    public record MarkTutorialSeenPayload() implements class_8710 {
        
        public static final class_8710.class_9154<MarkTutorialSeenPayload> ID = 
            new class_8710.class_9154<>(MARK_TUTORIAL_SEEN_ID);
        
        /**
         * The record has no components, so, like the reset-all packet, its codec comes from a
         * single instance.
         */
        public static final class_9139<class_9129, MarkTutorialSeenPayload> CODEC = 
            class_9139.method_56431(new MarkTutorialSeenPayload());
        
        @Override
        public class_8710.class_9154<? extends class_8710> method_56479() {
            return ID;
        }
    }
    
    /**
     * Pacote: Alternar fixação de skill (cliente → servidor)
     */
    public record TogglePinPayload(String skillId) implements class_8710 {
        
        public static final class_8710.class_9154<TogglePinPayload> ID = 
            new class_8710.class_9154<>(TOGGLE_PIN_ID);
        
        /**
         * One String skill id, passed unchanged to PlayerSkillData.togglePin.
         */
        public static final class_9139<class_9129, TogglePinPayload> CODEC = 
            class_9139.method_56434(
                class_9135.field_48554,
                TogglePinPayload::skillId,
                TogglePinPayload::new
            );
        
        @Override
        public class_8710.class_9154<? extends class_8710> method_56479() {
            return ID;
        }
    }
    
    /**
     * Pacote: Atualizar posição do HUD (cliente → servidor)
     */
    public record UpdateHudPositionPayload(int hudX, int hudY, boolean customized) implements class_8710 {
        
        public static final class_8710.class_9154<UpdateHudPositionPayload> ID = 
            new class_8710.class_9154<>(UPDATE_HUD_POSITION_ID);
        
        /**
         * Written as x, y and the customized flag, and read back in that order. The coordinates
         * use the same read and write pair the other codecs use for counts, while
         * SyncSkillDataPayload sends HUD coordinates with the readInt pair instead.
         */
        public static final class_9139<class_9129, UpdateHudPositionPayload> CODEC = new class_9139<>() {
            @Override
            public UpdateHudPositionPayload decode(class_9129 buf) {
                int x = buf.method_10816();
                int y = buf.method_10816();
                boolean customized = buf.readBoolean();
                return new UpdateHudPositionPayload(x, y, customized);
            }
            
            @Override
            public void encode(class_9129 buf, UpdateHudPositionPayload payload) {
                buf.method_10804(payload.hudX);
                buf.method_10804(payload.hudY);
                buf.method_52964(payload.customized);
            }
        };
        
        @Override
        public class_8710.class_9154<? extends class_8710> method_56479() {
            return ID;
        }
    }
}
