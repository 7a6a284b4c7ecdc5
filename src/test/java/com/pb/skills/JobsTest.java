package com.pb.skills;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.pb.skills.data.ClientSkillData;
import com.pb.skills.data.PlayerSkillData;
import com.pb.skills.data.SkillDataManager;
import com.pb.skills.data.XPConfig;
import com.pb.skills.gui.HudPositionScreen;
import com.pb.skills.gui.SettingsScreen;
import com.pb.skills.gui.SkillScreen;
import com.pb.skills.gui.TutorialScreen;
import com.pb.skills.keybind.ModKeybinds;
import com.pb.skills.network.ModNetworkClient;
import com.pb.skills.skill.SkillCategory;
import com.pb.skills.skill.SkillRegistry;
import com.pb.skills.skill.impl.combat.StrengthSkill;
import com.pb.skills.sound.ModSounds;

import host.Game;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import net.minecraft.class_2487;
import net.minecraft.class_2505;
import net.minecraft.class_2507;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_7923;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * One test a job, each from the start the game makes: the mod's entrypoints from fabric.mod.json (once per
 * process), a server on a world of its own, and a player who joins a client at its defaults.
 * Coordinates are those of the mod's layout on the default 960x540 window.
 */
class JobsTest {

    // Skill screen
    private static final int PLUS_X = 625;
    private static final int MINUS_X = 600;
    private static final int RESET_X = 560;
    private static final int ROW_X = 400;
    private static final int FIRST_ROW_Y = 125;
    private static final int ROW_HEIGHT = 52;
    private static final int TABS_Y = 20;
    private static final int SURVIVAL_TAB_X = 520;
    private static final int SETTINGS_TAB_X = 600;
    private static final int[] RESET_ALL = {600, 55};
    private static final int[] RESET_CATEGORY = {330, 478};
    private static final int[] ADJUST_HUD = {600, 478};
    private static final int[] ELSEWHERE = {100, 300};
    // Settings screen
    private static final int[] HUD_FIELD = {450, 80};
    private static final int[] EASY = {360, 125};
    private static final int[] HARD = {515, 125};
    private static final int[] CUSTOM = {590, 125};
    private static final int[] ORES = {520, 160};
    private static final int[] SAVE = {430, 490};
    private static final int[] CANCEL = {520, 490};
    private static final int VALUE_PLUS_X = 620;
    // HUD position screen
    private static final int[] HUD_SAVE = {350, 515};
    private static final int[] HUD_RESET = {460, 515};
    private static final int[] HUD_CANCEL = {570, 515};

    @TempDir
    Path world;
    private Game game;
    private class_3222 player;

    /**
     * Client state and XP values are static, so they carry over from one test to the next; both go
     * back to defaults before a new server starts on this test's world.
     */
    @BeforeEach
    void start() {
        freshClient();
        XPConfig.reset();
        game = new Game(world, 960, 540);
        game.startServer();
        player = game.join("Alex");
        // A first join opens the tutorial by itself, so it is closed here and every test starts
        // with no screen open.
        if (game.client().field_1755 instanceof TutorialScreen) {
            game.key("ESC");
        }
    }

    @AfterEach
    void stop() {
        if (game.server() != null) {
            game.stopServer();
        }
    }

    /** A client process starts with the client's own state at its defaults. */
    private void freshClient() {
        ClientSkillData.resetHudPosition();
        ClientSkillData.setHudVisible(true);
        class_310.method_1551().field_1690.field_1842 = false;
    }

    /**
     * Leaving drops the client's state; joining again under the same name brings back the same
     * player's save.
     */
    private void rejoin(String name) {
        game.leave();
        player = game.join(name);
    }

    private PlayerSkillData data() {
        return SkillDataManager.getPlayerData(player);
    }

    /**
     * true kills with the player as attacker; villagersKillsWithoutAttackerAndUnlistedMobs shows
     * that false gives no XP.
     */
    private void kill(String entity, int times) {
        for (int i = 0; i < times; i++) {
            game.kill(entity, true);
        }
    }

    private void click(int[] at) {
        game.click(at[0], at[1]);
    }

