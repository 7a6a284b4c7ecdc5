// Stand-in for Minecraft's NbtElement (intermediary class_2520): the type of a value in a compound.
package net.minecraft;

public interface class_2520 {
}
