/*
 * Runs one of two background jobs for the vault video list screen, chosen by action: loading the
 * current folder's videos, or copying each pending video into the app's VideoPlayer directory.
 * onPreExecute shows a non-cancelable progress dialog on the UI thread. doInBackground hands the
 * work to runInBackground, and onPostExecute passes it to showResult, which dismisses the dialog
 * and updates the screen. The steps share state through the activity's videoList, pendingList,
 * movedUris and dialog fields. They also share copyFailed, which is set while copying and read
 * when the result is shown.
 */
package app.vault.ui;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import androidx.activity.result.IntentSenderRequest;

import com.galrito.audiovideoplayer.R;
import com.galrito.audiovideoplayer.Screens.FolderInsideVideoListActivity;
import com.galrito.audiovideoplayer.Screens.HomeVideoActivity;
import com.galrito.audiovideoplayer.Vault.VaultFolderActivity;
import com.galrito.audiovideoplayer.Vault.VaultVideoActivity;
import com.galrito.audiovideoplayer.Vault.VaultVideoListActivity;
import com.galrito.audiovideoplayer.utils.Utils;

import java.io.File;

import app.ui.listeners.HomeListAdapter;

public final class VaultTransferTask extends AsyncTask {
    // 0 loads the videos of the current folder, any other value copies the selected videos into the vault
    public final int action;
    public final VaultVideoListActivity activity;
    /**
     * Set when any single copy throws and not cleared during the run, so one failure marks the
     * whole transfer.
     */
    public boolean copyFailed;

