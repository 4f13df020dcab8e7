// Stand-in for Play services' Task (not served here), already complete when made: listeners hear of
// its result or its failure.
package tasks;

import java.util.concurrent.Executor;

public final class ResultTask {
    public final Object result;
    public final Exception exception;

    public ResultTask(Object result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    public ResultTask addSuccessListener(Executor executor, SuccessListener listener) {
        if (exception == null) {
            executor.execute(() -> listener.onSuccess(result));
        }
        return this;
    }

    public ResultTask addFailureListener(FailureListener listener) {
        if (exception != null) {
            ListenerExecutors.DEFAULT.execute(() -> listener.onFailure(exception));
        }
        return this;
    }
}