    /**
     * Rows sit ROW_HEIGHT apart from FIRST_ROW_Y, so row 5 is clicked at y 125 + 5 × 52 = 385.
     */
    private void clickSkill(int x, int row) {
        game.click(x, FIRST_ROW_Y + row * ROW_HEIGHT);
    }

    /**
     * A render line reads text x,y "…"; this keeps what lies between the first quote and the last
     * character, so text 11,11 "Lv 1" gives Lv 1.
     */
    private List<String> texts() {
        return game.render().stream().filter(line -> line.startsWith("text "))
                .map(line -> line.substring(line.indexOf('"') + 1, line.length() - 1)).toList();
    }

    /**
     * Matches the whole text, so "Zombie" does not find "Zombified piglin". Gives the first such
     * render line, or null when the text is not drawn.
     */
    private String drawn(String text) {
        return game.render().stream().filter(line -> line.endsWith(" \"" + text + "\"")).findFirst().orElse(null);
    }

    @Test
    void startRegistersTheSkillsSoundsKeysAndDataFolder() {
        assertEquals(18, SkillRegistry.count());
        assertEquals(ModSounds.LEVEL_UP, class_7923.field_41172.get(class_2960.method_60655("pbskills", "level_up")));
        assertEquals("K O U", ModKeybinds.getOpenSkillsKeyText().getString() + " "
                + ModKeybinds.getToggleHudKeyText().getString() + " " + ModKeybinds.getTutorialKeyText().getString());
        assertTrue(Files.isDirectory(world.resolve("pbskills")));
    }

    @Test
    void joinLeaveAndStopKeepThePlayersData() {
        // A zombie gives 10 XP by default, so 5 kills make 50 XP: global level 1 and one point,
        // spent here on strength.
        kill("minecraft:zombie", 5);
        game.key("K");
        clickSkill(PLUS_X, 0);
        // Leaving writes the save, named after player.method_5667().
        game.leave();
        assertTrue(Files.exists(world.resolve("pbskills/" + player.method_5667() + ".dat")));

        player = game.join("Alex");
        assertEquals(50, data().getGlobalXP());
        assertTrue(game.attrs().contains("attack_damage pbskills:strength_attack_damage 0.13333333333333333 ADD_MULTIPLIED_BASE"));
        // The client learns the level on joining as well.
        assertEquals(1, ClientSkillData.getLevel("strength"));

        game.kill("minecraft:zombie", true);
        // The sixth kill's XP outlasts a full server restart: 60.
        game.stopServer();
        game.startServer();
        player = game.join("Alex");
        assertEquals(60, data().getGlobalXP());
    }

    @Test
    void anEditedSaveIsResetToDefaults() throws Exception {
        kill("minecraft:zombie", 5);
        game.leave();
        Path save = world.resolve("pbskills/" + player.method_5667() + ".dat");
        class_2487 nbt = class_2507.method_30613(save, class_2505.method_53898());
        // Changing only GlobalXP in the file is enough for the whole save to load as defaults, on
        // the server and on the client.
        nbt.method_10544("GlobalXP", 1_000_000L);
        class_2507.method_30614(nbt, save);

        player = game.join("Alex");
        assertEquals(0, data().getGlobalXP());
        assertEquals(0, ClientSkillData.getGlobalLevel());

        // A save that can't be read is kept aside, not written over on leaving
        game.leave();
        // Only the first 20 bytes are kept, which leaves a file that can't be read.
        byte[] damaged = Arrays.copyOf(Files.readAllBytes(save), 20);
        Files.write(save, damaged);
        player = game.join("Alex");
        game.leave();
        assertArrayEquals(damaged, Files.readAllBytes(world.resolve("pbskills/" + player.method_5667() + ".dat.corrupt")));
    }

    @Test
    void killsGiveXpAndALevelUpTellsThePlayer() {
        // Ten kills at 10 XP make 100 XP, which is level 1, since level 2 needs 101. That means
        // one message and one sound, and 100 − 50 = 50 XP within level 1.
        kill("minecraft:zombie", 10);
        assertEquals(100, data().getGlobalXP());
        assertEquals(List.of("Global level 1 reached! +1 skill points to spend."),
                player.messages.stream().map(m -> m.getString()).toList());
        assertEquals(List.of(ModSounds.LEVEL_UP), player.soundsHeard);
        assertEquals(1, ClientSkillData.getGlobalLevel());
        assertEquals(50, ClientSkillData.getGlobalXPInLevel());
    }

