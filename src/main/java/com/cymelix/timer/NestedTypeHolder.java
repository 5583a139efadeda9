package com.cymelix.timer;

/**
 * Groups small nested holder types; IntValueHolder wraps one immutable int.
 */
public class NestedTypeHolder {

    public static class IntValueHolder {
        public final int value;
        public IntValueHolder(int value) {
            this.value = value;
        }
    }

    public static class TypeOne {};
    public static class TypeTwo {};
    public static class TypeThree {};
    public static class TypeFour {};
    public static class TypeFive {};
    public static class TypeSix {};


}
