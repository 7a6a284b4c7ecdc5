// Stand-in for Minecraft's SoundCategory enum (intermediary class_3419): only the constant PB-Skills uses.
package net.minecraft;

public enum class_3419 {
    field_15248 // PLAYERS
}
