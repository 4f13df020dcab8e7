// Stand-in for a Google Mobile Ads SDK internal (not served here); nothing in the app reaches this.
package com.google.android.gms.internal.ads;

public final class zzbjx {
}
