// Stand-in for Firebase Remote Config's fetch failure (not served).
package fetching;

public class FetchException extends Exception {
    public FetchException(String message) {
        super(message);
    }
}
