/*
 * Handles the four entries of a vault video's popup menu, and every branch first closes the popup
 * through dismissDialogSafely. Action 0 starts a VaultCopyTask for the file and removes the entry
 * from the lists at once. Action 1 shares the file through a FileProvider content URI. Action 2
 * opens a RenameUtils dialog. Any other action opens a delete confirmation whose OK button goes to
 * DeleteConfirmListener.
 */
package app.vault.ui;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.StrictMode;
import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;

import com.galrito.audiovideoplayer.R;
import com.galrito.audiovideoplayer.Screens.BaseThemeActivity;
import com.galrito.audiovideoplayer.Vault.VaultVideoActivity;
import com.galrito.audiovideoplayer.utils.RenameUtils;

import java.io.File;

import app.ui.listeners.DialogButtonClickListener;

public final class VaultVideoMenuListener implements View.OnClickListener {
    public final int action;
    public final VaultVideoItemClickListener parent;
    public final Dialog dialog;
    /**
     * The index into both filePaths and videoModels as it was when the row was bound.
     */
    public final int position;

    public VaultVideoMenuListener(VaultVideoItemClickListener parent, Dialog dialog, int position, int action) {
        this.action = action;
        this.parent = parent;
        this.dialog = dialog;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                VaultVideoAdapter vaultVideoAdapter = parent.adapter;
                VaultVideoActivity.dismissDialogSafely(vaultVideoAdapter.activity, dialog);
                VaultVideoActivity vaultVideoActivity = vaultVideoAdapter.activity;
                // The path is passed as a string before the removals below, so the task still gets
                // the right file.
                new VaultCopyTask(vaultVideoActivity, 1).execute(new String[]{vaultVideoActivity.filePaths.get(position)});
                // Both lists drop the entry at once, without waiting for the copy task to finish.
                vaultVideoActivity.videoModels.remove(position);
                vaultVideoActivity.filePaths.remove(position);
                try {
                    vaultVideoAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                }
                // The no-data layout replaces the list once the last entry is gone.
                if (vaultVideoActivity.filePaths.isEmpty()) {
                    vaultVideoActivity.noDataLayout.setVisibility(View.VISIBLE);
                    vaultVideoActivity.recyclerView.setVisibility(View.GONE);
                } else {
                    vaultVideoActivity.noDataLayout.setVisibility(View.GONE);
                    vaultVideoActivity.recyclerView.setVisibility(View.VISIBLE);
                }
                break;
            case 1:
                vaultVideoAdapter = parent.adapter;
                vaultVideoActivity = vaultVideoAdapter.activity;
                VaultVideoActivity.dismissDialogSafely(vaultVideoActivity, dialog);
                try {
                    // A VmPolicy built from an empty builder enables no checks, and it replaces
                    // any VM policy already set in the process.
                    StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                    StrictMode.VmPolicy policy = builder.build();
                    StrictMode.setVmPolicy(policy);
                    Intent intent = new Intent("android.intent.action.SEND");
                    intent.setType("video/*");
                    String path = vaultVideoActivity.filePaths.get(position);
                    File file = new File(path);
                    StringBuilder authorityBuilder = new StringBuilder();
                    String packageName = vaultVideoActivity.getPackageName();
                    authorityBuilder.append(packageName);
                    String suffix = ".provider";
                    // The authority is the package name plus ".provider". If no FileProvider with
                    // that authority serves the path, getUriForFile throws, and the exception is
                    // printed below.
                    String authority = authorityBuilder.append(suffix).toString();
                    Uri uri = FileProvider.getUriForFile(vaultVideoActivity, authority, file);
                    intent.putExtra("android.intent.extra.STREAM", uri);
                    vaultVideoActivity.startActivity(Intent.createChooser(intent, "Send to..."));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 2:
                vaultVideoAdapter = parent.adapter;
                vaultVideoActivity = vaultVideoAdapter.activity;
                VaultVideoActivity.dismissDialogSafely(vaultVideoActivity, dialog);
                // The RenameUtils instance is kept on the activity with the same videoModels list,
                // the position and the activity's result launcher.
                vaultVideoActivity.renameUtils = new RenameUtils(vaultVideoActivity, vaultVideoActivity.videoModels, position, vaultVideoActivity.resultLauncher);
                vaultVideoActivity.renameUtils.showRenameDialog();
                break;
            default:
                vaultVideoAdapter = parent.adapter;
                vaultVideoActivity = vaultVideoAdapter.activity;
                VaultVideoActivity.dismissDialogSafely(vaultVideoActivity, dialog);
                // The file is resolved before the confirmation dialog opens, so
                // DeleteConfirmListener gets the path as it is now.
                File file = new File(vaultVideoActivity.filePaths.get(position));
                Dialog deleteDialog = new Dialog(vaultVideoActivity);
                deleteDialog.setContentView(R.layout.dialog_delete_video);
                deleteDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                deleteDialog.show();
                CardView cardView = deleteDialog.findViewById(R.id.okBtn);
                Resources resources = vaultVideoActivity.getResources();
                // The OK button is tinted with the current theme's main color resource.
                int colorRes = BaseThemeActivity.currentTheme.getMainThemeColor();
                int color = resources.getColor(colorRes);
                cardView.setCardBackgroundColor(color);
                deleteDialog.findViewById(R.id.okBtn).setOnClickListener(new DeleteConfirmListener(parent, deleteDialog, file, position));
                // Cancel is handled by a DialogButtonClickListener that gets this item listener,
                // code 5 and the dialog.
                deleteDialog.findViewById(R.id.okCancel).setOnClickListener(new DialogButtonClickListener(parent, 5, deleteDialog));
                break;
        }
    }
}
