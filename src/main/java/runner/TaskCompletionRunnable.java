package runner;

import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

/**
 * Runs a task and completes the source with its result, or with the exception it threw.
 */
public final class TaskCompletionRunnable implements Runnable {
    private final Callable task;
    private final TaskCompletionSource source;

    public TaskCompletionRunnable(Callable task, Executor executor, TaskCompletionSource source, int kind) {
        this.task = task;
        this.source = source;
    }

    @Override
    public final void run() {
        try {
            this.source.setResult(this.task.call());
        } catch (Exception e) {
            this.source.setException(e);
        }
    }
}
