// Stand-in for Minecraft's EntityAttributes (intermediary class_5134): the 1.21.9 attributes PB-Skills uses,
// with their ids. A player gets an instance of each.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_5134 {

    /**
     * Only these attributes exist here, while Minecraft registers more, such as gravity and scale,
     * so a player gets instances of these alone.
     */
    static final List<class_6880<class_1320>> ALL = new ArrayList<>();

    public static final class_6880<class_1320> field_23716 = register("max_health");
    public static final class_6880<class_1320> field_23719 = register("movement_speed");
    public static final class_6880<class_1320> field_23721 = register("attack_damage");
    public static final class_6880<class_1320> field_23722 = register("attack_knockback");
    public static final class_6880<class_1320> field_23723 = register("attack_speed");
    public static final class_6880<class_1320> field_23724 = register("armor");
    public static final class_6880<class_1320> field_23726 = register("luck");
    public static final class_6880<class_1320> field_23728 = register("jump_strength");
    public static final class_6880<class_1320> field_47758 = register("block_interaction_range");
    public static final class_6880<class_1320> field_47759 = register("entity_interaction_range");
    public static final class_6880<class_1320> field_47761 = register("step_height");
    public static final class_6880<class_1320> field_49076 = register("block_break_speed");
    public static final class_6880<class_1320> field_49077 = register("fall_damage_multiplier");
    public static final class_6880<class_1320> field_49079 = register("safe_fall_distance");
    public static final class_6880<class_1320> field_51576 = register("submerged_mining_speed");
    public static final class_6880<class_1320> field_51577 = register("sweeping_damage_ratio");
    public static final class_6880<class_1320> field_51578 = register("water_movement_efficiency");
    public static final class_6880<class_1320> field_51581 = register("mining_efficiency");
    public static final class_6880<class_1320> field_51583 = register("oxygen_bonus");

    private static class_6880<class_1320> register(String path) {
        class_6880<class_1320> entry = new class_6880<>(new class_5321<>(class_2960.method_60655("minecraft", path)));
        ALL.add(entry);
        return entry;
    }
}
