// Stand-in for the User Messaging Platform consent SDK (not served here): called when a form has loaded.
package f7;

public interface g_2 {
    void onConsentFormLoadSuccess(b_2 form);
}
