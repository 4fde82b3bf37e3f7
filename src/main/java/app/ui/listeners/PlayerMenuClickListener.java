/*
 * Builds the player's pop-up dialogs and toggles on-screen modes for PlayVideoActivity, using one
 * listener instance per button. The dialogs are kept in activity fields (speedDialog,
 * propertiesDialog, audioTrackDialog). Their child views are wired to ThemeApplyClickListener,
 * FetchSuccessAndSpeedBarListener, PlayerControlClickListener, TrackSelectListener, and this class
 * with action 6 for closing. Share and properties use the activity's shared lastClickTime, so a
 * tap on either within 1200 ms of the previous one is ignored. Expand, properties and dark overlay
 * restart the controller auto-hide timer.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.Tracks;
import com.google.common.collect.UnmodifiableListIterator;
import com.galrito.audiovideoplayer.R;
import com.galrito.audiovideoplayer.Screens.PlayVideoActivity;
import com.galrito.audiovideoplayer.utils.OnSwipeTouchListener;
import com.galrito.audiovideoplayer.utils.Utils;
import com.xw.repo.BubbleSeekBar;

import callbacks.FetchSuccessAndSpeedBarListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

/**
 * One listener serves several player menu buttons, chosen by action: 0 speed, 1 share, 2
 * properties, 3 expand or collapse, 4 audio tracks, 5 dark overlay. Any other action dismisses
 * audioTrackDialog.
 */
public final class PlayerMenuClickListener implements View.OnClickListener {
    /**
     * Fixed at construction. It selects which button behavior onClick runs.
     */
    public final int action;
    public final PlayVideoActivity activity;

