// Stand-in for an ML Kit common internal (not served here); nothing in the app reaches this.
package com.google.android.gms.internal.mlkit_common;

public final class zzlw {
    public static void zzb(String name) {
    }
}
