// Stand-in for Firebase components internals (not served here); nothing in the app reaches this.
// A component provider.
package s8;

public interface b_2<T> {
    T get();
}