    @Test
    void villagersKillsWithoutAttackerAndUnlistedMobs() {
        // A villager gives nothing, nor does a zombie with no player as attacker; an unlisted mob
        // such as a skeleton horse gives 8.
        kill("minecraft:villager", 1);
        game.kill("minecraft:zombie", false);
        assertEquals(0, data().getGlobalXP());
        kill("minecraft:skeleton_horse", 1);
        assertEquals(8, data().getGlobalXP());
    }

    @Test
    void oresGiveXpAndOtherBlocksNothing() {
        // Stone gives nothing; a deepslate diamond ore gives 50.
        game.breakBlock("minecraft:stone");
        assertEquals(0, data().getGlobalXP());
        game.breakBlock("minecraft:deepslate_diamond_ore");
        assertEquals(50, data().getGlobalXP());
    }

    @Test
    void plusAndMinusChangeTheModifiersThroughTheServer() throws Exception {
        // 11 kills make 110 XP: level 2 and two points, one each for strength (row 0) and
        // constitution (row 5) of the first tab.
        kill("minecraft:zombie", 11);
        game.key("K");
        clickSkill(PLUS_X, 0);
        clickSkill(PLUS_X, 5);
        assertEquals(List.of(
                "max_health pbskills:constitution_max_health 0.06666666666666667 ADD_MULTIPLIED_BASE",
                "attack_damage pbskills:strength_attack_damage 0.13333333333333333 ADD_MULTIPLIED_BASE",
                "armor pbskills:constitution_armor 0.6666666666666666 ADD_VALUE"), game.attrs());
        assertTrue(texts().containsAll(List.of("Lv 1/20", "+13%", "Points: 0")));
        // The point reaches the save file at once, without leaving.
        class_2487 saved = class_2507.method_30613(world.resolve("pbskills/" + player.method_5667() + ".dat"), class_2505.method_53898());
        assertEquals(1, saved.method_10562("SkillAllocations").orElseThrow().method_10550("constitution").orElseThrow());

        // Minus takes the modifiers off and frees the point again.
        clickSkill(MINUS_X, 5);
        assertEquals(List.of("attack_damage pbskills:strength_attack_damage 0.13333333333333333 ADD_MULTIPLIED_BASE"), game.attrs());
        assertEquals(0, data().getLevel("constitution"));

        // The lower part of + is still +, and left of Reset is no longer Reset
        game.click(PLUS_X, FIRST_ROW_Y + 6);
        game.click(RESET_X - 30, FIRST_ROW_Y);
        // The freed point went to strength through the low click.
        assertEquals(2, data().getLevel("strength"));
    }

    @Test
    void theServerRefusesPointsItDoesNotHave() {
        game.key("K");
        clickSkill(PLUS_X, 0);
        ModNetworkClient.requestAllocatePoint("strength");
        kill("minecraft:zombie", 5);
        ModNetworkClient.requestAllocatePoint("flying");
        assertEquals(List.of(), game.attrs());
        assertEquals(1, data().getAvailableSkillPoints());
    }

    @Test
    void resetsGiveThePointsBackAfterAConfirmingClick() {
        // 16 kills make 160 XP: three points, as the count after Reset all shows.
        kill("minecraft:zombie", 16);
        game.key("K");
        clickSkill(PLUS_X, 0);
        clickSkill(PLUS_X, 1);
        // Speed is row 3 of the Survival tab; x 350 on the tab row goes back to the tab with
        // strength and fury.
        game.click(SURVIVAL_TAB_X, TABS_Y);
        clickSkill(PLUS_X, 3);
        game.click(350, TABS_Y);

        // Resetting a single skill needs no confirming click.
        clickSkill(RESET_X, 0);
        assertEquals(0, data().getLevel("strength"));

        // A category reset first arms itself and shows Confirm!; a click elsewhere disarms it and
        // brings back Reset Combat.
        click(RESET_CATEGORY);
        assertTrue(texts().contains("Confirm!"));
        click(ELSEWHERE);
        assertTrue(texts().contains("Reset Combat"));
        assertEquals(1, data().getLevel("fury"));
        click(RESET_CATEGORY);
        click(RESET_CATEGORY);
        assertEquals(0, data().getLevel("fury"));
        // Only this tab's skills are reset, so speed from Survival keeps its point.
        assertEquals(1, data().getLevel("speed"));

        // Reset all confirms the same way and returns every point.
        click(RESET_ALL);
        assertTrue(texts().contains("CONFIRM!"));
        click(RESET_ALL);
        assertEquals(3, data().getAvailableSkillPoints());
        assertEquals(List.of(), game.attrs());
    }

