package app.ui.listeners;

import android.view.View;
import android.widget.ImageView;

/**
 * Hides the given button when run. Both mode values do the same thing.
 */
public final class HideButtonRunnable implements Runnable {
    public final int mode;
    public final ImageView view;

    public HideButtonRunnable(ImageView view, int mode) {
        this.mode = mode;
        this.view = view;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                view.setVisibility(View.GONE);
                break;
            default:
                view.setVisibility(View.GONE);
                break;
        }
    }
}
