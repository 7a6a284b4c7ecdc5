package com.pb.skills.event;

import com.pb.skills.PBSkillsMod;
import com.pb.skills.attribute.SkillAttributeModifier;
import com.pb.skills.data.PlayerSkillData;
import com.pb.skills.data.SkillDataManager;
import com.pb.skills.data.XPConfig;
import com.pb.skills.network.ModNetwork;
import com.pb.skills.sound.ModSounds;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_124;
import net.minecraft.class_1282;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_3222;
import net.minecraft.class_3419;

/**
 * Eventos relacionados a skills (conexão, mortes, mining).
 */
public class SkillEvents {

    public static void register() {
        // Jogador conecta
        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> {
            // Data is loaded first so the attribute modifiers and both syncs that follow work from
            // this player's stored values.
            class_3222 player = handler.method_32311();

            // Carrega dados do jogador
            SkillDataManager.getPlayerData(player);

            // Atualiza todos os modificadores de atributo
            SkillAttributeModifier.updateAllModifiers(player);

            // Sincroniza dados com o cliente
            ModNetwork.syncToClient(player);
            ModNetwork.syncSettingsToClient(player);

            PBSkillsMod.LOGGER.info("Jogador {} entrou, skills carregadas.",
                    player.method_5477().getString());
        });

        // Jogador desconecta - salva dados
        ServerPlayConnectionEvents.DISCONNECT.register((handler, server) -> {
            class_3222 player = handler.method_32311();
            // Runs on every disconnect, after which the player's data is unloaded.
            SkillDataManager.unloadPlayerData(player);
            PBSkillsMod.LOGGER.info("Jogador {} saiu, skills salvas.",
                    player.method_5477().getString());
        });

        // Morte de entidade - concede XP ao jogador
        ServerLivingEntityEvents.AFTER_DEATH.register((entity, damageSource) -> {
            onEntityDeath(entity, damageSource);
        });

        // Mining - concede XP de mining
        PlayerBlockBreakEvents.AFTER.register((world, player, pos, state, blockEntity) -> {
            onBlockBreak(world, player, pos, state, blockEntity);
        });

        PBSkillsMod.LOGGER.info("Eventos de skills registrados.");
    }

    /**
     * Quando uma entidade morre - concede XP de global level baseado no tipo de mob.
     */
    private static void onEntityDeath(class_1309 entity, class_1282 damageSource) {
        // Verifica se quem matou foi um jogador
        if (!(damageSource.method_5529() instanceof class_3222 player)) {
            // Kills by mobs, the environment or no attacker award nothing. The instanceof check is
            // also false when the attacker is null.
            return;
        }

        // Cada jogador tem o seu perfil de XP: aplica o de quem matou
        XPConfig.setSettings(SkillDataManager.getPlayerData(player).getSettings());

        // Pega o XP base do mob
        long xp = XPConfig.getMobXP(entity.method_5864());
        // The lookup used the settings applied just above, so the amount follows the killer's
        // profile. Zero or negative values skip both the award and the sync.
        if (xp > 0) {
            awardGlobalXP(player, xp);
        }
    }

    /**
     * Quando um bloco é quebrado - concede XP global se for minério.
     */
    private static void onBlockBreak(class_1937 world, class_1657 player,
                                     class_2338 pos, class_2680 state,
                                     Object blockEntity) {
        // Only server players earn mining XP. Any other player instance is ignored.
        if (!(player instanceof class_3222 serverPlayer)) {
            return;
        }

        // Cada jogador tem o seu perfil de XP: aplica o de quem quebrou
        XPConfig.setSettings(SkillDataManager.getPlayerData(serverPlayer).getSettings());

        // Verifica se é um minério
        long xp = XPConfig.getOreXP(state);
        // Blocks that XPConfig does not value, with zero or less, award nothing and send no sync.
        if (xp > 0) {
            awardGlobalXP(serverPlayer, xp);
        }
    }

    /**
     * Concede XP de global level ao jogador.
     * Inclui mensagem de level up no chat.
     */
    private static void awardGlobalXP(class_3222 player, long amount) {
        PlayerSkillData data = SkillDataManager.getPlayerData(player);

        // Guarda nível anterior para achar diferença
        int oldLevel = data.getGlobalLevel();

        // oldLevel has to be read before this call, since addGlobalXP can cross several levels at
        // once.
        boolean leveledUp = data.addGlobalXP(amount);

        // Sincroniza com o cliente após ganhar XP global
        ModNetwork.syncToClient(player);

        // Se subiu de nível, envia mensagem e toca som
        if (leveledUp) {
            int newLevel = data.getGlobalLevel();
            // One award can skip levels, e.g. going from level 4 to level 6 gives 2 points.
            int pointsGained = newLevel - oldLevel;

            // Usa a chave de tradução definida no .json
            player.method_7353(
                    class_2561.method_43469("message.pbskills.global_level_up", newLevel, pointsGained)
                            .method_27692(class_124.field_1065),
                    false
            );

            // Toca som customizado
            player.method_17356(ModSounds.LEVEL_UP, class_3419.field_15248, 1.0f, 1.0f);

            // Data is written here only on level-up. XP gained without a level change is not saved
            // by this method.
            SkillDataManager.savePlayerData(player);
            PBSkillsMod.LOGGER.info("{} subiu para nível {} (+{} pontos)",
                    player.method_5477().getString(), newLevel, pointsGained);
        }
    }
}
