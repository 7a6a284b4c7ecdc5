package com.pb.skills.network;

import com.pb.skills.PBSkillsMod;
import com.pb.skills.data.ClientSkillData;
import com.pb.skills.gui.TutorialScreen;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;

/**
 * Registra HANDLERS de pacotes S2C do CLIENTE e helpers para enviar pacotes C2S.
 */
@Environment(EnvType.CLIENT)
public class ModNetworkClient {

    /**
     * Registra todos os HANDLERS de recebimento de pacotes S2C.
     */
    public static void register() {

        // SyncSkillDataPayload — servidor → cliente (dados completos de skill)
        ClientPlayNetworking.registerGlobalReceiver(
                ModNetwork.SyncSkillDataPayload.ID,
                (payload, context) -> {
                    // IMPORTANTE: Todo update de UI deve rodar no render thread
                    context.client().execute(() -> {
                        // Read before update() runs, so the tutorial check below reflects the
                        // state from before this payload was applied.
                        boolean isFirstSync = !ClientSkillData.isInitialSyncComplete();

                        ClientSkillData.update(
                                payload.globalXP(),
                                payload.globalLevel(),
                                payload.maxPinnedSkills(),
                                payload.allocations(),
                                payload.pinnedSkills(),
                                payload.hudX(),
                                payload.hudY(),
                                payload.hudPositionCustomized()
                        );
                        // The tutorial flag is stored separately because update() does not take
                        // it.
                        ClientSkillData.setTutorialSeen(payload.tutorialSeen());

                        // The tutorial opens only when this is the first completed sync and the
                        // server reports it unseen, so later syncs never reopen it automatically.
                        if (isFirstSync && !payload.tutorialSeen()) {
                            // Runs on the client thread because of the execute() wrapper above,
                            // which the screen change needs.
                            context.client().method_1507(
                                new TutorialScreen());
                            // Informa ao servidor que o tutorial já foi visto
                            requestMarkTutorialSeen();
                            PBSkillsMod.LOGGER.info("Tutorial aberto automaticamente pela primeira vez.");
                        }

                        // Available points are the global level minus the sum of all allocations.
                        // For example, level 10 with allocations {strength=3, miner=2} logs 5. An
                        // empty map sums to 0, so every level counts as available.
                        PBSkillsMod.LOGGER.debug(
                                "Dados de skill sincronizados: Level {}, {} pontos disponíveis, tutorial={}",
                                payload.globalLevel(),
                                payload.globalLevel() - payload.allocations().values().stream()
                                        .mapToInt(Integer::intValue).sum(),
                                payload.tutorialSeen()
                        );
                    });
                }
        );

        // SyncSettingsPayload — servidor → cliente (configurações gerais)
        ClientPlayNetworking.registerGlobalReceiver(
                ModNetwork.SyncSettingsPayload.ID,
                (payload, context) -> {
                    // Deferred to the client thread like the skill sync, so ClientSkillData is
                    // written only from that thread.
                    context.client().execute(() -> {
                        // Replaces the cached settings with the server's values, including both XP
                        // maps.
                        ClientSkillData.updateSettings(
                                payload.maxPinnedSkills(),
                                payload.profileName(),
                                payload.customMobXP(),
                                payload.customOreXP()
                        );

                        PBSkillsMod.LOGGER.debug(
                                "Configurações sincronizadas: MaxPinned={}, Profile={}",
                                payload.maxPinnedSkills(),
                                payload.profileName()
                        );
                    });
                }
        );

        // Ao sair do mundo/servidor, limpa os dados do cliente (próximo mundo começa do zero)
        ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> ClientSkillData.reset());

