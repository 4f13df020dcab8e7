// Stand-in for a Firebase transport function (not served): maps a value.
package r0;

public interface d_2 {
    Object apply(Object value);
}
