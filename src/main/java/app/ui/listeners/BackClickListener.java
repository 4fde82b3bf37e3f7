package app.ui.listeners;

import android.app.Activity;
import android.view.View;

import com.galrito.audiovideoplayer.Screens.HomeVideoActivity;

/**
 * Kind 1 is the home search bar's back arrow (hide the keyboard, close the search); kind 2 is the
 * theme screen's back button.
 */
public final class BackClickListener implements View.OnClickListener {
    public final Activity activity;
    public final int kind;

    public BackClickListener(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 1:
                ((HomeVideoActivity) activity).hideKeyBoard();
                ((HomeVideoActivity) activity).closeSearch();
                return;
            default:
                activity.finish();
        }
    }
}
