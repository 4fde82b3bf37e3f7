package work;

import java.util.concurrent.Executor;

/**
 * A loader: its loads run on its own executor.
 */
public final class PinDialogListener {
    public final Executor executor;

    public PinDialogListener(Executor executor) {
        this.executor = executor;
    }
}
