// Stand-in for Minecraft's EntityType (intermediary class_1299): the vanilla types PB-Skills names, each
// registered in Registries.ENTITY_TYPE under its id. Any other id is registered when first asked for.
package net.minecraft;

/**
 * A type here carries only its path, unlike Minecraft's entity types, which also hold their spawn
 * group, size and the factory that builds the entity.
 */
public class class_1299<T> {

    public static final class_1299<?> field_6132 = of("chicken");
    public static final class_1299<?> field_6140 = of("rabbit");
    public static final class_1299<?> field_6108 = of("bat");
    public static final class_1299<?> field_6093 = of("pig");
    public static final class_1299<?> field_6085 = of("cow");
    public static final class_1299<?> field_6115 = of("sheep");
    public static final class_1299<?> field_6143 = of("mooshroom");
    public static final class_1299<?> field_6139 = of("horse");
    public static final class_1299<?> field_6067 = of("donkey");
    public static final class_1299<?> field_6057 = of("mule");
    public static final class_1299<?> field_6074 = of("llama");
    public static final class_1299<?> field_6055 = of("wolf");
    public static final class_1299<?> field_16281 = of("cat");
    public static final class_1299<?> field_6081 = of("ocelot");
    public static final class_1299<?> field_17943 = of("fox");
    public static final class_1299<?> field_6146 = of("panda");
    public static final class_1299<?> field_6042 = of("polar_bear");
    public static final class_1299<?> field_6113 = of("turtle");
    public static final class_1299<?> field_6087 = of("dolphin");
    public static final class_1299<?> field_6114 = of("squid");
    public static final class_1299<?> field_28402 = of("glow_squid");
    public static final class_1299<?> field_6070 = of("cod");
    public static final class_1299<?> field_6073 = of("salmon");
    public static final class_1299<?> field_6111 = of("tropical_fish");
    public static final class_1299<?> field_6062 = of("pufferfish");
    public static final class_1299<?> field_28315 = of("axolotl");
    public static final class_1299<?> field_30052 = of("goat");
    public static final class_1299<?> field_37419 = of("frog");
    public static final class_1299<?> field_37420 = of("tadpole");
    public static final class_1299<?> field_38384 = of("allay");
    public static final class_1299<?> field_40116 = of("camel");
    public static final class_1299<?> field_42622 = of("sniffer");
    public static final class_1299<?> field_47754 = of("armadillo");
    public static final class_1299<?> field_20346 = of("bee");
    public static final class_1299<?> field_6104 = of("parrot");
    public static final class_1299<?> field_6077 = of("villager");
    public static final class_1299<?> field_17713 = of("wandering_trader");
    public static final class_1299<?> field_6147 = of("iron_golem");
    public static final class_1299<?> field_6047 = of("snow_golem");
    public static final class_1299<?> field_6051 = of("zombie");
    public static final class_1299<?> field_6054 = of("zombie_villager");
    public static final class_1299<?> field_6071 = of("husk");
    public static final class_1299<?> field_6123 = of("drowned");
    public static final class_1299<?> field_6137 = of("skeleton");
    public static final class_1299<?> field_6098 = of("stray");
    public static final class_1299<?> field_49148 = of("bogged");
    public static final class_1299<?> field_6079 = of("spider");
    public static final class_1299<?> field_6084 = of("cave_spider");
    public static final class_1299<?> field_6046 = of("creeper");
    public static final class_1299<?> field_6069 = of("slime");
    public static final class_1299<?> field_6125 = of("silverfish");
    public static final class_1299<?> field_6128 = of("endermite");
    public static final class_1299<?> field_6078 = of("phantom");
    public static final class_1299<?> field_6145 = of("witch");
    public static final class_1299<?> field_6105 = of("pillager");
    public static final class_1299<?> field_6117 = of("vindicator");
    public static final class_1299<?> field_6090 = of("evoker");
    public static final class_1299<?> field_6059 = of("vex");
    public static final class_1299<?> field_6134 = of("ravager");
    public static final class_1299<?> field_6065 = of("illusioner");
    public static final class_1299<?> field_6050 = of("zombified_piglin");
    public static final class_1299<?> field_22281 = of("piglin");
    public static final class_1299<?> field_25751 = of("piglin_brute");
    public static final class_1299<?> field_21973 = of("hoglin");
    public static final class_1299<?> field_23696 = of("zoglin");
    public static final class_1299<?> field_6099 = of("blaze");
    public static final class_1299<?> field_6107 = of("ghast");
    public static final class_1299<?> field_6102 = of("magma_cube");
    public static final class_1299<?> field_6076 = of("wither_skeleton");
    public static final class_1299<?> field_23214 = of("strider");
    public static final class_1299<?> field_6091 = of("enderman");
    public static final class_1299<?> field_6109 = of("shulker");
    public static final class_1299<?> field_6118 = of("guardian");
    public static final class_1299<?> field_6086 = of("elder_guardian");
    public static final class_1299<?> field_38095 = of("warden");
    public static final class_1299<?> field_6116 = of("ender_dragon");
    public static final class_1299<?> field_6119 = of("wither");
    public static final class_1299<?> field_47244 = of("breeze");
    public static final class_1299<?> field_6097 = of("player");

    private final String path;

    private class_1299(String path) {
        this.path = path;
    }

    public String method_5882() {
        return "entity.minecraft." + path;
    }

    /** The type registered as minecraft:PATH, registering it if no type is there yet. */
    public static class_1299<?> of(String path) {
        class_2960 id = class_2960.method_60655("minecraft", path);
        class_1299<?> type = class_7923.field_41177.get(id);
        // Any path is accepted and registered on first use, so a misspelt id such as "zombi" still
        // yields a type here, whereas Minecraft's entity types are fixed once its registries are
        // frozen and an unknown id finds none.
        return type != null ? type : class_2378.method_10230(class_7923.field_41177, id, new class_1299<>(path));
    }
}
