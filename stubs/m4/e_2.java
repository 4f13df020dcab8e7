// Stand-in for the ads SDK (not served here): the ad loader under its obfuscated name; a(request)
// loads an ad, which never fills.
package m4;

public class e_2 {
    public int requests;

    public void a(com.google.android.gms.ads.AdRequest request) {
        requests++;
    }
}
