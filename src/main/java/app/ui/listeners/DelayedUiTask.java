package app.ui.listeners;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.galrito.audiovideoplayer.Screens.FolderInsideVideoListActivity;
import com.galrito.audiovideoplayer.Screens.SplashActivity;
import com.galrito.audiovideoplayer.Screens.StartActivity;
import com.galrito.audiovideoplayer.dataBase.MusicVideoManager;
import com.galrito.audiovideoplayer.fragment.VideoListFragment;
import com.galrito.audiovideoplayer.utils.DialogRate;

/**
 * The app's delayed tasks, one per kind; target is the object that posted it. 16 and 18 focus the
 * search field with the keyboard up, 17 and 25 offer the rate popup, 19 puts the bound music
 * service in the foreground, 20, 21 and 23 hide the short-video play/pause button again, and 24
 * leaves the splash for the start screen.
 */
public final class DelayedUiTask implements Runnable {
    public final int kind;
    public final Object target;

    public DelayedUiTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        switch (kind) {
            case 16:
                showKeyboard(((FolderMenuClickListener) target).activity.searchEditText);
                return;
            case 17:
                DialogRate.getDialogRate().showRatePopup((FolderInsideVideoListActivity) target);
                return;
            case 18:
                showKeyboard(((HomeClickListener) target).activity.searchEditText);
                return;
            case 19:
                PlayerServiceConnection connection = (PlayerServiceConnection) target;
                connection.activity.backgroundMusicService.startForeground(MusicVideoManager.NOTIFICATION_ID, connection.activity.musicVideoManager.createNotification());
                return;
            case 20:
            case 21:
            case 23:
                ((PlayPauseClickListener) target).showView.setVisibility(View.GONE);
                return;
            case 24:
                SplashActivity splashActivity = (SplashActivity) target;
                // A failed fetch reaches goToNextScreen from both its complete and its failure
                // listener; only the first post moves on.
                if (splashActivity.isFinishing()) {
                    return;
                }
                splashActivity.startActivity(new Intent(splashActivity, StartActivity.class));
                splashActivity.finish();
                return;
            default:
                DialogRate.getDialogRate().showRatePopup(((VideoListFragment) target).getActivity());
        }
    }

    private static void showKeyboard(EditText editText) {
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }
}
