// Stand-in for a Firebase transport consumer (not served).
package y3;

public interface e_2 {
}
