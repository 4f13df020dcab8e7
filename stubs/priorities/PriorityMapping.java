// Stand-in for Firebase datatransport internals (not served here); nothing in the app reaches this.
package priorities;

public final class PriorityMapping {
    public static int fromValue(int value) {
        return 0;
    }
}
