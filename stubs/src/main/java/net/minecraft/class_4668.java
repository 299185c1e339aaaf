// Stand-in for Minecraft's render phases (the game is not served here): the five that the overlay's layer names.
package net.minecraft;

public class class_4668 {
    public static final class_4668 field_29442 = new class_4668(), field_21370 = new class_4668(), field_21348 = new class_4668(),
            field_21345 = new class_4668(), field_21350 = new class_4668();
}
