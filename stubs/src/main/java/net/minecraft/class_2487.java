// Stand-in for Minecraft's NBT compound (the game is not served here): a map of named values.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_2487 {
    private final Map<String, Object> values = new HashMap<>();

    public void method_10567(String key, byte value) { values.put(key, value); }
    public byte method_10571(String key) { return values.get(key) instanceof Byte b ? b : 0; }
    public void method_10556(String key, boolean value) { method_10567(key, (byte) (value ? 1 : 0)); }
    public boolean method_10577(String key) { return method_10571(key) != 0; }
    public void method_10539(String key, int[] value) { values.put(key, value); }
    public int[] method_10561(String key) { return values.get(key) instanceof int[] a ? a : new int[0]; }
}
