// Stand-in for Firebase components internals (not served here); nothing in the app reaches this.
// A qualified component type.
package t7;

public final class u_2<T> {
    public static <T> u_2<T> a(Class<T> type) {
        return new u_2<>();
    }
}
