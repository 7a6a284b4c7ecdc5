// Stand-in for Minecraft's ClickableWidget (intermediary class_339): a rectangle that takes left clicks while active.
package net.minecraft;

public abstract class class_339 {

    protected final int x;
    protected final int y;
    protected final int width;
    protected final int height;
    protected final class_2561 message;
    public boolean field_22763 = true;

    protected class_339(int x, int y, int width, int height, class_2561 message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    /**
     * Unlike Minecraft, there is no visibility check and no click sound; only a left click counts.
     */
    boolean mouseClicked(class_11909 click) {
        if (field_22763 && click.method_74245() == 0 && click.comp_4798() >= x && click.comp_4799() >= y
                && click.comp_4798() < x + width && click.comp_4799() < y + height) {
            onClick();
            return true;
        }
        return false;
    }

    protected abstract void onClick();

    protected abstract void render(class_332 context);
}