    @Test
    void pinnedSkillsShowOnTheHudUntilHidden() {
        // With nothing pinned the HUD draws nothing at all.
        assertEquals(List.of(), game.render());
        game.key("K");
        // A click on a row's name pins or unpins that skill.
        game.click(ROW_X, FIRST_ROW_Y);
        game.key("ESC");
        assertEquals(List.of("Lv 0", "0/50", "⚔ Strength", "Lv0", "  +0%"), texts());

        // O hides the HUD and shows it again; F1 hides it too; neither one unpins.
        game.key("O");
        assertEquals(List.of(), game.render());
        game.key("O");
        game.key("F1");
        assertEquals(List.of(), game.render());
        game.key("F1");
        assertTrue(data().isPinned("strength"));

        game.key("K");
        game.click(ROW_X, FIRST_ROW_Y);
        game.key("ESC");
        // Unpinning the last skill empties the HUD again.
        assertEquals(List.of(), game.render());
    }

    @Test
    void theHudPositionScreenMovesTheHud() {
        kill("minecraft:zombie", 5);
        game.key("K");
        click(ADJUST_HUD);
        assertInstanceOf(HudPositionScreen.class, game.client().field_1755);
        // The drag moves the HUD by 200,100, from 11,11 to 211,111.
        game.drag(10, 10, 210, 110);
        click(HUD_SAVE);
        assertInstanceOf(SkillScreen.class, game.client().field_1755);
        assertEquals("text 211,111 \"Lv 1\"", drawn("Lv 1"));
        assertEquals(List.of(211, 111), List.of(data().getHudX(), data().getHudY()));

        click(ADJUST_HUD);
        // A drag far off the screen stops at 868,414 on the 960x540 window.
        game.drag(215, 115, 5000, 5000);
        assertEquals("text 868,414 \"* Skill 1\"", drawn("* Skill 1"));
        // Cancel drops the unsaved move.
        click(HUD_CANCEL);
        assertEquals("text 211,111 \"Lv 1\"", drawn("Lv 1"));

        click(ADJUST_HUD);
        // Reset takes effect without Save: the Cancel after it still leaves 11,11, and the
        // position is no longer customized.
        click(HUD_RESET);
        click(HUD_CANCEL);
        assertEquals("text 11,11 \"Lv 1\"", drawn("Lv 1"));
        assertFalse(data().isHudPositionCustomized());
    }

    @Test
    void settingsChangeHudSlotsAndTheXpThatKillsGive() {
        game.key("K");
        game.click(SETTINGS_TAB_X, TABS_Y);
        assertInstanceOf(SettingsScreen.class, game.client().field_1755);
        click(HUD_FIELD);
        game.key("BACKSPACE");
        game.type("3");
        game.key("BACKSPACE");
        game.type("0");
        // Under HARD a zombie gives 5 XP instead of 10.
        click(HARD);
        click(SAVE);
        assertEquals(3, data().getMaxPinnedSkills());
        kill("minecraft:zombie", 1);
        assertEquals(5, data().getGlobalXP());

        game.click(SETTINGS_TAB_X, TABS_Y);
        // Custom starts from the current HARD values; the zombie's + raises 5 to 6, so the next
        // kill brings 5 + 6 = 11.
        click(CUSTOM);
        game.scroll(480, 300, -100);
        assertTrue(texts().contains("Zombified piglin"));
        // A line reads text x,y "Zombie", so index 2 after splitting on spaces and commas is y.
        int zombieY = Integer.parseInt(drawn("Zombie").split("[ ,]")[2]);
        game.click(VALUE_PLUS_X, zombieY + 3);
        click(SAVE);
        kill("minecraft:zombie", 1);
        assertEquals(11, data().getGlobalXP());

        game.click(SETTINGS_TAB_X, TABS_Y);
        click(ORES);
        assertTrue(texts().containsAll(List.of("Ore XP Values", "Coal Ore")));
        // EASY followed by Cancel saves nothing; a zombie still gives 6, making 11 + 6 = 17.
        click(EASY);
        click(CANCEL);
        kill("minecraft:zombie", 1);
        assertEquals(17, data().getGlobalXP());

        // The client starts anew on leaving, shows the saved profile, so saving again keeps it
        rejoin("Alex");
        game.key("K");
        game.click(SETTINGS_TAB_X, TABS_Y);
        // 17 + 6 = 23.
        click(SAVE);
        kill("minecraft:zombie", 1);
        assertEquals(23, data().getGlobalXP());

        // Alex's profile is his own: another player gets the XP of the default profile
        rejoin("Bea");
        kill("minecraft:zombie", 1);
        assertEquals(10, data().getGlobalXP());
    }

