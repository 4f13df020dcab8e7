// Stand-in for the User Messaging Platform consent SDK (not served here): called when the form is closed.
package f7;

public interface a_2 {
    void onConsentFormDismissed(e_2 error);
}
