// Stand-in for Firebase components internals (not served here); nothing in the app reaches this.
// The heartbeat controller's merged lambda.
package a8;

import java.util.concurrent.Callable;

public final class h_2 implements Callable<Object> {
    public h_2(Object target, int kind) {
    }

    @Override
    public Object call() {
        return null;
    }
}
