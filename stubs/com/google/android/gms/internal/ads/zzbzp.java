// Stand-in for the ads SDK (not served here): its two background executors.
package com.google.android.gms.internal.ads;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class zzbzp {
    public static final Executor zza = Executors.newSingleThreadExecutor();
    public static final Executor zzb = Executors.newSingleThreadExecutor();
}
