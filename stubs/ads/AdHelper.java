// Stand-in for the ads SDK (not served here): an ad request (AdRequest) and its builder.
package ads;

public class AdHelper {
    public AdHelper(Builder builder) {
    }

    public static class Builder {
    }
}
