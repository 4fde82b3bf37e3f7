/*
 * Renames one video from a list through a dialog. showRenameDialog fills the field with the
 * display name minus its extension, and the OK click checks the text and builds the new path.
 * renameTheFile then tries a direct File rename. On success it scans both paths, and after the new
 * path's scan it broadcasts "refreshaction" and reloads the vault list when running there. On
 * failure it launches a MediaStore write request through the launcher given to the constructor.
 * updateContentResolver later writes the new display name using the newName and oldPath fields
 * that the OK click left behind.
 */
package com.galrito.audiovideoplayer.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentSender;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;
import androidx.cardview.widget.CardView;

import com.galrito.audiovideoplayer.R;
import com.galrito.audiovideoplayer.Screens.BaseThemeActivity;
import com.galrito.audiovideoplayer.Vault.VaultVideoActivity;
import com.galrito.audiovideoplayer.modal.VideoListModal;

import java.io.File;
import java.util.ArrayList;

public class RenameUtils {
    /**
     * newName and oldPath start empty and newPath starts null; onRenameClick fills all three, and
     * renameTheFile's scan and updateContentResolver read them, so they hold the last confirmed
     * rename.
     */
    String newName = "", oldPath = "", newPath;
    ActivityResultLauncher<IntentSenderRequest> intentSenderLauncherRename;
    Activity activity;
    ArrayList<VideoListModal> arrayListFilter;
    /**
     * Index into arrayListFilter, fixed at construction; each method reads the item through it, so
     * the list must keep that item at this index until the dialog is confirmed.
     */
    int position;

    public RenameUtils(Activity act, ArrayList<VideoListModal> arraylist, int pos, ActivityResultLauncher<IntentSenderRequest> renameLauncher) {
        this.activity = act;
        this.arrayListFilter = arraylist;
        this.position = pos;
        this.intentSenderLauncherRename = renameLauncher;
    }

