// Stand-in for Minecraft's Registries (intermediary class_7923): the two registries PB-Skills uses.
package net.minecraft;

public final class class_7923 {

    public static final class_7922<class_1299<?>> field_41177 = new class_7922<>();
    public static final class_2378<class_3414> field_41172 = new class_2378<>();
}
