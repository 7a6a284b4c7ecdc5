// Stand-in for Minecraft's EntityAttribute (intermediary class_1320): used as a type only.
package net.minecraft;

public class class_1320 {
}