    public PlayerMenuClickListener(PlayVideoActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                // A new dialog is created on every tap and stored in speedDialog.
                activity.speedDialog = new Dialog(activity);
                activity.speedDialog.setContentView(R.layout.dialog_speed);
                // A transparent window background lets the layout draw its own background. A dim
                // of 0.1 keeps the video visible behind the dialog.
                activity.speedDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                activity.speedDialog.getWindow().setDimAmount(0.1f);
                BubbleSeekBar bubbleSeekBar = activity.speedDialog.findViewById(R.id.speedSeekbar);
                ((Button) activity.speedDialog.findViewById(R.id.resetSpeed)).setOnClickListener(new ThemeApplyClickListener(activity, bubbleSeekBar, 1));
                bubbleSeekBar.setOnProgressChangedListener(new FetchSuccessAndSpeedBarListener(activity));
                // The seek bar opens at the activity's current playbackSpeed.
                bubbleSeekBar.setProgress(activity.playbackSpeed);
                activity.speedDialog.show();
                return;
            case 1:
                // Taps are debounced against the shared lastClickTime. For example, with the last
                // tap at 10000 ms and a new one at 10800 ms, the difference of 800 is below 1200,
                // so nothing happens. The time is stored before the share attempt, so a failed
                // attempt still starts the window.
                if (System.currentTimeMillis() - activity.lastClickTime >= 1200) {
                    activity.lastClickTime = System.currentTimeMillis();
                    Intent intent = new Intent("android.intent.action.SEND");
                    intent.setType("video/*");
                    try {
                        // FileProvider turns the current playlist file into a content URI under
                        // the authority packageName + ".provider". If getUriForFile throws, for
                        // example because the file lies outside the provider's configured paths,
                        // or if the index is out of range, the exception is swallowed and no
                        // chooser opens.
                        intent.putExtra("android.intent.extra.STREAM", FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", new File(PlayVideoActivity.playlist.get(PlayVideoActivity.currentIndex).getPath())));
                        activity.startActivity(Intent.createChooser(intent, "Send to..."));
                        return;
                    } catch (Exception ignored) {
                        return;
                    }
                }
                return;
            case 2:
                if (System.currentTimeMillis() - activity.lastClickTime >= 1200) {
                    activity.lastClickTime = System.currentTimeMillis();
                    try {
                        // A properties dialog that is still showing is dismissed before the
                        // reference is replaced.
                        if (activity.propertiesDialog != null && activity.propertiesDialog.isShowing()) {
                            activity.propertiesDialog.dismiss();
                        }
                    } catch (Exception ignored) {
                    }
                    try {
                        activity.propertiesDialog = new Dialog(activity);
                        activity.propertiesDialog.setContentView(R.layout.dialog_properties);
                        activity.propertiesDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        activity.propertiesDialog.show();
                        activity.autoHideController.startAutoHide();
                        try {
                            // The size row v1 is hidden when SIZE is empty. Each of these lookups
                            // has its own try, so one failure does not stop the rows and fields
                            // after it.
                            if (PlayVideoActivity.playlist.get(PlayVideoActivity.currentIndex).getSIZE().equals("")) {
                                ((LinearLayout) activity.propertiesDialog.findViewById(R.id.v1)).setVisibility(View.GONE);
                            }
                        } catch (Exception ignored) {
                        }
                        try {
                            if (PlayVideoActivity.playlist.get(PlayVideoActivity.currentIndex).getDATE().equals("")) {
                                ((LinearLayout) activity.propertiesDialog.findViewById(R.id.v2)).setVisibility(View.GONE);
                            }
                        } catch (Exception ignored) {
                        }
                        // These fields share one try block, so an exception on any setter leaves
                        // the fields after it unset.
                        try {
                            ((TextView) activity.propertiesDialog.findViewById(R.id.name)).setText(PlayVideoActivity.playlist.get(PlayVideoActivity.currentIndex).getDISPLAY_NAME());
                            ((TextView) activity.propertiesDialog.findViewById(R.id.location)).setText(PlayVideoActivity.playlist.get(PlayVideoActivity.currentIndex).getPath());
                            ((TextView) activity.propertiesDialog.findViewById(R.id.date)).setText(PlayVideoActivity.playlist.get(PlayVideoActivity.currentIndex).getDATE());
                            ((TextView) activity.propertiesDialog.findViewById(R.id.fResolution)).setText(PlayVideoActivity.playlist.get(PlayVideoActivity.currentIndex).getResolution());
                            ((TextView) activity.propertiesDialog.findViewById(R.id.tvResolutionQuality)).setText(PlayVideoActivity.playlist.get(PlayVideoActivity.currentIndex).getResolutionQuality());
                        } catch (Exception ignored) {
                        }
                        try {
                            ((TextView) activity.propertiesDialog.findViewById(R.id.fsize)).setText(Utils.size(PlayVideoActivity.playlist.get(PlayVideoActivity.currentIndex).getSIZE()));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The OK and cancel buttons use PlayerControlClickListener actions 14 and
                        // 15.
                        activity.propertiesDialog.findViewById(R.id.okBtn).setOnClickListener(new PlayerControlClickListener(activity, 14));
                        activity.propertiesDialog.findViewById(R.id.okCancel).setOnClickListener(new PlayerControlClickListener(activity, 15));
                        // The dialog was already shown above; show is called again after the
                        // buttons are wired.
                        activity.propertiesDialog.show();
                        return;
                    } catch (Exception ignored) {
                        return;
                    }
                }
                return;
            case 3:
                // Expanding targets scrollChild's width less dpToPx(35).
                if (!activity.controlsExpanded) {
                    activity.controlsExpanded = true;
                    // Icon rotation follows the state: 0 degrees when expanded, 180 degrees when
                    // collapsed.
                    activity.expandMoreButton.setRotation(0.0f);
                    // For example, if scrollChild is 400 px wide and dpToPx(35) returns 105, the
                    // expand target is 295 px.
                    Utils.expandViewWidth(activity.scrollView, activity.findViewById(R.id.scrollChild).getWidth() - OnSwipeTouchListener.GestureListener.dpToPx(35));
                } else {
                    activity.expandMoreButton.setRotation(180.0f);
                    Utils.collapsViewWidth(activity.scrollView);
                    activity.controlsExpanded = false;
                }
                // Both branches restart the auto-hide timer.
                activity.autoHideController.startAutoHide();
                return;
            case 4:
                Tracks tracks = activity.tracks;
                // Until the player has reported tracks, the tap does nothing.
                if (tracks != null) {
                    // audioLanguages holds one language per listed button. It is cleared
                    // on each open so its emptiness matches the radio group.
                    ArrayList languages = activity.audioLanguages;
                    languages.clear();
                    activity.audioTrackDialog = new Dialog(activity);
                    activity.audioTrackDialog.setContentView(R.layout.dialog_audio_track);
                    activity.audioTrackDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    activity.audioTrackDialog.getWindow().setDimAmount(0.1f);
                    RadioGroup radioGroup = activity.audioTrackDialog.findViewById(R.id.radioGroup);
                    TextView noTracksText = activity.audioTrackDialog.findViewById(R.id.no_tracks);
                    // The close button uses this class with action 6, which falls to the default
                    // branch and dismisses audioTrackDialog.
                    activity.audioTrackDialog.findViewById(R.id.closeDialog).setOnClickListener(new PlayerMenuClickListener(activity, 6));
                    // Every track in every group is visited. Groups that are not audio are skipped
                    // by the type check inside the loop.
                    UnmodifiableListIterator<Tracks.Group> iterator = tracks.getGroups().listIterator(0);
                    while (iterator.hasNext()) {
                        Tracks.Group group = iterator.next();
                        int type = group.getType();
                        int trackIndex = 0;
                        while (trackIndex < group.length) {
                            boolean isTrackSupported = group.isTrackSupported(trackIndex);
                            boolean isTrackSelected = group.isTrackSelected(trackIndex);
                            Format trackFormat = group.getTrackFormat(trackIndex);
                            // Only audio tracks are listed.
                            if (type == C.TRACK_TYPE_AUDIO) {
                                String language = trackFormat.language;
                                if (language != null) {
                                    // A track is listed only if its language code equals the
                                    // language of some available Locale. The break stops the scan
                                    // at the first match, so each track adds at most one button.
                                    for (Locale locale : Locale.getAvailableLocales()) {
                                        if (language.equals(locale.getLanguage())) {
                                            // A supported track gets a button. An unsupported
                                            // track still matches a locale but adds nothing.
                                            if (isTrackSupported) {
                                                RadioButton radioButton = new RadioButton(activity);
                                                radioButton.setTextColor(Color.WHITE);
                                                String label = trackFormat.label;
                                                if (label != null) {
                                                    // The text is the display name of the language in
                                                    // the device's default locale, followed by " - " and
                                                    // the label when one exists, for example "English -
                                                    // Commentary".
                                                    radioButton.setText(new Locale(trackFormat.language).getDisplayLanguage() + " - " + label);
                                                } else {
                                                    radioButton.setText(new Locale(trackFormat.language).getDisplayLanguage());
                                                }
                                                radioButton.setButtonTintList(ColorStateList.valueOf(Color.WHITE));
                                                radioGroup.addView(radioButton);
                                                // languages grows in step with the radio buttons, so
                                                // entry i lines up with the i-th button in
                                                // radioGroup.
                                                languages.add(trackFormat.language);
                                                if (isTrackSelected) {
                                                    // The button of the track currently selected starts
                                                    // checked. check uses the id that RadioGroup
                                                    // generates when a button without an id is added.
                                                    radioGroup.check(radioButton.getId());
                                                }
                                            }
                                            break;
                                        }
                                    }
                                }
                            }
                            trackIndex++;
                        }
                    }
                    // The change listener is attached only after the initial check is made, so
                    // that check does not trigger it. It is not attached when no buttons were
                    // added.
                    if (radioGroup.getChildCount() > 0) {
                        radioGroup.setOnCheckedChangeListener(new TrackSelectListener(activity, radioGroup));
                    }
                    if (languages.isEmpty()) {
                        // The no-tracks text shows; otherwise it is hidden but keeps its space.
                        noTracksText.setVisibility(View.VISIBLE);
                    } else {
                        noTracksText.setVisibility(View.INVISIBLE);
                    }
                    activity.audioTrackDialog.show();
                    return;
                }
                return;
            case 5:
                // The auto-hide timer restarts before the overlay is toggled.
                activity.autoHideController.startAutoHide();
                Boolean overlayShown = activity.darkOverlayShown;
                // darkOverlayShown true means the dark overlay is showing. A tap hides it (GONE) and
                // swaps the icon, and the other branch reverses this.
                if (overlayShown.booleanValue()) {
                    activity.darkOverlayShown = Boolean.FALSE;
                    activity.findViewById(R.id.darkMode).setVisibility(View.GONE);
                    activity.darkModeButton.setImageResource(R.drawable.ic_dark_on);
                    return;
                }
                activity.darkModeButton.setImageResource(R.drawable.ic_dark_off);
                activity.darkOverlayShown = Boolean.TRUE;
                activity.findViewById(R.id.darkMode).setVisibility(View.VISIBLE);
                return;
            default:
                // Reached by the close button (action 6). audioTrackDialog must already have been
                // built by action 4.
                activity.audioTrackDialog.dismiss();
                return;
        }
    }
}
