// Stand-in for the User Messaging Platform consent SDK (not served here): a consent form error.
package f7;

public final class e_2 {
    public final String message;

    public e_2(String message) {
        this.message = message;
    }
}
