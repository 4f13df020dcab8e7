// Stand-in for Play services tasks internals (not served here); nothing in the app reaches this.
// The task factory.
package d6;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

public final class l_2 {
    public static x_2 e(Object result) {
        return new x_2();
    }

    public static x_2 c(Callable callable, Executor executor) {
        return new x_2();
    }
}
