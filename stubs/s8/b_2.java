// Stand-in for Firebase components' provider (not served).
package s8;

public interface b_2 {
    Object get();
}
