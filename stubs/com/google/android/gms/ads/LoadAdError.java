// Stand-in for the ads SDK (not served here): why an ad did not load.
package com.google.android.gms.ads;

public class LoadAdError {
    /** The SDK's "no fill" code: this stand-in never has an ad to show. */
    public static final int ERROR_CODE_NO_FILL = 3;

    public final int code;
    public final String message;

    public LoadAdError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
