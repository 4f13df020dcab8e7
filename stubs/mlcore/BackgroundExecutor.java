// Stand-in for ML Kit / MediaPipe internals (not served here); nothing in the app reaches this.
// The background executor.
package mlcore;

import java.util.concurrent.Executor;

public final class BackgroundExecutor implements Executor {
    public static final BackgroundExecutor INSTANCE = new BackgroundExecutor();

    @Override
    public void execute(Runnable command) {
    }
}
