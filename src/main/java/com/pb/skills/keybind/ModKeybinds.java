package com.pb.skills.keybind;

import com.pb.skills.PBSkillsMod;
import com.pb.skills.data.ClientSkillData;
import com.pb.skills.gui.SkillScreen;
import com.pb.skills.gui.TutorialScreen;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3675;

import org.lwjgl.glfw.GLFW;

/**
 * Gerencia os atalhos de teclado do mod
 */
@Environment(EnvType.CLIENT)
public class ModKeybinds {

    // Keybinds padrão
    private static class_304 openSkillsKey;
    private static class_304 toggleHudKey;
    /**
     * All three stay null until register() runs. The getters, text helpers and key polls read them
     * without checks.
     */
    private static class_304 openTutorialKey;

    // Categoria dos keybinds no menu de controles
    private static final class_304.class_11900 CATEGORY = class_304.class_11900.method_74698(
        class_2960.method_60655(PBSkillsMod.MOD_ID, "keybinds")
    );

    /**
     * Registra os keybinds
     */
    public static void register() {
        // Tecla para abrir menu de skills (K por padrão)
        openSkillsKey = KeyBindingHelper.registerKeyBinding(
            new class_304(
                "key.pbskills.open_skills",
                class_3675.class_307.field_1668,
                GLFW.GLFW_KEY_K,
                CATEGORY
            )
        );

        // Tecla para ligar/desligar o HUD (O por padrão)
        toggleHudKey = KeyBindingHelper.registerKeyBinding(
            new class_304(
                "key.pbskills.toggle_hud",
                class_3675.class_307.field_1668,
                GLFW.GLFW_KEY_O,
                CATEGORY
            )
        );

        // Tecla para abrir tutorial (U por padrão)
        openTutorialKey = KeyBindingHelper.registerKeyBinding(
            new class_304(
                "key.pbskills.open_tutorial",
                class_3675.class_307.field_1668,
                GLFW.GLFW_KEY_U,
                CATEGORY
            )
        );

        // Registrar evento de tick para verificar teclas
        ClientTickEvents.END_CLIENT_TICK.register(ModKeybinds::onClientTick);

        PBSkillsMod.LOGGER.info("Keybinds registrados.");
    }

    /**
     * Verifica se as teclas foram pressionadas
     */
    private static void onClientTick(class_310 client) {
        // Returns before any key is read while field_1724 is null.
        if (client.field_1724 == null) {
            return;
        }

        // Verificar tecla de abrir skills
        while (openSkillsKey.method_1436()) {
            openSkillScreen(client);
        }

        // Verificar tecla de toggle HUD
        while (toggleHudKey.method_1436()) {
            toggleHud(client);
        }

        // Verificar tecla de abrir tutorial
        while (openTutorialKey.method_1436()) {
            openTutorialScreen(client);
        }
    }

    /**
     * Abre ou fecha a tela de skills
     */
    private static void openSkillScreen(class_310 client) {
        // Fechar se a tela de skills já estiver aberta
        if (client.field_1755 instanceof SkillScreen) {
            client.method_1507(null); // Fechar a tela
        } else {
            client.method_1507(new SkillScreen());
        }
    }

    /**
     * Liga/desliga o HUD de skills
     */
    private static void toggleHud(class_310 client) {
        if (client.field_1724 != null) {
            ClientSkillData.toggleHud();
            String status = ClientSkillData.isHudVisible() ? "visível" : "oculta";
            PBSkillsMod.LOGGER.info("HUD de skills agora está {}", status);
        }
    }

    /**
     * Abre ou fecha a tela de tutorial
     */
    private static void openTutorialScreen(class_310 client) {
        // Fechar se a tela de tutorial já estiver aberta
        if (client.field_1755 instanceof TutorialScreen) {
            client.method_1507(null); // Fechar a tela
        } else {
            // A new instance is made each time, so scrolling starts at the top and the close
            // debounce starts unarmed.
            client.method_1507(new TutorialScreen());
        }
    }

    /**
     * Retorna o keybind para abrir skills
     */
    public static class_304 getOpenSkillsKey() {
        return openSkillsKey;
    }

    /**
     * Retorna o keybind para toggle HUD
     */
    public static class_304 getToggleHudKey() {
        return toggleHudKey;
    }

    /**
     * Retorna o keybind para abrir tutorial
     */
    public static class_304 getOpenTutorialKey() {
        return openTutorialKey;
    }

    /**
     * Retorna o texto da tecla configurada para abrir skills
     */
    public static class_2561 getOpenSkillsKeyText() {
        return openSkillsKey.method_16007();
    }

    /**
     * Retorna o texto da tecla configurada para toggle HUD
     */
    public static class_2561 getToggleHudKeyText() {
        return toggleHudKey.method_16007();
    }

    /**
     * Retorna o texto da tecla configurada para abrir tutorial
     */
    public static class_2561 getTutorialKeyText() {
        return openTutorialKey.method_16007();
    }

    /**
     * Verifica se a tecla de abrir skills está pressionada (polling direto)
     */
    public static boolean isOpenSkillsKeyPressed(long windowHandle) {
        // Uses the same live polling as isTutorialKeyPressed, for the skills key.
        class_3675.class_306 boundKey = 
            class_3675.method_15981(openSkillsKey.method_1428());
        return GLFW.glfwGetKey(windowHandle, boundKey.method_1444()) == GLFW.GLFW_PRESS;
    }

    /**
     * Verifica se a tecla de tutorial está pressionada (polling direto)
     */
    public static boolean isTutorialKeyPressed(long windowHandle) {
        // Reads the live GLFW state of whatever key is bound now, unaffected by the presses
        // drained in onClientTick. TutorialScreen polls this every tick to close itself.
        class_3675.class_306 boundKey = 
            class_3675.method_15981(openTutorialKey.method_1428());
        return GLFW.glfwGetKey(windowHandle, boundKey.method_1444()) == GLFW.GLFW_PRESS;
    }
}
