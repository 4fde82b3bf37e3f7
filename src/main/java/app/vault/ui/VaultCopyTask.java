/*
 * Moves a video between shared storage and the vault on a background thread, with a modal progress
 * dialog around the work. onPreExecute replaces the owning activity's progress dialog,
 * doInBackground runs copyVideo, and onPostExecute hands over to finishCopy. finishCopy dismisses
 * that dialog and reports the outcome from copyFailed. copyVideo sets copiedFile and copyFailed on
 * the worker thread, and finishCopy reads them afterwards on the main thread, an order AsyncTask
 * guarantees. Every method switches on the action and casts the activity to the screen type that
 * action belongs to.
 */
package app.vault.ui;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.view.Window;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.galrito.audiovideoplayer.R;
import com.galrito.audiovideoplayer.Vault.PasswordActivity;
import com.galrito.audiovideoplayer.Vault.VaultVideoActivity;
import com.galrito.audiovideoplayer.utils.Utils;

import java.io.File;

/**
 * Action 0 runs on a {@link PasswordActivity} and moves the pending video into the vault;
 * any other action runs on a {@link VaultVideoActivity} and restores a vault video to Downloads.
 */
public final class VaultCopyTask extends AsyncTask {
    public final int action;
    /**
     * Destination of the current move. copyVideo sets it, and it gains a time prefix when the
     * plain name is already taken.
     */
    public File copiedFile;
    /**
     * Set on the worker thread when the move or copy call throws, and read by finishCopy to choose
     * the message.
     */
    public boolean copyFailed;
    public final AppCompatActivity activity;

