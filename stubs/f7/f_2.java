// Stand-in for the User Messaging Platform consent SDK (not served here): called when a form fails to load.
package f7;

public interface f_2 {
    void onConsentFormLoadFailure(e_2 error);
}
