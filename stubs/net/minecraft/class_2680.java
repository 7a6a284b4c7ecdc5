// Stand-in for Minecraft's BlockState (intermediary class_2680): its block and the tags that hold it.
package net.minecraft;

public class class_2680 {

    private final class_2248 block;

    public class_2680(class_2248 block) {
        this.block = block;
    }

    /**
     * Only the entries fixed in the tag count here; Minecraft checks the tag as loaded, which data
     * packs can change.
     */
    public boolean method_26164(class_6862<class_2248> tag) {
        return tag.entries().contains(block.id);
    }

    public class_2248 method_26204() {
        return block;
    }
}
