// Stand-in for Firebase Analytics' connector registration handle (not served).
package o7;

public final class b_2 {
}
