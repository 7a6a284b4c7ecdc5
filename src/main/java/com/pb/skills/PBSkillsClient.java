/*
 * Client-only entry point (per @Environment) that logs start, registers the client network
 * handlers, then the key bindings, then the HUD, in that order, and logs when done.
 */
package com.pb.skills;

import com.pb.skills.gui.SkillHud;
import com.pb.skills.keybind.ModKeybinds;
import com.pb.skills.network.ModNetworkClient;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/**
 * PB-Skills Client Initializer
 */
@Environment(EnvType.CLIENT)
public class PBSkillsClient implements ClientModInitializer {

    @Override
    public void onInitializeClient() {
        PBSkillsMod.LOGGER.info("PB-Skills Client inicializando...");

        // Registrar handlers de rede do cliente
        ModNetworkClient.register();

        // Registrar keybinds
        ModKeybinds.register();

        // Registrar HUD
        SkillHud.register();

        PBSkillsMod.LOGGER.info("PB-Skills Client carregado!");
    }
}
