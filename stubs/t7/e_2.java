// Stand-in for Firebase components internals (not served here); nothing in the app reaches this.
// The component factory.
package t7;

public interface e_2 {
    Object h(v_2 container);
}
