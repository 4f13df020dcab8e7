// Stand-in for the ads SDK (not served here): initialisation flags, both off.
package com.google.android.gms.internal.ads;

public final class zzbdi {
    public static final Flag zza = new Flag();
    public static final Flag zzb = new Flag();

    public static final class Flag {
        public Object zze() {
            return Boolean.FALSE;
        }
    }
}
