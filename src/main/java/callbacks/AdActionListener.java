/*
 * Acts as both an ad-close callback and an activity-result callback, and kind picks how target is
 * cast and what runs. onAdClosed treats kind 0 as a VaultClickListener and any other kind as a
 * VaultSettingClickListener. onActivityResult treats kind 2 as a VaultVideoActivity and any other
 * kind as a VaultVideoListActivity. If kind and target don't match, the cast throws
 * ClassCastException.
 */
package callbacks;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.galrito.audiovideoplayer.Screens.FolderInsideVideoListActivity;
import com.galrito.audiovideoplayer.Vault.ChangePinActivity;
import com.galrito.audiovideoplayer.Vault.VaultFolderActivity;
import com.galrito.audiovideoplayer.Vault.VaultVideoActivity;
import com.galrito.audiovideoplayer.Vault.VaultVideoListActivity;

import java.io.File;

import ads.AdCloseListener;
import app.vault.ui.DataLoadTask;
import app.vault.ui.VaultClickListener;
import app.vault.ui.VaultSettingClickListener;

/**
 * Kinds 0 and 1 run after an ad closes: 0 opens the vault screen of a VaultClickListener, 1 opens
 * ChangePinActivity from a VaultSettingClickListener. Kinds 2 and 3 take a system request's result:
 * 2 is VaultVideoActivity's rename write request, 3 is VaultVideoListActivity's delete request for
 * the originals of the videos just copied into the vault.
 */
public final class AdActionListener implements AdCloseListener, ActivityResultCallback<ActivityResult> {
    public final int kind;
    public final Object target;

    public AdActionListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onAdClosed() {
        switch (kind) {
            case 0:
                ((VaultClickListener) target).openScreen();
                return;
            default:
                VaultSettingClickListener listener = (VaultSettingClickListener) target;
                listener.activity.startActivity(new Intent(listener.activity, ChangePinActivity.class));
                return;
        }
    }

    @Override
    public final void onActivityResult(ActivityResult result) {
        switch (kind) {
            case 2:
                VaultVideoActivity vaultVideoActivity = (VaultVideoActivity) target;
                // Only an accepted request does anything: the rename is pushed to the content
                // resolver and the vault list reloads, while a refusal leaves both as they were.
                if (result.getResultCode() == Activity.RESULT_OK) {
                    vaultVideoActivity.renameUtils.updateContentResolver();
                    vaultVideoActivity.loadVaultVideos();
                }
                return;
            default:
                VaultVideoListActivity activity = (VaultVideoListActivity) target;
                if (result.getResultCode() == Activity.RESULT_OK) {
                    try {
                        // The "refreshaction" broadcast tells other screens to reload; a failure
                        // to send is swallowed so the rest of the success path still runs.
                        Intent intent = new Intent();
                        intent.setAction("refreshaction");
                        activity.sendBroadcast(intent);
                    } catch (Exception ignored) {
                    }
                    // The static instance fields point at screens that may be open, and each one
                    // present reloads; the vault folder screen does so through DataLoadTask kind
                    // 0.
                    if (FolderInsideVideoListActivity.instance != null) {
                        FolderInsideVideoListActivity.instance.loadVideos();
                    }
                    if (VaultFolderActivity.instance != null) {
                        new DataLoadTask(0, VaultFolderActivity.instance, true).execute();
                    }
                    Toast.makeText(activity, "Video Added to Vault", Toast.LENGTH_SHORT).show();
                    // The picker finishes right after starting the vault screen, so Back does not
                    // lead back to it.
                    activity.startActivity(new Intent(activity, VaultVideoActivity.class));
                    activity.finish();
                    return;
                }
                // Refused: the copies leave the vault again, so each video stays only where it was.
                for (int i = 0; i < activity.movedFilePaths.size(); i++) {
                    // Each path names a vault copy. Deleting it and broadcasting a media scan for
                    // its path lets the media store drop the entry as well.
                    File file = new File((String) activity.movedFilePaths.get(i));
                    file.delete();
                    activity.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(file)));
                }
                Toast.makeText(activity, "Video Not Added to Vault", Toast.LENGTH_SHORT).show();
                // Unlike the accepted path, this one finishes without opening the vault screen.
                activity.finish();
                return;
        }
    }
}
