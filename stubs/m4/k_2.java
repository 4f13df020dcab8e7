// Stand-in for the ads SDK (not served here): the load error under its obfuscated name.
package m4;

import com.google.android.gms.ads.LoadAdError;

public class k_2 extends LoadAdError {
    public k_2(int code, String message) {
        super(code, message);
    }
}
