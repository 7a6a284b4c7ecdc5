package com.pb.skills;

import com.pb.skills.data.SkillDataManager;
import com.pb.skills.event.SkillEvents;
import com.pb.skills.network.ModNetwork;
import com.pb.skills.skill.SkillRegistry;
import com.pb.skills.sound.ModSounds;

import net.fabricmc.api.ModInitializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * PB-Skills Mod
 * 
 * Um sistema de habilidades que dá poderes reais aos jogadores
 * através de modifiers de atributos.
 */
public class PBSkillsMod implements ModInitializer {
    /**
     * MOD_ID also names the shared logger, so every line logged through LOGGER is tagged with it.
     */
    public static final String MOD_ID = "pbskills";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    /**
     * Common initializer, run on both client and server. Sounds and the skill registry are set up
     * before the data manager, events and networking.
     */
    @Override
    public void onInitialize() {
        LOGGER.info("PB-Skills inicializando...");

        // Registrar sons
        ModSounds.register();

        // Inicializar sistema de skills
        SkillRegistry.initialize();

        // Inicializar gerenciador de dados
        SkillDataManager.initialize();

        // Registrar eventos
        SkillEvents.register();

        // Registrar networking
        ModNetwork.registerServer();

        LOGGER.info("PB-Skills carregado com sucesso!");
    }
}
