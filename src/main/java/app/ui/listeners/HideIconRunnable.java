/*
 * Hides the given ImageView by setting it to GONE each time it runs. Both branches of the mode
 * switch do the same thing.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.ImageView;

public final class HideIconRunnable implements Runnable {
    public final int mode;
    public final ImageView view;

    public HideIconRunnable(ImageView view, int mode) {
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
