// Stand-in for Play services' Task (not served here): a finished result or its failure, complete when
// made; listeners hear of its result or its failure.
package com.google.android.gms.tasks;

import java.util.concurrent.Executor;

public class Task {
    public final Object result;
    public final Exception exception;

    public Task(Object result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    public boolean isSuccessful() {
        return exception == null;
    }

    public Exception getException() {
        return exception;
    }

    public Task addSuccessListener(Executor executor, OnSuccessListener listener) {
        if (exception == null) {
            executor.execute(() -> listener.onSuccess(result));
        }
        return this;
    }

    public Task addFailureListener(OnFailureListener listener) {
        if (exception != null) {
            TaskExecutors.MAIN_THREAD.execute(() -> listener.onFailure(exception));
        }
        return this;
    }
}
