// Stand-in for the ads SDK (not served here): the native ad loader; nothing ever fills.
package ads;

public class AdLoader extends m4.e_2 {

    public void loadAd(com.google.android.gms.ads.AdRequest request) {
        requests++;
    }
}