    /**
     * The source path is read again from the list at pos, and a source that no longer exists makes
     * the method return with no message.
     */
    private void renameTheFile(final String newFileName, final String renamedPath, int pos) {

        try {

            File file = new File(arrayListFilter.get(pos).getPath());
            if (!file.exists()) {
                return;
            }

            // renameTo reports failure by returning false rather than throwing, and false sends
            // control to the MediaStore branch below.
            boolean success = file.renameTo(new File(renamedPath));
            if (success) {
                Toast.makeText(activity, "Rename file successfully!", Toast.LENGTH_SHORT).show();


                // Both the old and the new path are scanned so the media index sees the change at
                // each; only the new path's callback does any work.
                MediaScannerConnection.scanFile(activity, new String[] { oldPath },
                                                null,
                                                new MediaScannerConnection.OnScanCompletedListener() {
                                                    public void onScanCompleted(String path, Uri uri) {

                                                    }
                                                });

                MediaScannerConnection.scanFile(activity, new String[] { renamedPath },
                                                null,
                                                new MediaScannerConnection.OnScanCompletedListener() {
                                                    private void refreshAfterScan() {
                                                        try {
                                                            Intent intent = new Intent();
                                                            // The broadcast carries only the action, and its
                                                            // failures are swallowed so the vault reload below
                                                            // still runs.
                                                            intent.setAction("refreshaction");
                                                            activity.sendBroadcast(intent);
                                                        } catch (Exception e) {
                                                        }

                                                        // Only the vault screen is reloaded directly; any
                                                        // other activity gets just the broadcast.
                                                        if (activity instanceof VaultVideoActivity) {
                                                            ((VaultVideoActivity) activity).loadVaultVideos();
                                                        }

                                                    }

                                                    @Override
                                                    public void onScanCompleted(String s, Uri uri) {
                                                        // Posting to the main looper runs the broadcast and
                                                        // the vault reload on the UI thread, 500 ms after
                                                        // the new path's scan completes.
                                                        new Handler(Looper.getMainLooper()).postDelayed(this::refreshAfterScan, 500);
                                                    }
                                                });


            } else {
                // Direct rename failed: ask the user for write access through MediaStore
                try {
                    ArrayList<Uri> uris = new ArrayList<>();
                    Uri fileUri = null;
                    try {
                        // Any Throwable from the lookup is logged and leaves fileUri null, which
                        // ends in the failure toast instead of a crash.
                        fileUri = GetDataVideo.getVideoContentUri(new File(arrayListFilter.get(pos).getPath()), activity);
                    } catch (Throwable ex) {
                        ex.printStackTrace();
                    }

                    if (fileUri != null) {
                        uris.add(fileUri);
                    }

                    if (!uris.isEmpty()) {
                        // The system shows its own consent prompt for the listed Uri; nothing is
                        // renamed here, and the outcome goes to the callback the launcher was
                        // registered with.
                        IntentSender editPendingIntent = MediaStore.createWriteRequest(activity.getContentResolver(), uris).getIntentSender();
                        intentSenderLauncherRename.launch(new IntentSenderRequest.Builder(editPendingIntent).build());
                    } else {
                        Toast.makeText(activity, "Can't Rename file!", Toast.LENGTH_SHORT).show();
                    }

                } catch (Exception ignored) {
                    Toast.makeText(activity, "Can't Rename file!", Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception e) {
            Toast.makeText(activity, "Can't Rename file!", Toast.LENGTH_SHORT).show();

        }

    }

    public void showRenameDialog() {


        Dialog dialog = new Dialog(activity);
        dialog.setContentView(R.layout.dialog_rename);
        dialog.getWindow().setBackgroundDrawable(null);
        EditText etRename = dialog.findViewById(R.id.etRename);
        // The extension keeps its dot, so "clip.mp4" gives ".mp4" and the field shows "clip";
        // replace drops every occurrence, so "a.mp4.mp4" shows "a", and a name with no dot gives
        // "" and is shown whole.
        final String extension = Utils.getFileExtension(arrayListFilter.get(position).getDISPLAY_NAME());
        etRename.setText(arrayListFilter.get(position).getDISPLAY_NAME().replace(extension, ""));
        CardView okBtn = dialog.findViewById(R.id.okBtn);
        okBtn.setCardBackgroundColor(activity.getResources().getColor(BaseThemeActivity.currentTheme.getMainThemeColor()));
        // OK goes to onRenameClick, which closes the dialog only when a rename is attempted;
        // Cancel just closes it.
        okBtn.setOnClickListener(v -> onRenameClick(etRename, extension, dialog, v));

        View okCancel = dialog.findViewById(R.id.okCancel);
        okCancel.setOnClickListener(view -> dialog.dismiss());


        dialog.show();
    }

    /** The rename dialog's OK, as VideoControlClickListener's default action calls it. */
    public static void onRenameClick(RenameUtils renameUtils, EditText etRename, String extension, Dialog dialog, View v) {
        renameUtils.onRenameClick(etRename, extension, dialog, v);
    }

    private void onRenameClick(EditText etRename, String extension, Dialog dialog, View v) {


        newName = etRename.getText().toString().trim();
        // The folder is kept and the display name's extension appended, e.g.
        // "/sdcard/Movies/a.mp4" with "b" and ".mp4" gives "/sdcard/Movies/b.mp4".
        newPath = new File(arrayListFilter.get(position).getPath()).getParent() + "/" + newName + extension;

        // renameTheFile scans this path and updateContentResolver looks up the MediaStore entry by
        // it, so it must be set before either runs.
        oldPath = arrayListFilter.get(position).getPath();

        // Empty text or an existing target keeps the dialog open with an error on the field;
        // otherwise the dialog closes whatever renameTheFile's outcome.
        if (!newName.isEmpty()) {
            File fileCheck = new File(newPath);
            if (!fileCheck.exists()) {
                renameTheFile(newName, newPath, position);

                dialog.dismiss();

            } else {
                etRename.setError("Already Exist!");
                etRename.requestFocus();
            }
        } else {
            etRename.setError("Enter Text!");
            etRename.requestFocus();
        }
    }

    /**
     * Writes newName with the old file's extension to the MediaStore entry found by oldPath, so it
     * must run after onRenameClick has set both. The success toast and broadcast fire even when no
     * Uri was found.
     */
    public void updateContentResolver() {
        ContentValues values = new ContentValues();
        // The extension here comes from the name on disk, while the dialog took it from the
        // display name.
        values.put(MediaStore.Video.Media.DISPLAY_NAME, newName + Utils.getFileExtension(new File(oldPath).getName()));
        ContentResolver contentResolver = activity.getContentResolver();

        Uri fileUri = null;
        try {
            fileUri = GetDataVideo.getVideoContentUri(new File(oldPath), activity);
        } catch (Throwable ex) {
            ex.printStackTrace();
        }


        if (fileUri != null) {
            contentResolver.update(fileUri, values, null, null);
        }
        Toast.makeText(activity, "Rename file successfully!", Toast.LENGTH_SHORT).show();


        try {
            Intent intent = new Intent();
            intent.setAction("refreshaction");
            activity.sendBroadcast(intent);
        } catch (Exception e) {
        }


    }
}
