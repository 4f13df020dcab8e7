// Stand-in for Play services (not served here): its precondition helper.
package com.google.android.gms.common.internal;

public final class k_2 {
    public static void a(String message, boolean argument) {
        if (!argument) {
            throw new IllegalArgumentException(message);
        }
    }

    public static String f(String message, String value) {
        if (value == null || value.isEmpty()) {
            throw new IllegalArgumentException(message);
        }
        return value;
    }

    public static <T> T h(T reference) {
        if (reference == null) {
            throw new NullPointerException("null reference");
        }
        return reference;
    }

    public static void j(String message, boolean state) {
        if (!state) {
            throw new IllegalStateException(message);
        }
    }
}
