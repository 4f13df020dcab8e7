// Stand-in for the ads SDK (not served here): the mediation adapter creator.
package com.google.android.gms.internal.ads;

public final class zzboc {
}
