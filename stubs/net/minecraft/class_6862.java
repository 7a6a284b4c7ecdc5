// Stand-in for Minecraft's TagKey (intermediary class_6862): the tag's id with its vanilla entries.
package net.minecraft;

import java.util.Set;

public record class_6862<T>(class_2960 id, Set<class_2960> entries) {
}
