/*
 * Constructing one calls zzlw.zzb with "common"; it keeps no state.
 */
package app.init;

import com.google.android.gms.internal.mlkit_common.zzlw;

public final class CommonInitializer {
    public CommonInitializer() {
        zzlw.zzb("common");
    }
}
