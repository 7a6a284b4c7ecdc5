// Stand-in for Minecraft's World (intermediary class_1937): used as a type only.
package net.minecraft;

public class class_1937 {
}
