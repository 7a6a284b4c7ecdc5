// Stand-in for Minecraft's Text interface (intermediary class_2561): only what PB-Skills calls.
package net.minecraft;

public interface class_2561 {

    static class_5250 method_43471(String key) {
        return new class_5250(null, key, new Object[0]);
    }

    static class_5250 method_43469(String key, Object... args) {
        return new class_5250(null, key, args);
    }

    static class_5250 method_43470(String string) {
        return new class_5250(string, null, null);
    }

    class_5250 method_27661();

    String getString();
}
