// Stand-in for Minecraft's BlockEntity (intermediary class_2586): used as a type only.
package net.minecraft;

public class class_2586 {
}
