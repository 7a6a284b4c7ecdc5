// Stand-in for Minecraft's NbtCompound (intermediary class_2487): typed values by key, with the 1.21.5
// getters that answer an Optional. Booleans are kept as bytes, as in real NBT.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

public class class_2487 implements class_2520 {

    /**
     * Keys keep insertion order here, so method_10541 lists them as they were put; Minecraft's
     * NbtCompound keeps its entries in a hash map with no set order.
     */
    final Map<String, Object> entries = new LinkedHashMap<>();

    public void method_10544(String key, long value) {
        entries.put(key, value);
    }

    public void method_10569(String key, int value) {
        entries.put(key, value);
    }

    public void method_10582(String key, String value) {
        entries.put(key, value);
    }

    public void method_10556(String key, boolean value) {
        entries.put(key, (byte) (value ? 1 : 0));
    }

    public void method_10566(String key, class_2520 element) {
        entries.put(key, element);
    }

    public boolean method_10545(String key) {
        return entries.containsKey(key);
    }

    public Optional<Long> method_10537(String key) {
        return number(key).map(Number::longValue);
    }

    public Optional<Integer> method_10550(String key) {
        return number(key).map(Number::intValue);
    }

    public Optional<String> method_10558(String key) {
        return entries.get(key) instanceof String value ? Optional.of(value) : Optional.empty();
    }

    public Optional<Boolean> method_10577(String key) {
        return number(key).map(value -> value.byteValue() != 0);
    }

    public Optional<class_2487> method_10562(String key) {
        return entries.get(key) instanceof class_2487 value ? Optional.of(value) : Optional.empty();
    }

    public Set<String> method_10541() {
        return entries.keySet();
    }

    private Optional<Number> number(String key) {
        return entries.get(key) instanceof Number value ? Optional.of(value) : Optional.empty();
    }
}
