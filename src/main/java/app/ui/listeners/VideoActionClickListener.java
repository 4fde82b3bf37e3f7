/*
 * Confirms an action chosen by kind. Kind 0 deletes a video from the folder screen's list. Kind 1
 * either opens the cast-disconnect dialog or selects a media route. Any other kind deletes a video
 * from a fragment's list. When Utils.isAbove10() is true, both delete paths only launch a system
 * delete request through the screen's deleteLauncher and change no list here. Otherwise they
 * delete the MediaStore row directly, purge matching recent entries, mark the last remaining
 * recent row as last played and refresh the list. holder and source are untyped and are cast
 * according to kind, so the constructor used must match the kind.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.IntentSender;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.activity.result.IntentSenderRequest;
import androidx.mediarouter.media.MediaRouter;

import com.google.android.gms.cast.framework.CastState;
import com.galrito.audiovideoplayer.R;
import com.galrito.audiovideoplayer.Screens.BaseThemeActivity;
import com.galrito.audiovideoplayer.Screens.HomeVideoActivity;
import com.galrito.audiovideoplayer.Screens.PlayVideoActivity;
import com.galrito.audiovideoplayer.utils.GetDataVideo;
import com.galrito.audiovideoplayer.utils.Utils;

import app.gallery.VideoItemClickListener;

import java.io.File;
import java.util.ArrayList;

public final class VideoActionClickListener implements View.OnClickListener {
    /**
     * Cast per kind: VideoItemMenuClickListener for 0, HomeListAdapter for 1,
     * VideoItemClickListener for any other value.
     */
    public final Object holder;
    /**
     * For the delete kinds this is the confirm Dialog. For kind 1 it is the CastStatusViewHolder
     * that CastDialogClickListener updates.
     */
    public final Object source;
    /**
     * Index into selectedVideos (kind 0), PlayVideoActivity.selectedItems (kind 1) or the
     * fragment's displayedItems (other kinds).
     */
    public final int position;
    public final int kind; // 0: delete from the folder list, 1: cast device click, other: delete from the fragment list

    /**
     * Delete-confirm constructor: holder is the listener that opened the dialog, and source is
     * that dialog.
     */
    public VideoActionClickListener(View.OnClickListener holder, Dialog source, int position, int kind) {
        this.holder = holder;
        this.source = source;
        this.position = position;
        this.kind = kind;
    }

    /**
     * Cast-row constructor; it always sets kind to 1.
     */
    public VideoActionClickListener(HomeListAdapter holder, int position, CastStatusViewHolder source) {
        this.holder = holder;
        this.position = position;
        this.source = source;
        this.kind = 1;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                ((Dialog) source).dismiss();
                // No try surrounds this branch, so a bad cast or an index outside selectedVideos
                // throws out of onClick after the dialog has already closed.
                VideoItemMenuClickListener menuListener = (VideoItemMenuClickListener) holder;
                VideoListAdapter videoAdapter = menuListener.adapter;
                // Records the target on the folder activity as selectedPosition and selectedVideo
                // before deleting.
                videoAdapter.activity.selectedPosition = position;
                videoAdapter.activity.selectedVideo = videoAdapter.activity.selectedVideos.get(position);


                File file = new File(videoAdapter.activity.selectedVideos.get(position).getPath());
                // Consent path: createDeleteRequest makes the system ask the user, so this branch
                // only launches that request and leaves lists and the recent database untouched.
                if (Utils.isAbove10()) {
                    Uri uri = null;
                    ArrayList<Uri> collection = new ArrayList<>();

                    try {
                        // If resolving the content Uri fails, the error is logged and uri stays
                        // null, so nothing is launched and the tap ends with no visible effect.
                        uri = GetDataVideo.getVideoContentUri(new File(
                                file.getAbsolutePath()),
                                videoAdapter.activity
                        );
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    if (uri != null) {
                        collection.add(uri);
                    }

                    if (!collection.isEmpty()) {
                        IntentSender intentSender = MediaStore.createDeleteRequest(
                                videoAdapter.activity.getContentResolver(),
                                collection
                        ).getIntentSender();
                        if (intentSender != null) {
                            videoAdapter.activity.deleteLauncher.launch(new IntentSenderRequest.Builder(intentSender).build());
                        }
                    }
                } else {
                    // Direct path: deletes the MediaStore files row whose _data column equals the
                    // file's absolute path.
                    String[] selectionArgs = new String[1];
                    selectionArgs[0] = file.getAbsolutePath();
                    ContentResolver contentResolver = videoAdapter.activity.getContentResolver();
                    Uri filesUri = MediaStore.Files.getContentUri("external");
                    contentResolver.delete(filesUri, "_data" + "=?", selectionArgs);
                    // If the file is still on disk after the first delete, the same row delete is
                    // issued once more.
                    if (file.exists()) {
                        contentResolver.delete(filesUri, "_data" + "=?", selectionArgs);
                    }
                    // Asks the media scanner to rescan the deleted path.
                    videoAdapter.activity.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(file)));

                    int dataCount = videoAdapter.activity.recentDbHelper.getDataCount();
                    if (dataCount != 0) {
                        // Removes every recent entry with the deleted path from both the database
                        // and the in-memory list. j-- keeps the element that shifts into slot j
                        // from being skipped. For example, with matches at 1 and 2, removing 1
                        // moves the second match to 1, and j-- checks it again.
                        for (int j = 0; j < videoAdapter.activity.recentVideos.size(); j++) {
                            if (videoAdapter.activity.recentVideos.get(j).getPath().equals(videoAdapter.activity.selectedVideos.get(position).getPath())) {
                                videoAdapter.activity.recentDbHelper.deleteData(videoAdapter.activity.recentVideos.get(j));
                                videoAdapter.activity.recentVideos.remove(j);
                                j--;
                            }
                        }
                        // The count is read again after the removals, because dataCount no longer
                        // reflects the table.
                        int remainingCount = videoAdapter.activity.recentDbHelper.getDataCount();
                        if (remainingCount != 0) {
                            // remainingCount - 1 selects the last row of getAllData; for example, 3
                            // rows gives index 2. The check above keeps this from running on an
                            // empty table.
                            videoAdapter.activity.recentDbHelper.updateLastPlay(videoAdapter.activity.recentDbHelper.getAllData().get(remainingCount - 1).getId(), "true");
                        }
                    }
                    // Reloads the folder's videos rather than editing the adapter in place.
                    videoAdapter.activity.loadVideos();
                }
                break;
            case 1:
                HomeListAdapter adapter = (HomeListAdapter) holder;
                // The adapter's activity must be a PlayVideoActivity for the cast state and dialog
                // fields below.
                PlayVideoActivity playerActivity = (PlayVideoActivity) adapter.activity;

                // When connected, the tap offers to disconnect; otherwise it tries to connect to
                // the route at position.
                if (playerActivity.castState == CastState.CONNECTED) {
                    // Each tap builds a new dialog into castDisconnectDialog, and CastDialogClickListener
                    // dismisses whatever that field holds. Window features must be requested
                    // before setContentView.
                    playerActivity.castDisconnectDialog = new Dialog(playerActivity);
                    playerActivity.castDisconnectDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    playerActivity.castDisconnectDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    playerActivity.castDisconnectDialog.setContentView(R.layout.layout_casting_disconnect);

                    // After showing, the title, device name and disconnect button are tinted with
                    // the current theme's main colour.
                    playerActivity.castDisconnectDialog.show();
                    ((TextView) playerActivity.castDisconnectDialog.findViewById(R.id.txt)).setTextColor(playerActivity.getResources().getColor(BaseThemeActivity.currentTheme.getMainThemeColor()));
                    ((TextView) playerActivity.castDisconnectDialog.findViewById(R.id.txtDeviceName)).setTextColor(playerActivity.getResources().getColor(BaseThemeActivity.currentTheme.getMainThemeColor()));
                    playerActivity.castDisconnectDialog.findViewById(R.id.disconnectBtn).setBackgroundTintList(ColorStateList.valueOf(playerActivity.getResources().getColor(BaseThemeActivity.currentTheme.getMainThemeColor())));

                    // Both buttons get this listener as owner, so they reach the activity through
                    // holder and the cast row through source.
                    playerActivity.castDisconnectDialog.findViewById(R.id.cancelBtn).setOnClickListener(new CastDialogClickListener(this, 0));
                    playerActivity.castDisconnectDialog.findViewById(R.id.disconnectBtn).setOnClickListener(new CastDialogClickListener(this, 1));


                } else {
                    // Any failure here is swallowed and the tap does nothing. This includes a
                    // position outside selectedItems or a media router that is still null.
                    try {
                        MediaRouter router = PlayVideoActivity.mediaRouter;
                        MediaRouter.RouteInfo route = PlayVideoActivity.selectedItems.get(position);
                        // getClass() throws if mediaRouter is null, which the catch turns into a
                        // no-op.
                        router.getClass();
                        router.selectRoute(route);
                    } catch (Exception e) {
                    }
                }


                break;
            // The confirm dialog is closed outside the try, so it closes even if the delete then
            // fails. Everything after this is wrapped in an outer catch that ignores errors.
            default:
                ((Dialog) source).dismiss();
                try {
                    ((VideoItemClickListener) holder).parent.fragment.selectedVideo = ((VideoItemClickListener) holder).parent.fragment.displayedItems.get(position);
                    File videoFile = new File(((VideoItemClickListener) holder).parent.fragment.displayedItems.get(position).getPath());
                    ((VideoItemClickListener) holder).parent.fragment.selectedPosition = position;
                    // Same consent-request path as kind 0, using the fragment's context and
                    // deleteLauncher.
                    if (Utils.isAbove10()) {
                        Uri uri = null;
                        ArrayList<Uri> collection = new ArrayList<>();

                        try {
                            uri = GetDataVideo.getVideoContentUri(
                                    new File(videoFile.getAbsolutePath()),
                                    ((VideoItemClickListener) holder).parent.fragment.requireContext()
                            );
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                        if (uri != null) {
                            collection.add(uri);
                        }

                        if (collection.size() > 0) {
                            IntentSender intentSender;
                            if (Utils.isAbove10()) {
                                intentSender = MediaStore.createDeleteRequest(((VideoItemClickListener) holder).parent.fragment.requireContext().getContentResolver(), collection).getIntentSender();
                            } else {
                                intentSender = null;
                            }
                            if (intentSender != null) {
                                ((VideoItemClickListener) holder).parent.fragment.deleteLauncher.launch(new IntentSenderRequest.Builder(intentSender).build());
                            }
                        }
                    } else {
                        // Direct path as in kind 0, but the fragment's lists are edited in place
                        // instead of reloaded.
                        String[] selectionArgs = new String[1];
                        selectionArgs[0] = videoFile.getAbsolutePath();
                        ContentResolver contentResolver = ((VideoItemClickListener) holder).parent.fragment.requireContext().getContentResolver();
                        Uri filesUri = MediaStore.Files.getContentUri("external");
                        contentResolver.delete(filesUri, "_data" + "=?", selectionArgs);
                        if (videoFile.exists()) {
                            contentResolver.delete(filesUri, "_data" + "=?", selectionArgs);
                        }
                        // Same recent-entry cleanup as kind 0, using the fragment's recentHelper
                        // and recentItems, including the j-- step and the count read again
                        // afterwards.
                        if (((VideoItemClickListener) holder).parent.fragment.recentHelper.getDataCount() != 0) {
                            for (int j = 0; j < ((VideoItemClickListener) holder).parent.fragment.recentItems.size(); j++) {
                                if (((VideoItemClickListener) holder).parent.fragment.recentItems.get(j).getPath().equals(((VideoItemClickListener) holder).parent.fragment.displayedItems.get(position).getPath())) {
                                    ((VideoItemClickListener) holder).parent.fragment.recentHelper.deleteData(((VideoItemClickListener) holder).parent.fragment.recentItems.get(j));
                                    ((VideoItemClickListener) holder).parent.fragment.recentItems.remove(j);
                                    j--;
                                }
                            }
                            int remainingCount = ((VideoItemClickListener) holder).parent.fragment.recentHelper.getDataCount();
                            if (remainingCount != 0) {
                                ((VideoItemClickListener) holder).parent.fragment.recentHelper.updateLastPlay(((VideoItemClickListener) holder).parent.fragment.recentHelper.getAllData().get(remainingCount - 1).getId(), "true");
                            }
                        }

                        try {
                            // The element is found again through indexOf, which returns the first
                            // element equal to the one at position.
                            if (((VideoItemClickListener) holder).parent.fragment.displayedItems.contains(((VideoItemClickListener) holder).parent.fragment.displayedItems.get(position))) {
                                ((VideoItemClickListener) holder).parent.fragment.displayedItems.remove(((VideoItemClickListener) holder).parent.fragment.displayedItems.indexOf(((VideoItemClickListener) holder).parent.fragment.displayedItems.get(position)));
                            }
                        } catch (Exception ignored) {
                        }
                        try {
                            // filteredItems is matched by the selectedVideo recorded above rather
                            // than by position.
                            if (((VideoItemClickListener) holder).parent.fragment.filteredItems.contains(((VideoItemClickListener) holder).parent.fragment.selectedVideo)) {
                                ((VideoItemClickListener) holder).parent.fragment.filteredItems.remove(((VideoItemClickListener) holder).parent.fragment.filteredItems.indexOf(((VideoItemClickListener) holder).parent.fragment.selectedVideo));
                            }
                        } catch (Exception ignored) {
                        }
                        ((VideoItemClickListener) holder).parent.notifyItemRemoved(position);
                        ((VideoItemClickListener) holder).parent.fragment.adapter.notifyItemRangeChanged(position, ((VideoItemClickListener) holder).parent.fragment.displayedItems.size());
                        // When displayedItems ends up empty, the empty view replaces the list and
                        // the home screen's header options are hidden; otherwise both are shown
                        // again.
                        if (((VideoItemClickListener) holder).parent.fragment.displayedItems.isEmpty()) {
                            ((VideoItemClickListener) holder).parent.fragment.noDataView.setVisibility(View.VISIBLE);
                            ((VideoItemClickListener) holder).parent.fragment.recyclerView.setVisibility(View.GONE);
                            HomeVideoActivity.instance.headerOptions.setVisibility(View.GONE);
                        } else {
                            ((VideoItemClickListener) holder).parent.fragment.noDataView.setVisibility(View.GONE);
                            ((VideoItemClickListener) holder).parent.fragment.recyclerView.setVisibility(View.VISIBLE);
                            HomeVideoActivity.instance.headerOptions.setVisibility(View.VISIBLE);
                        }
                        // Sends a broadcast with the custom action "refreshaction" from the
                        // fragment's activity; only this direct-delete branch sends it.
                        Intent intent = new Intent();
                        intent.setAction("refreshaction");
                        ((VideoItemClickListener) holder).parent.fragment.requireActivity().sendBroadcast(intent);
                    }
                } catch (Exception ignored) {
                }
                break;
        }
    }
}
