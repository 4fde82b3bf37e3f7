/*
 * Closes ExitActivity on click: action 0 finishes only that activity, and any other action calls
 * finishAffinity, which also finishes the activities below it in the task that share its affinity.
 */
package app.ui.listeners;

import android.view.View;

import com.galrito.audiovideoplayer.Screens.ExitActivity;

public final class ExitClickListener implements View.OnClickListener {
    public final int action;
    public final ExitActivity activity;

    public ExitClickListener(ExitActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                activity.finish();
                return;
            default:
                activity.finishAffinity();
                return;
        }
    }
}
