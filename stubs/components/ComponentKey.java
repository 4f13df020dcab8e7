// Stand-in for Firebase components internals (not served here); nothing in the app reaches this.
package components;

public final class ComponentKey {
    public static ComponentKey of(Class<?> type) {
        return new ComponentKey();
    }
}
