/*
 * Routes each player screen button to its behaviour, reading and writing fields on the
 * PlayVideoActivity it was built with and static player state such as currentIndex, playlist,
 * player and locked. Several branches reapply the same system UI flags and restart the
 * controller's auto-hide after the tap. Handing playback off to the floating window or the
 * background music service passes the current index, the playlist and the playback position as
 * extras, then closes the player screen. Most dialog branches only dismiss dialogs the activity
 * already built. The playlist panel is sized for the current orientation, and the cast dialog is
 * built fresh on each click.
 */
package app.ui.listeners;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.mediarouter.app.MediaRouteButton;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.gms.cast.framework.CastButtonFactory;
import com.google.android.gms.cast.framework.CastContext;
import com.galrito.audiovideoplayer.R;
import com.galrito.audiovideoplayer.Screens.BaseThemeActivity;
import com.galrito.audiovideoplayer.Screens.PlayVideoActivity;
import com.galrito.audiovideoplayer.dataBase.BackgroundMusicService;
import com.galrito.audiovideoplayer.floatwindow.FloatPlayerService;
import com.galrito.audiovideoplayer.utils.PreferenceUtil;

import app.support.PermissionHelper;

/**
 * One click handler for the player screen's buttons. action picks the behaviour, so each view must
 * be given the code that matches its button. Codes 0–15 are handled explicitly; any other value
 * opens the cast device dialog.
 */
public final class PlayerControlClickListener implements View.OnClickListener {
    public final int action;
    /**
     * The player screen whose views, dialogs and flags every branch reads or changes.
     */
    public final PlayVideoActivity activity;

    public PlayerControlClickListener(final PlayVideoActivity activity, final int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        switch (this.action) {
            case 0: {
                // immersive fullscreen
                activity.getWindow().getDecorView().setSystemUiVisibility(4102);
                // The cycle runs FIT to FILL to ZOOM and back to FIT, and the crop button icon
                // shows the mode just chosen. A resizeMode outside these three changes nothing but
                // still restarts auto-hide. Any exception ends the click silently.
                try {
                    // cycle through the resize modes
                    if (activity.resizeMode == AspectRatioFrameLayout.RESIZE_MODE_FIT) {
                        activity.playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL);
                        activity.cropButton.setImageResource(R.drawable.scale_to_fit);
                        activity.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FILL;
                    } else if (activity.resizeMode == AspectRatioFrameLayout.RESIZE_MODE_FILL) {
                        activity.playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_ZOOM);
                        activity.cropButton.setImageResource(R.drawable.stretch);
                        activity.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM;
                    } else if (activity.resizeMode == AspectRatioFrameLayout.RESIZE_MODE_ZOOM) {
                        activity.playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
                        activity.cropButton.setImageResource(R.drawable.fit_screen);
                        activity.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT;
                    }
                    activity.autoHideController.startAutoHide();
                    return;
                } catch (Exception ignored) {
                    return;
                }
            }
            case 1: {
                // On Android 13 and newer, background play first needs the notification
                // permission. If it is missing, the permission is requested with code 220 and this
                // click ends without showing the dialog. The result comes back under that request
                // code.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    String[] permission = {"android.permission.POST_NOTIFICATIONS"};
                    if (PermissionHelper.checkSelfPermission(activity, "android.permission.POST_NOTIFICATIONS")
                            != PackageManager.PERMISSION_GRANTED) {
                        PermissionHelper.requestPermissions(activity, permission, 220);
                        return;
                    }
                }

