// Stand-in for Firebase's data-encoding failure (not served).
package k8;

public class b_2 extends RuntimeException {
    public b_2(String message) {
        super(message);
    }
}
