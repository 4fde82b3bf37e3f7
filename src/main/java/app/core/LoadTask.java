package app.core;

import com.google.android.gms.tasks.TaskCompletionSource;

import common.LoadConfig;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

import runner.VaultFolderRefreshTask;

import work.NativeFailedListener;
import work.PinDialogListener;
import work.TaskHelper;

public final class LoadTask implements Callable {
    public final boolean shouldRun;
    public final PinDialogListener loader;
    public final LoadConfig config;

    public LoadTask(boolean shouldRun, PinDialogListener loader, LoadConfig config) {
        this.shouldRun = shouldRun;
        this.loader = loader;
        this.config = config;
    }

    @Override
    public final Object call() {
        if (this.shouldRun) {
            PinDialogListener loader = this.loader;
            // Throws NullPointerException here when loader is null, before anything is scheduled.
            loader.getClass();
            LoadConfig config = this.config;
            NativeFailedListener task = new NativeFailedListener(loader, 2, config);
            ExecutorService executorService = TaskHelper.EXECUTOR;
            TaskCompletionSource taskCompletionSource = new TaskCompletionSource();
            Executor executor = loader.executor;
            // The refresh runs on the loader's own executor. call returns null at once without
            // waiting for it, and does nothing when shouldRun is false.
            executor.execute(new VaultFolderRefreshTask(task, executor, taskCompletionSource, 7));
        }
        return null;
    }
}