    @Test
    void theTutorialOpensOnceByItselfAndWithU() {
        game.key("K");
        game.click(ROW_X, FIRST_ROW_Y);
        game.key("ESC");
        rejoin("Bea");
        // Bea's first join opens the tutorial by itself and marks it seen at once.
        assertInstanceOf(TutorialScreen.class, game.client().field_1755);
        assertFalse(texts().contains("⚔ Strength"));
        assertTrue(data().hasTutorialSeen());
        assertTrue(texts().containsAll(List.of("What is PB-Skills?", "Press U or ESC to close")));
        assertTrue(texts().contains("K: open the skills screen"));
        assertFalse(texts().contains("Your level, skills and settings are saved with the world."));
        // Scrolling down shows the last line and hides the first.
        game.scroll(480, 270, -20);
        assertTrue(texts().contains("Your level, skills and settings are saved with the world."));
        assertFalse(texts().contains("What is PB-Skills?"));
        game.key("ESC");

        rejoin("Bea");
        // A second join opens nothing, but U still does.
        assertNull(game.client().field_1755);
        game.key("U");
        assertInstanceOf(TutorialScreen.class, game.client().field_1755);
    }

    @Test
    void theSkillScreenShowsTabsHeaderFooterAndScrolls() {
        // The first Game stops before a second one starts on the same world; at 300 pixels high,
        // the Survival list needs scrolling.
        game.stopServer();
        game = new Game(world, 960, 300);
        game.startServer();
        player = game.join("Alex");
        game.key("K");
        assertInstanceOf(SkillScreen.class, game.client().field_1755);
        assertTrue(texts().containsAll(List.of("Level 0", "Points: 0", "0 / 50 XP", "K: skills | O: HUD | U: tutorial")));

        game.click(SURVIVAL_TAB_X, TABS_Y);
        assertTrue(texts().contains("Acrobat"));
        assertFalse(texts().contains("Mastery"));
        game.scroll(480, 150, -10);
        assertTrue(texts().contains("Mastery"));
        assertFalse(texts().contains("Acrobat"));

        game.key("ESC");
        assertNull(game.client().field_1755);
    }

    @Test
    void otherCodeCanAddXpAndReadLevels() {
        // 101 XP is exactly level 2 (50 + 51), and the save is written at once.
        assertTrue(SkillDataManager.addGlobalXP(player, 101));
        assertEquals(2, SkillDataManager.getGlobalLevel(player));
        assertTrue(Files.exists(world.resolve("pbskills/" + player.method_5667() + ".dat")));
        data().allocatePoint("strength");
        assertEquals(1, SkillDataManager.getLevel(player, "strength"));
        assertEquals(StrengthSkill.INSTANCE, SkillRegistry.get("strength").orElseThrow());
        assertTrue(SkillRegistry.get("flying").isEmpty());
        assertEquals(18, SkillRegistry.getAll().size());
        // Registry order within the category.
        assertEquals(List.of("miner", "lumberjack", "excavator", "prospector", "diver"),
                SkillRegistry.getByCategory(SkillCategory.MINING).stream().map(s -> s.getId()).toList());
    }
}
