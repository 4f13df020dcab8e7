// Stand-in for Play services' Tasks (not served here): await gives the result of a finished task.
package com.google.android.gms.tasks;

import java.util.concurrent.ExecutionException;

public final class Tasks {
    /**
     * No main-thread check here, unlike Play services' Tasks.await.
     */
    public static Object await(Task task) throws ExecutionException {
        if (task.exception != null) {
            throw new ExecutionException(task.exception);
        }
        return task.result;
    }
}
