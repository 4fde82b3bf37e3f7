/*
 * Runs when the delete-confirmation OK button is tapped. It dismisses the dialog, deletes the
 * file, and broadcasts a media scan for the file's URI. It then removes recent-database rows whose
 * path matches the deleted entry and marks the last remaining row as last played. Finally it
 * removes the entry at position from both of the activity's lists and switches between the list
 * and the no-data layout.
 */
package app.vault.ui;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.galrito.audiovideoplayer.Vault.VaultVideoActivity;
import com.galrito.audiovideoplayer.dataBase.DatabaseRecentHelper;
import com.galrito.audiovideoplayer.modal.DatabaseModal;

import java.io.File;

public final class DeleteConfirmListener implements View.OnClickListener {
    public final VaultVideoItemClickListener parent;
    public final Dialog dialog;
    /**
     * The file is captured when the dialog opens, so it names the entry at position as it was at
     * that time.
     */
    public final File file;
    public final int position;

    public DeleteConfirmListener(VaultVideoItemClickListener parent, Dialog dialog, File file, int position) {
        this.parent = parent;
        this.dialog = dialog;
        this.file = file;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
        file.delete();
        VaultVideoAdapter vaultVideoAdapter = parent.adapter;
        // The media scanner broadcast for the file lets the media store drop its entry.
        Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(file));
        vaultVideoAdapter.activity.sendBroadcast(intent);
        VaultVideoActivity vaultVideoActivity = parent.adapter.activity;
        DatabaseRecentHelper databaseRecentHelper = vaultVideoActivity.recentDb;
        int dataCount = databaseRecentHelper.getDataCount();
        // Recent rows are cleaned up only when the recent database is not empty.
        if (dataCount != 0) {
            for (int index = 0; index < vaultVideoActivity.recentVideos.size(); index++) {
                DatabaseModal databaseModal = vaultVideoActivity.recentVideos.get(index);
                String path = databaseModal.getPath();
                // filePaths is read before the removal further down, so this still gives the
                // deleted file's path.
                String deletedPath = vaultVideoActivity.filePaths.get(position);
                boolean matches = path.equals(deletedPath);
                if (matches) {
                    vaultVideoActivity.recentDb.deleteData(vaultVideoActivity.recentVideos.get(index));
                    vaultVideoActivity.recentVideos.remove(index);
                }
            }
            int remainingCount = databaseRecentHelper.getDataCount();
            // If rows remain, the last row from getAllData is marked "true". For example, 4 rows
            // with one removed leave 3, and index 2 is updated.
            if (remainingCount != 0) {
                int count = databaseRecentHelper.getDataCount();
                int lastIndex = count - 1;
                DatabaseModal lastRecent = databaseRecentHelper.getAllData().get(lastIndex);
                databaseRecentHelper.updateLastPlay(lastRecent.getId(), "true");
            }
        }
        // Both lists are removed at the same index so that videoModels and filePaths stay aligned
        // position for position.
        vaultVideoActivity.videoModels.remove(position);
        vaultVideoActivity.filePaths.remove(position);
        try {
            vaultVideoAdapter.notifyDataSetChanged();
        } catch (Exception e) {
        }
        // When no paths are left, the no-data layout replaces the list.
        int size = vaultVideoActivity.filePaths.size();
        if (size == 0) {
            vaultVideoActivity.noDataLayout.setVisibility(View.VISIBLE);
            vaultVideoActivity.recyclerView.setVisibility(View.GONE);
        } else {
            vaultVideoActivity.noDataLayout.setVisibility(View.GONE);
            vaultVideoActivity.recyclerView.setVisibility(View.VISIBLE);
        }
    }
}
