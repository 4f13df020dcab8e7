// Stand-in for Play services (not served here): its precondition helper.
package com.google.android.gms.common.internal;

public final class k_2 {
    public static void j(String message, boolean state) {
        if (!state) {
            throw new IllegalStateException(message);
        }
    }
}
