package com.pb.skills.data;

import com.pb.skills.PBSkillsMod;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.minecraft.class_1657;
import net.minecraft.class_2487;
import net.minecraft.class_2505;
import net.minecraft.class_2507;
import net.minecraft.class_5218;
import net.minecraft.server.MinecraftServer;

/**
 * Gerenciador de dados de skills dos jogadores.
 * Persiste dados em arquivos separados por jogador.
 */
public class SkillDataManager {

    private static final String DATA_FOLDER = "pbskills";
    private static final String FILE_EXTENSION = ".dat";

    // Cache em memória dos dados dos jogadores
    private static final Map<UUID, PlayerSkillData> playerData = new HashMap<>();

    // Caminho base para salvar dados
    private static File dataFolder;

    /**
     * Inicializa o gerenciador, registrando os eventos de ciclo de vida do servidor.
     */
    public static void initialize() {
        ServerLifecycleEvents.SERVER_STARTING.register(SkillDataManager::onServerStarting);
        ServerLifecycleEvents.SERVER_STOPPING.register(SkillDataManager::onServerStopping);

        PBSkillsMod.LOGGER.info("SkillDataManager inicializado.");
    }

    private static void onServerStarting(MinecraftServer server) {
        // Cria pasta de dados
        dataFolder = new File(server.method_27050(class_5218.field_24188).toFile(), DATA_FOLDER);
        if (!dataFolder.exists()) {
            dataFolder.mkdirs();
        }
        PBSkillsMod.LOGGER.info("Pasta de dados: {}", dataFolder.getAbsolutePath());
    }

    private static void onServerStopping(MinecraftServer server) {
        // Salva todos os dados antes de fechar
        saveAll();
        playerData.clear();
    }

    /**
     * Obtém os dados de skill de um jogador.
     */
    public static PlayerSkillData getPlayerData(class_1657 player) {
        return getPlayerData(player.method_5667());
    }

    /**
     * Obtém os dados de skill de um jogador pelo UUID.
     */
    public static PlayerSkillData getPlayerData(UUID playerId) {
        // A missing or unreadable file yields fresh default data. That data is cached like loaded
        // data, and the next save writes it to disk.
        return playerData.computeIfAbsent(playerId, id -> {
            // Tenta carregar do arquivo
            PlayerSkillData data = loadPlayerData(id);
            return data != null ? data : new PlayerSkillData();
        });
    }

    /**
     * Carrega dados de um jogador do arquivo.
     */
    private static PlayerSkillData loadPlayerData(UUID playerId) {
        // loadPlayerData returns null until onServerStarting has set dataFolder. savePlayerData
        // likewise skips writing until then.
        if (dataFolder == null) {
            PBSkillsMod.LOGGER.warn("Pasta de dados não inicializada!");
            return null;
        }

        // One file per player, named by UUID with a .dat extension.
        File file = new File(dataFolder, playerId.toString() + FILE_EXTENSION);
        if (!file.exists()) {
            return null;
        }

        try {
            class_2487 nbt = class_2507.method_30613(file.toPath(),
                    class_2505.method_53898());
            PlayerSkillData data = new PlayerSkillData();
            data.readNbt(nbt);
            PBSkillsMod.LOGGER.debug("Dados carregados para jogador: {}", playerId);
            return data;
        } catch (IOException e) {
            PBSkillsMod.LOGGER.error("Erro ao carregar dados do jogador: {}", playerId, e);
            // Guarda o arquivo ilegível à parte, para que o próximo save não o sobrescreva
            file.renameTo(new File(dataFolder, file.getName() + ".corrupt"));
            return null;
        }
    }

    /**
     * Salva dados de um jogador no arquivo.
     */
    public static void savePlayerData(UUID playerId) {
        PlayerSkillData data = playerData.get(playerId);
        // Only cached players are written. An uncached UUID produces no file.
        if (data == null || dataFolder == null) {
            return;
        }

        File file = new File(dataFolder, playerId.toString() + FILE_EXTENSION);
        try {
            class_2487 nbt = new class_2487();
            data.writeNbt(nbt);
            class_2507.method_30614(nbt, file.toPath());
            PBSkillsMod.LOGGER.debug("Dados salvos para jogador: {}", playerId);
        } catch (IOException e) {
            // Failures are only logged. The in-memory data stays cached and is retried on the next
            // save.
            PBSkillsMod.LOGGER.error("Erro ao salvar dados do jogador: {}", playerId, e);
        }
    }

    /**
     * Salva dados de um jogador.
     */
    public static void savePlayerData(class_1657 player) {
        savePlayerData(player.method_5667());
    }

    /**
     * Salva todos os dados em cache.
     */
    public static void saveAll() {
        PBSkillsMod.LOGGER.info("Salvando dados de {} jogadores...", playerData.size());
        for (UUID playerId : playerData.keySet()) {
            savePlayerData(playerId);
        }
    }

    /**
     * Remove dados de um jogador da memória (após salvar).
     */
    public static void unloadPlayerData(UUID playerId) {
        // Saving must come first, because savePlayerData reads from the cache that the next line
        // clears.
        savePlayerData(playerId);
        playerData.remove(playerId);
    }

    /**
     * Remove dados de um jogador da memória (após salvar).
     */
    public static void unloadPlayerData(class_1657 player) {
        unloadPlayerData(player.method_5667());
    }

    // ========== Métodos de conveniência ==========

    /**
     * Adiciona XP global a um jogador.
     */
    public static boolean addGlobalXP(class_1657 player, long amount) {
        PlayerSkillData data = getPlayerData(player);
        boolean leveledUp = data.addGlobalXP(amount);
        // Data is written to disk only when the player levels up. Other XP gains persist on the
        // next save, unload or server stop.
        if (leveledUp) {
            savePlayerData(player);
        }
        return leveledUp;
    }

    /**
     * Retorna o level da skill.
     */
    public static int getLevel(class_1657 player, String skillId) {
        return getPlayerData(player).getLevel(skillId);
    }

    /**
     * Retorna o level global do jogador.
     */
    public static int getGlobalLevel(class_1657 player) {
        return getPlayerData(player).getGlobalLevel();
    }
}