    public VaultCopyTask(AppCompatActivity activity, int action) {
        super();
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onPreExecute() {
        switch (action) {
            case 0:
                super.onPreExecute();
                try {
                    // A dialog that is still showing is dismissed first, so two progress dialogs
                    // never stack.
                    if (((PasswordActivity) activity).passwordDialog != null && ((PasswordActivity) activity).passwordDialog.isShowing()) {
                        ((PasswordActivity) activity).passwordDialog.dismiss();
                    }
                } catch (Exception ignored) {}
                // The dialog is stored on the activity rather than the task, so finishCopy
                // dismisses the same instance. setCancelable(false) stops Back from closing it
                // while the file moves.
                try {
                    ((PasswordActivity) activity).passwordDialog = new Dialog(activity);
                    ((PasswordActivity) activity).passwordDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    ((PasswordActivity) activity).passwordDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    ((PasswordActivity) activity).passwordDialog.setCancelable(false);
                    ((PasswordActivity) activity).passwordDialog.setContentView(R.layout.layout_progress);
                    ((PasswordActivity) activity).passwordDialog.show();
                } catch (Exception ignored) {}
                break;
            default:
                super.onPreExecute();
                try {
                    // Same setup as action 0, but on VaultVideoActivity's dialog field.
                    if (((VaultVideoActivity) activity).dialog != null && ((VaultVideoActivity) activity).dialog.isShowing()) {
                        ((VaultVideoActivity) activity).dialog.dismiss();
                    }
                } catch (Exception ignored) {}
                try {
                    ((VaultVideoActivity) activity).dialog = new Dialog(activity);
                    ((VaultVideoActivity) activity).dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    ((VaultVideoActivity) activity).dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    ((VaultVideoActivity) activity).dialog.setCancelable(false);
                    ((VaultVideoActivity) activity).dialog.setContentView(R.layout.layout_progress);
                    ((VaultVideoActivity) activity).dialog.show();
                } catch (Exception ignored) {}
                break;
        }
    }

    @Override
    public final void onPostExecute(Object result) {
        switch (action) {
            case 0:
                // Both branches do the same thing. result is always null because doInBackground
                // returns null, and finishCopy only passes it on to super.
                finishCopy((String) result);
                break;
            default:
                finishCopy((String) result);
                break;
        }
    }

    public final void finishCopy(String result) {
        switch (action) {
            case 0:
                super.onPostExecute(result);
                try {
                    ((PasswordActivity) activity).passwordDialog.dismiss();
                } catch (Exception ignored) {
                }

                // A failure only shows a toast and leaves the pin screen open. A success does the
                // broadcast, the toast and the jump to the video list only when Utils.isAbove10()
                // returns false; otherwise nothing follows the dismissal in this method.
                if (copyFailed) {
                    Toast.makeText(activity, "Video Not Added to Vault", Toast.LENGTH_SHORT).show();
                } else if (!Utils.isAbove10()) {
                    try {
                        Intent intent = new Intent();
                        // The custom "refreshaction" action string reaches any receiver registered
                        // for it in the app.
                        intent.setAction("refreshaction");
                        activity.sendBroadcast(intent);
                    } catch (Exception ignored) {
                    }
                    Toast.makeText(activity, "Video Added", Toast.LENGTH_SHORT).show();
                    activity.startActivity(new Intent(activity, VaultVideoActivity.class));
                    // finish() removes the pin screen, so Back from the video list does not return
                    // to it.
                    activity.finish();
                }
                break;
            default:
                super.onPostExecute(result);
                try {
                    ((VaultVideoActivity) activity).dialog.dismiss();
                } catch (Exception ignored) {}
                // The restore path reports both outcomes and stays on the current screen.
                Toast.makeText(activity, copyFailed ? "Video Not Removed" : "Video Removed", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    @Override
    public final Object doInBackground(Object[] params) {
        // The execute() arguments arrive as a String array. Action 0 ignores them and reads its
        // path from preferences, while other actions take params[0] as the source file.
        switch (action) {
            case 0:
                copyVideo((String[]) params);
                break;
            default:
                copyVideo((String[]) params);
                break;
        }
        return null;
    }

    public final void copyVideo(String... params) {
        switch (action) {
            case 0:
                try {
                    // The vault is a VideoPlayer folder under the app's external files directory;
                    // mkdirs creates any missing level.
                    File saveDir = new File(activity.getExternalFilesDir("").getPath() + "/VideoPlayer");
                    if (!saveDir.exists()) {
                        saveDir.mkdirs();
                    }
                    File source = new File(((PasswordActivity) activity).prfs.getString("addVaultVideo", ""));
                    // Keeps the text after the last '/', so /storage/emulated/0/Movies/a.mp4 gives
                    // a.mp4.
                    String fileName = source.getAbsolutePath().substring(source.getAbsolutePath().lastIndexOf("/") + 1);
                    copiedFile = new File(saveDir.getAbsolutePath(), fileName);
                    // A vault video of the same name is kept; the new one gets a time prefix
                    if (copiedFile.exists()) {
                        copiedFile = new File(saveDir.getAbsolutePath(), System.currentTimeMillis() + "_" + fileName);
                    }
                    // The lines after this try that clear "addVaultVideo" run only when the move
                    // and the scan request return without throwing.
                    try {
                        ((PasswordActivity) activity).moveFile(source.getAbsoluteFile(), copiedFile.getAbsoluteFile());
                        // The old source path is scanned, not the new one, so the media store can
                        // update its entry for the file that has left that place. The listener's
                        // action 0 does nothing on completion.
                        MediaScannerConnection.scanFile(activity, new String[]{source.getAbsolutePath()}, null, new MediaScanCompletedListener(this, 0));
                    } catch (Exception e) {
                        e.printStackTrace();
                        // The pending path stays, so the move can be tried again
                        copyFailed = true;
                        return;
                    }

                    ((PasswordActivity) activity).prfsEdit.putString("addVaultVideo", "");
                    ((PasswordActivity) activity).prfsEdit.commit();
                } catch (Exception ignored) {
                }
                break;
            default:
                try {
                    // Restored videos go to a VaultVideo folder under Downloads/VideoPlayer in
                    // shared storage, and the parent folder is created before the child.
                    File videoDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + Environment.DIRECTORY_DOWNLOADS + "/VideoPlayer");

                    if (!videoDir.exists()) {
                        videoDir.mkdirs();
                    }

                    File vaultDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + Environment.DIRECTORY_DOWNLOADS +
                        "/VideoPlayer/VaultVideo");

                    if (!vaultDir.exists()) {
                        vaultDir.mkdirs();
                    }

                    File src = new File(params[0]);
                    // Uses the same name extraction and time-prefix rule as action 0, so an
                    // existing restored file keeps its name; for example, a.mp4 becomes the
                    // current millisecond count, an underscore, then a.mp4.
                    String destSubPath = src.getAbsolutePath().substring(src.getAbsolutePath().lastIndexOf("/") + 1);
                    copiedFile = new File(vaultDir.getAbsolutePath(), destSubPath);
                    if (copiedFile.exists()) {
                        copiedFile = new File(vaultDir.getAbsolutePath(), System.currentTimeMillis() + "_" + destSubPath);
                    }

                    try {
                        ((VaultVideoActivity) activity).copyFile(src.getAbsoluteFile(), copiedFile.getAbsoluteFile());
                        // Unlike action 0's single move call, this copies and then deletes the
                        // vault file. The scan-file broadcast for the deleted path lets the media
                        // store drop its entry.
                        src.delete();
                        activity.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(src)));
                    } catch (Exception e) {
                        e.printStackTrace();
                        copyFailed = true;
                    }

                    // Runs after the inner try whether or not the copy threw. Its listener uses
                    // action 1, the one that posts the delayed follow-up to the main thread.
                    MediaScannerConnection.scanFile(activity, new String[]{copiedFile.getAbsolutePath()}, null, new MediaScanCompletedListener(this, 1));
                } catch (Exception ignored) {
                }
                break;
        }
    }
}
