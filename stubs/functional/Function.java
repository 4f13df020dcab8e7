// Stand-in for Firebase components internals (not served here); nothing in the app reaches this.
package functional;

public interface Function {
    Object apply(Object input);
}
