// Stand-in for Minecraft's BlockTags (intermediary class_3481): the ore tags PB-Skills reads, with the
// vanilla blocks in each.
package net.minecraft;

import java.util.Arrays;
import java.util.stream.Collectors;

public class class_3481 {

    public static final class_6862<class_2248> field_29193 = of("coal_ores", "coal_ore", "deepslate_coal_ore");
    public static final class_6862<class_2248> field_29195 = of("copper_ores", "copper_ore", "deepslate_copper_ore");
    public static final class_6862<class_2248> field_28988 = of("iron_ores", "iron_ore", "deepslate_iron_ore");
    public static final class_6862<class_2248> field_23062 = of("gold_ores", "gold_ore", "nether_gold_ore", "deepslate_gold_ore");
    public static final class_6862<class_2248> field_28991 = of("lapis_ores", "lapis_ore", "deepslate_lapis_ore");
    public static final class_6862<class_2248> field_28990 = of("redstone_ores", "redstone_ore", "deepslate_redstone_ore");
    public static final class_6862<class_2248> field_28989 = of("diamond_ores", "diamond_ore", "deepslate_diamond_ore");
    public static final class_6862<class_2248> field_29194 = of("emerald_ores", "emerald_ore", "deepslate_emerald_ore");

    /**
     * The member blocks are fixed here, while Minecraft's tag keys hold only an id and get their
     * blocks from data packs.
     */
    private static class_6862<class_2248> of(String tag, String... blocks) {
        return new class_6862<>(class_2960.method_60655("minecraft", tag), Arrays.stream(blocks)
                .map(block -> class_2960.method_60655("minecraft", block)).collect(Collectors.toSet()));
    }
}
