package app.core;

import com.google.android.gms.tasks.TaskCompletionSource;

import common.LoadConfig;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

import runner.TaskCompletionRunnable;

import work.LoadCallable;
import work.Loader;

public final class LoadTask implements Callable {
    public final boolean shouldRun;
    public final Loader loader;
    public final LoadConfig config;

    public LoadTask(boolean shouldRun, Loader loader, LoadConfig config) {
        this.shouldRun = shouldRun;
        this.loader = loader;
        this.config = config;
    }

    @Override
    public final Object call() {
        if (this.shouldRun) {
            // Throws NullPointerException here when loader is null, before anything is scheduled.
            loader.getClass();
            LoadCallable task = new LoadCallable(loader, 2, this.config);
            TaskCompletionSource taskCompletionSource = new TaskCompletionSource();
            Executor executor = loader.executor;
            // The load runs on the loader's own executor. call returns null at once without
            // waiting for it, and does nothing when shouldRun is false.
            executor.execute(new TaskCompletionRunnable(task, executor, taskCompletionSource, 7));
        }
        return null;
    }
}
