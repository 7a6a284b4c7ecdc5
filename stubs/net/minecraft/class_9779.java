// Stand-in for Minecraft's RenderTickCounter (intermediary class_9779): used as a type only.
package net.minecraft;

public interface class_9779 {
}
