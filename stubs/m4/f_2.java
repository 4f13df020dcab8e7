// Stand-in for the ads SDK (not served here): the ad request under its obfuscated name.
package m4;

import ads.AdHelper;

public class f_2 extends AdHelper {
    public f_2(a_2 builder) {
        super(builder);
    }

    public static class a_2 extends AdHelper.Builder {
    }
}
