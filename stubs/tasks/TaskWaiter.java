// Stand-in for Play services' Tasks.await (not served here): the result of a finished task.
package tasks;

import java.util.concurrent.ExecutionException;

public final class TaskWaiter {
    public static Object await(ResultTask task) throws ExecutionException {
        if (task.exception != null) {
            throw new ExecutionException(task.exception);
        }
        return task.result;
    }
}