        PBSkillsMod.LOGGER.info("ModNetworkClient registrado.");
    }

    // ============================================================
    // HELPERS PARA ENVIAR PACOTES C2S
    // ============================================================

    /**
     * Envia requisição para alocar ponto em uma skill.
     *
     * @param skillId ID da skill (ex: "strength")
     */
    public static void requestAllocatePoint(String skillId) {
        // This only sends a request and changes no local state. The client sees a result only
        // through a later sync payload.
        ClientPlayNetworking.send(new ModNetwork.AllocateSkillPayload(skillId));
    }

    /**
     * Envia requisição para desalocar ponto de uma skill.
     *
     * @param skillId ID da skill (ex: "strength")
     */
    public static void requestDeallocatePoint(String skillId) {
        // This only sends a request. Local allocations stay unchanged until the server syncs.
        ClientPlayNetworking.send(new ModNetwork.DeallocateSkillPayload(skillId));
    }

    /**
     * Envia requisição para atualizar configurações customizadas.
     *
     * @param maxPinnedSkills Número máximo de skills fixadas
     * @param profileName Nome do perfil
     * @param customMobXP XP customizado de mobs (ou mapa vazio)
     * @param customOreXP XP customizado de minérios (ou mapa vazio)
     */
    public static void requestUpdateSettings(
            int maxPinnedSkills,
            String profileName,
            Map<String, Long> customMobXP,
            Map<String, Long> customOreXP
    ) {
        // The maps are passed as given. The javadoc expects empty maps rather than null when there
        // are no custom values.
        ClientPlayNetworking.send(new ModNetwork.UpdateSettingsPayload(
                maxPinnedSkills,
                profileName,
                customMobXP,
                customOreXP
        ));
    }

    /**
     * Envia requisição para atualizar apenas o número máximo de skills fixadas.
     * Usa mapas vazios para mobXP/oreXP.
     *
     * @param maxPinnedSkills Número máximo
     */
    public static void requestUpdateMaxPinnedSkills(int maxPinnedSkills) {
        // The profile comes from the client's cached copy. Calling this before any settings sync
        // sends whatever ClientSkillData holds at that moment.
        ClientPlayNetworking.send(new ModNetwork.UpdateSettingsPayload(
                maxPinnedSkills,
                ClientSkillData.getCurrentProfile(), // Mantém o perfil atual
                new HashMap<>(),
                new HashMap<>()
        ));
    }

    /**
     * Envia requisição para atualizar apenas o nome do perfil.
     * Usa mapas vazios para mobXP/oreXP.
     *
     * @param profileName Nome do perfil
     */
    public static void requestUpdateProfile(String profileName) {
        // The max comes from the cached settings, so the value sent is the one from the last sync
        // received.
        ClientPlayNetworking.send(new ModNetwork.UpdateSettingsPayload(
                ClientSkillData.getMaxPinnedSkills(), // Mantém o max atual
                profileName,
                new HashMap<>(),
                new HashMap<>()
        ));
    }

    // ============================================================
    // HELPERS RESET / TUTORIAL / PIN / HUD
    // ============================================================

    public static void requestResetAllSkills() {
        ClientPlayNetworking.send(new ModNetwork.ResetAllSkillsPayload());
    }

    public static void requestResetCategorySkills(String categoryId) {
        // The category id is sent as a raw string and is not checked here.
        ClientPlayNetworking.send(new ModNetwork.ResetCategorySkillsPayload(categoryId));
    }

    public static void requestResetSkill(String skillId) {
        // The skill id is sent as given, with no check against SkillRegistry.
        ClientPlayNetworking.send(new ModNetwork.ResetSkillPayload(skillId));
    }

    public static void requestMarkTutorialSeen() {
        // Also called from the first-sync handler right after the tutorial screen opens.
        ClientPlayNetworking.send(new ModNetwork.MarkTutorialSeenPayload());
    }

    public static void requestTogglePin(String skillId) {
        ClientPlayNetworking.send(new ModNetwork.TogglePinPayload(skillId));
    }

    public static void requestUpdateHudPosition(int x, int y, boolean customized) {
        // Coordinates and the customized flag are sent unchanged, with no range check on the
        // client.
        ClientPlayNetworking.send(new ModNetwork.UpdateHudPositionPayload(x, y, customized));
    }
}
