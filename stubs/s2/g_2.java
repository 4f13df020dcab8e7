// Stand-in for Firebase components internals (not served here); nothing in the app reaches this.
// The heartbeat controller's merged lambda.
package s2;

import java.util.concurrent.Callable;

public final class g_2 implements Callable<Object> {
    public g_2(Object target, int kind) {
    }

    @Override
    public Object call() {
        return null;
    }
}