                // Reached on older versions, or once notifications are already allowed.
                activity.showBackgroundPlayDialog();
                return;
            }
            case 2: {
                activity.getWindow().getDecorView().setSystemUiVisibility(4102);
                activity.autoHideController.startAutoHide();

                // Toggles orientation. Landscape goes to fixed portrait, and anything else goes to
                // sensor landscape, which lets the device use either landscape side.
                if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                }

                return;
            }
            case 3: {
                // Without overlay permission, the system settings page for this package opens with
                // request code 1001 and the player stays open. With the permission, the floating
                // player service starts and this screen closes.
                if (!Settings.canDrawOverlays(activity)) {
                    Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + activity.getPackageName()));
                    activity.startActivityForResult(intent, 1001);
                } else {
                    try {
                        Intent svc = new Intent(activity, FloatPlayerService.class);
                        // Extras POSITION, list and current carry the playlist index, the playlist
                        // and the player's current position in milliseconds.
                        svc.putExtra("POSITION", PlayVideoActivity.currentIndex).putExtra("list", PlayVideoActivity.playlist).putExtra("current", PlayVideoActivity.player.getCurrentPosition());
                        activity.startForegroundService(svc);
                    } catch (Exception ignored) {
                    }
                    // onBackPressed runs even if starting the service threw, so the screen closes
                    // either way.
                    activity.onBackPressed();
                }

                return;
            }
            case 4: {
                activity.getWindow().getDecorView().setSystemUiVisibility(4102);

                // locked is flipped, while the stored lock preference is set to true. The controls
                // are hidden and the unlock button is made visible so the screen can be unlocked.
                PlayVideoActivity.locked = !PlayVideoActivity.locked;
                activity.autoHideController.hideControls();
                activity.unlockButton.setVisibility(View.VISIBLE);

                PreferenceUtil.getInstance(activity).setLock(true);

                return;
            }
            case 5: {
                activity.getWindow().getDecorView().setSystemUiVisibility(4102);

                // Mirror of code 4. It flips locked, hides the unlock button, shows the controls
                // and stores false.
                PlayVideoActivity.locked = !PlayVideoActivity.locked;
                // The unlock button keeps its layout space while hidden.
                activity.unlockButton.setVisibility(View.INVISIBLE);
                activity.autoHideController.showControls();

                PreferenceUtil.getInstance(activity).setLock(false);

                return;
            }

            case 6: {

                try {
                    // Scrolls the playlist to the playing item and redraws all rows. A null layout
                    // manager or any other failure is ignored, and the panel still opens.
                    activity.playlistRecycler.getLayoutManager().scrollToPosition(PlayVideoActivity.currentIndex);
                    if (activity.playlistAdapter != null) {
                        (activity.playlistAdapter).notifyDataSetChanged();
                    }
                } catch (Exception ignored) {
                }

                Window window = activity.playlistDialog.getWindow();
                WindowManager.LayoutParams wlp = window.getAttributes();
                LinearLayout parent = (LinearLayout) activity.playlistRecycler.getParent();
                // Landscape docks the playlist at the end edge at full height. Portrait docks it
                // at the bottom at full width.
                // screenWidthPx becomes the panel's width in landscape and its height in portrait.
                final int landscape = activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? 1 : 0;
                if (landscape != 0) {
                    wlp.gravity = Gravity.END;
                    parent.setBackground(activity.getDrawable(R.drawable.bg_playlist_landscap));
                    window.setLayout(activity.screenWidthPx, WindowManager.LayoutParams.MATCH_PARENT);
                } else {
                    wlp.gravity = Gravity.BOTTOM;
                    parent.setBackground(activity.getDrawable(R.drawable.bg_playlist_portrait));
                    window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, activity.screenWidthPx);
                }
                // The gravity change applies once the attributes are set back on the window.
                window.setAttributes(wlp);
                activity.playlistDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                activity.getWindow().getDecorView().setSystemUiVisibility(4102);
                // System UI flags are reapplied just before showing, and auto-hide restarts after
                // it.
                activity.playlistDialog.show();
                activity.autoHideController.startAutoHide();

                return;
            }
            case 7: {
                // Closes the player screen through the normal back path.
                activity.onBackPressed();
                return;
            }

            case 8: {
                // Track changes go through the activity's nextClick and previousClick.
                activity.nextClick();
                return;
            }

            case 9: {
                activity.previousClick();
                return;
            }
            // Codes 10 and 11 belong to the permission dialog. Code 10 only closes it, and code 11
            // first opens this app's system details page.
            case 10: {
                activity.permissionDialog.dismiss();
                return;
            }

            case 11: {
                Intent intent = new Intent();
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
                intent.setData(uri);
                activity.startActivity(intent);
                activity.permissionDialog.dismiss();
                return;
            }
            // Code 12 cancels the background play dialog, and code 13 accepts it.
            case 12: {
                activity.backgroundPlayDialog.dismiss();
                return;
            }

            case 13: {
                activity.backgroundPlayDialog.dismiss();
                try {
                    // While bound (serviceBound true), a second start is refused with a toast.
                    // Otherwise the service is bound, then started with index, list and position,
                    // and the player screen is closed.
                    if (!activity.serviceBound) {
                        BackgroundMusicService.playRequested = true;
                        // BIND_AUTO_CREATE creates the service if needed. serviceBound is set by
                        // the connection's onServiceConnected callback, not here.
                        activity.bindService(new Intent(activity, BackgroundMusicService.class), activity.musicServiceConnection, Context.BIND_AUTO_CREATE);

                        Intent svc = new Intent(activity, BackgroundMusicService.class);
                        svc.putExtra("POSITION", PlayVideoActivity.currentIndex).putExtra("list", PlayVideoActivity.playlist).putExtra("current", PlayVideoActivity.player.getCurrentPosition());
                        // startForegroundService needs API 26 or newer, and the started service
                        // must then call startForeground promptly.
                        activity.startForegroundService(svc);

                        activity.onBackPressed();

                    } else
                        Toast.makeText(activity.backgroundMusicService, "Please try again!", Toast.LENGTH_SHORT).show();

                } catch (Exception e) {
                    // Any exception in this block shows the same retry toast. The dialog has
                    // already been dismissed.
                    Toast.makeText(activity, "Please try again!", Toast.LENGTH_SHORT).show();
                }

                return;
            }

            // Codes 14 and 15 both just close the properties dialog.
            case 14: {
                activity.propertiesDialog.dismiss();
                return;
            }
            case 15: {
                activity.propertiesDialog.dismiss();
                return;
            }
            default: {
                try {
                    // castState is refreshed from the static CastContext only while it is 0 and a
                    // context exists. Any error leaves it unchanged.
                    if (activity.castState == 0) {
                        CastContext castContext = PlayVideoActivity.castContext;
                        if (castContext != null) {
                            activity.castState = castContext.getCastState();
                        }
                    }
                } catch (Exception ignored) {
                }

                // A new dialog replaces activity.castDialog on every click. requestWindowFeature
                // is called before setContentView, which the platform requires.
                activity.castDialog = new Dialog(activity);
                activity.castDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                activity.castDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                activity.castDialog.setContentView(R.layout.layout_dialog_castlist);
                MediaRouteButton routeButton = activity.castDialog.findViewById(R.id.media_route1);
                // The cancel tint, title text and reload icon all take the current theme's main
                // colour.
                activity.castDialog.findViewById(R.id.cancelBtn)
                        .setBackgroundTintList(ColorStateList.valueOf(activity.getResources()
                                .getColor(BaseThemeActivity.currentTheme.getMainThemeColor())));
                ((TextView) activity.castDialog.findViewById(R.id.t1Dia))
                        .setTextColor(activity.getResources().getColor(BaseThemeActivity.currentTheme.getMainThemeColor()));
                ((ImageView) activity.castDialog.findViewById(R.id.reload))
                        .setImageTintList(ColorStateList.valueOf(activity.getResources()
                                .getColor(BaseThemeActivity.currentTheme.getMainThemeColor())));
                activity.castDialog.show();
                // CastButtonFactory connects the route button to the Cast framework's route
                // selection. The device count label then shows the size of
                // PlayVideoActivity.selectedItems.
                CastButtonFactory.setUpMediaRouteButton(activity, routeButton);
                ((TextView) activity.castDialog.findViewById(R.id.countDevice))
                        .setText("Available Device ( " + PlayVideoActivity.selectedItems.size() + " )");
                // Cancel gets a CastDialogCancelClickListener with code 2 and this listener,
                // through which it reaches the activity.
                activity.castDialog.findViewById(R.id.cancelBtn)
                        .setOnClickListener(new CastDialogCancelClickListener(2, this));

                RecyclerView deviceList = activity.castDialog.findViewById(R.id.listCastDevice);
                deviceList.setLayoutManager(new LinearLayoutManager(activity));
                // The device list uses a HomeListAdapter with code 0, kept on the activity as
                // castDeviceAdapter.
                activity.castDeviceAdapter = new HomeListAdapter(activity, 0);
                deviceList.setAdapter(activity.castDeviceAdapter);

                // spins the reload icon while searching for devices
                ObjectAnimator animator = ObjectAnimator.ofFloat((ImageView) activity.castDialog.findViewById(R.id.reload),
                        View.ROTATION, 360.0F);
                // Three repeats plus the first run give four turns of 1.5 s each, 6 s in total.
                // RESTART begins each turn from the start. The animator is only handed to
                // the reload button's listener here, not started.
                animator.setRepeatCount(3);
                animator.setRepeatMode(ValueAnimator.RESTART);
                animator.setDuration(1500L);
                ((ImageView) activity.castDialog.findViewById(R.id.reload))
                        .setOnClickListener(new DialogButtonClickListener(this, 3, animator));
                return;
            }

        }

    }

}