    public VaultTransferTask(VaultVideoListActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    /**
     * Runs on the worker thread. For action 0 the fetch calls were already made in onPreExecute,
     * so this only reads whatever the LiveData holds by now. An exception leaves videoList
     * unchanged.
     */
    public final void runInBackground() {
        switch (this.action) {
            case 0:
                try {
                    this.activity.videoList = HomeVideoActivity.instance.videoViewModel.getCurrentfolderListLiveData().getValue();
                } catch (Exception ignored) {
                }
                return;
            default:
                try {
                    for (int i = 0; i < this.activity.pendingList.size(); i++) {
                        // The vault directory under the app's external files directory is rebuilt
                        // and, if absent, created on every pass.
                        File vaultDir = new File(this.activity.getExternalFilesDir("").getPath() + "/VideoPlayer");
                        if (!vaultDir.exists()) {
                            vaultDir.mkdirs();
                        }
                        File source = new File(this.activity.pendingList.get(i).getPath());
                        // Only the part after the last slash is kept. For example,
                        // /storage/x/clip.mp4 becomes VideoPlayer/clip.mp4; when the vault already
                        // holds that name, the new copy gets a time prefix instead.
                        File destination = new File(vaultDir.getAbsolutePath(), source.getAbsolutePath().substring(source.getAbsolutePath().lastIndexOf("/") + 1));
                        if (destination.exists()) {
                            // Example: a clash on clip.mp4 gives a name of the form
                            // millis_clip.mp4, and that new name is not checked for a clash again.
                            destination = new File(vaultDir.getAbsolutePath(), System.currentTimeMillis() + "_" + destination.getName());
                        }
                        try {
                            // A failed copy is noted for showResult and ends that file only, so
                            // the loop continues and the scan below still runs.
                            this.activity.copyFile(source.getAbsoluteFile(), destination.getAbsoluteFile());
                        } catch (Exception ignored) {
                            this.copyFailed = true;
                        }
                        try {
                            // Asks the media scanner to rescan the source path and to scan the new
                            // copy. A failure here is only printed, so the loop moves on to the
                            // next file.
                            this.activity.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(source)));
                            MediaScannerConnection.scanFile(this.activity, new String[]{destination.getAbsolutePath()}, null, new MediaScanCompletedListener(this, 2));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception ignored) {
                }
                try {
                    // Newer Android versions ask the user before the originals are deleted
                    if (Utils.isAbove10() && !this.activity.movedUris.isEmpty()) {
                        // The system delete prompt is built from movedUris and started through the
                        // activity's pickerLauncher, which receives the user's answer.
                        this.activity.pickerLauncher.launch(new IntentSenderRequest.Builder(MediaStore.createDeleteRequest(this.activity.getContentResolver(), this.activity.movedUris).getIntentSender()).build());
                    }
                } catch (Exception ignored) {
                }
                return;
        }
    }

    /**
     * Runs on the UI thread after runInBackground. result is always null here because
     * doInBackground returns null.
     */
    public final void showResult(String result) {
        switch (this.action) {
            case 0:
                super.onPostExecute(result);
                try {
                    this.activity.dialog.dismiss();
                    // The adapter is attached before the empty check, so the list view has an
                    // adapter on both paths.
                    HomeListAdapter adapter = new HomeListAdapter(this.activity, 4);
                    this.activity.recyclerView.setAdapter(adapter);
                    // An empty list shows the no-data layout instead of the list.
                    if (this.activity.videoList.isEmpty()) {
                        this.activity.noDataLayout.setVisibility(View.VISIBLE);
                        this.activity.recyclerView.setVisibility(View.GONE);
                        return;
                    }
                    this.activity.noDataLayout.setVisibility(View.GONE);
                    this.activity.recyclerView.setVisibility(View.VISIBLE);
                    return;
                } catch (Exception ignored) {
                    return;
                }
            default:
                super.onPostExecute(result);
                try {
                    this.activity.dialog.dismiss();
                } catch (Exception ignored) {
                }
                try {
                    // The failure toast appears on every path that follows.
                    if (this.copyFailed) {
                        Toast.makeText(this.activity, "Video Not Added to Vault", Toast.LENGTH_SHORT).show();
                    }
                    // The refresh, toast and navigation run only when Utils.isAbove10() is false;
                    // after a failed copy this screen stays open.
                    if (!Utils.isAbove10()) {
                        try {
                            // Sends the custom refreshaction broadcast first. It then reloads the
                            // folder screen and the vault folder screen directly when their static
                            // instances are set.
                            Intent intent = new Intent();
                            intent.setAction("refreshaction");
                            this.activity.sendBroadcast(intent);
                        } catch (Exception ignored) {
                        }
                        if (FolderInsideVideoListActivity.instance != null) {
                            FolderInsideVideoListActivity.instance.loadVideos();
                        }
                        if (VaultFolderActivity.instance != null) {
                            new DataLoadTask(0, VaultFolderActivity.instance, true).execute(new String[0]);
                        }
                        if (this.copyFailed) {
                            return;
                        }
                        Toast.makeText(this.activity, "Video Added to Vault", Toast.LENGTH_SHORT).show();
                        // On full success the vault video screen opens and this one finishes, so
                        // going back does not return to it.
                        this.activity.startActivity(new Intent(this.activity, VaultVideoActivity.class));
                        this.activity.finish();
                        return;
                    }
                    return;
                } catch (Exception ignored) {
                    return;
                }
        }
    }

    @Override
    public final Object doInBackground(Object[] params) {
        switch (this.action) {
            case 0:
                runInBackground();
                return null;
            default:
                runInBackground();
                return null;
        }
    }

    @Override
    public final void onPostExecute(Object result) {
        switch (this.action) {
            case 0:
                showResult((String) result);
                return;
            default:
                showResult((String) result);
                return;
        }
    }

    @Override
    public final void onPreExecute() {
        switch (this.action) {
            case 0:
                super.onPreExecute();
                try {
                    if (this.activity.dialog != null && this.activity.dialog.isShowing()) {
                        this.activity.dialog.dismiss();
                    }
                } catch (Exception ignored) {
                }
                try {
                    this.activity.dialog = new Dialog(this.activity);
                    this.activity.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    // FEATURE_NO_TITLE removes the title bar. Making the dialog non-cancelable
                    // keeps it up until showResult dismisses it.
                    this.activity.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    this.activity.dialog.setCancelable(false);
                    this.activity.dialog.setContentView(R.layout.layout_progress);
                    this.activity.dialog.show();
                } catch (Exception ignored) {
                }
                // For action 0 the view model fetch starts here, on the UI thread, using the
                // folder path from the launching intent's idVideoFolderPath extra. runInBackground
                // only reads the result afterwards.
                HomeVideoActivity.instance.videoViewModel.fetchVideosAndFolders(this.activity.getContentResolver());
                HomeVideoActivity.instance.videoViewModel.fetchVideosByFolderPath(this.activity.getIntent().getStringExtra("idVideoFolderPath"));
                return;
            default:
                // The copy branch shows the same progress dialog but starts no fetch.
                super.onPreExecute();
                try {
                    if (this.activity.dialog != null && this.activity.dialog.isShowing()) {
                        this.activity.dialog.dismiss();
                    }
                } catch (Exception ignored) {
                }
                try {
                    this.activity.dialog = new Dialog(this.activity);
                    this.activity.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    this.activity.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    this.activity.dialog.setCancelable(false);
                    this.activity.dialog.setContentView(R.layout.layout_progress);
                    this.activity.dialog.show();
                    return;
                } catch (Exception ignored) {
                    return;
                }
        }
    }
}
