// Stand-in for Firebase components internals (not served here); nothing in the app reaches this.
// The component container.
package t7;

import java.util.Set;

public interface v_2 {
    <T> T a(Class<T> type);

    <T> T c(u_2<T> type);

    <T> Set<T> d(u_2<T> type);

    <T> com.google.firebase.inject.Provider<T> f(Class<T> type);
}
