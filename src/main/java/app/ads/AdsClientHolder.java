/*
 * Builds one zzbjw from the given Context and zzbjx when constructed, and exposes it through the
 * final client field.
 */
package app.ads;

import android.content.Context;

import com.google.android.gms.internal.ads.zzbjw;
import com.google.android.gms.internal.ads.zzbjx;

public final class AdsClientHolder {
  public final zzbjw client;

  public AdsClientHolder(Context context, zzbjx params) {
    this.client = new zzbjw(context, params);
  }
}
