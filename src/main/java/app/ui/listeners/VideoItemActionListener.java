/*
 * Carries out one choice from a video item's menu dialog on
 * FolderInsideVideoListActivity.selectedVideos at position. Depending on actionId, it shares the
 * file, opens the rename dialog, shows a properties dialog, asks to confirm a delete, or sends the
 * video toward the vault. Actions 0 to 3 first hand the menu dialog to
 * VideoListAdapter.dismissDialog. The vault branch instead dismisses the dialog itself at the end.
 * Position must still index the same video in selectedVideos when the click arrives.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.StrictMode;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;

import com.galrito.audiovideoplayer.R;
import com.galrito.audiovideoplayer.Screens.BaseThemeActivity;
import com.galrito.audiovideoplayer.Screens.FolderInsideVideoListActivity;
import com.galrito.audiovideoplayer.Vault.CreatePinActivity;
import com.galrito.audiovideoplayer.Vault.PasswordActivity;
import com.galrito.audiovideoplayer.utils.RenameUtils;
import com.galrito.audiovideoplayer.utils.Utils;

import java.io.File;

public class VideoItemActionListener implements View.OnClickListener {

    public final int actionId;
    public final VideoItemMenuClickListener menuListener;
    public final int position;
    public final Dialog dialog;

    public VideoItemActionListener(
            VideoItemMenuClickListener menuListener,
            Dialog dialog,
            int position,
            int actionId) {
        this.actionId = actionId;
        this.menuListener = menuListener;
        this.dialog = dialog;
        this.position = position;
    }

    /**
     * This constructor fixes actionId at 4, which no case matches, so it always runs the default
     * vault branch.
     */
    public VideoItemActionListener(int position, Dialog dialog, VideoItemMenuClickListener menuListener) {
        actionId = 4;
        this.menuListener = menuListener;
        this.position = position;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        switch (actionId) {
            case 0 -> {
                //Share Video
                VideoListAdapter.dismissDialog(menuListener.adapter, dialog);

                FolderInsideVideoListActivity activity = menuListener.adapter.activity;
                try {
                    StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                    StrictMode.setVmPolicy(builder.build());
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("video/*");
                    // FileProvider builds a content URI under the authority package name plus
                    // ".provider", which must match a provider declared by the app. If the path is
                    // not covered by that provider, the IllegalArgumentException is caught and
                    // only printed.
                    intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", new File(activity.selectedVideos.get(position).getPath())));
                    activity.startActivity(Intent.createChooser(intent, "Send to..."));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            case 1 -> {
                //Rename Video
                VideoListAdapter.dismissDialog(menuListener.adapter, dialog);

                FolderInsideVideoListActivity activity = menuListener.adapter.activity;
                // RenameUtils gets the shared list, the position and the activity's
                // renameLauncher, and the instance is kept on the activity rather than in a local
                // variable.
                activity.renameUtils = new RenameUtils(activity,
                        activity.selectedVideos,
                        position,
                        activity.renameLauncher);
                activity.renameUtils.showRenameDialog();
            }

            case 2 -> {
                //Properties Dialog
                VideoListAdapter.dismissDialog(menuListener.adapter, dialog);

                FolderInsideVideoListActivity activity = menuListener.adapter.activity;
                Dialog propertiesDialog = new Dialog(activity);
                propertiesDialog.setContentView(R.layout.dialog_properties);
                propertiesDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                propertiesDialog.show();

                ((TextView) propertiesDialog.findViewById(R.id.name)).setText(activity.selectedVideos.get(position).getDISPLAY_NAME());
                ((TextView) propertiesDialog.findViewById(R.id.fsize)).setText(Utils.size(activity.selectedVideos.get(position).getSIZE()));
                ((TextView) propertiesDialog.findViewById(R.id.location)).setText(activity.selectedVideos.get(position).getPath());
                ((TextView) propertiesDialog.findViewById(R.id.date)).setText(activity.selectedVideos.get(position).getDATE());
                ((TextView) propertiesDialog.findViewById(R.id.fResolution)).setText(activity.selectedVideos.get(position).getResolution());
                ((TextView) propertiesDialog.findViewById(R.id.tvResolutionQuality)).setText(activity.selectedVideos.get(position).getResolutionQuality());


                // Both buttons use DialogDismissListener, so each one only closes the properties
                // dialog.
                propertiesDialog.findViewById(R.id.okBtn).setOnClickListener(new DialogDismissListener(0, propertiesDialog));
                propertiesDialog.findViewById(R.id.okCancel).setOnClickListener(new DialogDismissListener(1, propertiesDialog));
                propertiesDialog.show();
            }

            case 3 -> {
                //Delete Video
                VideoListAdapter.dismissDialog(menuListener.adapter, dialog);

                AppCompatActivity activity = menuListener.adapter.activity;
                Dialog deleteDialog = new Dialog(activity);
                deleteDialog.setContentView(R.layout.dialog_delete_video);
                deleteDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                deleteDialog.show();
                CardView deleteCardView = deleteDialog.findViewById(R.id.okBtn);

                // Tints the confirm button with the main colour of the theme held in
                // BaseThemeActivity.currentTheme.
                deleteCardView.setCardBackgroundColor(activity.getResources().getColor(BaseThemeActivity.currentTheme.getMainThemeColor()));

                // The actual delete is left to VideoActionClickListener with action 0, which is
                // given the same menu listener, dialog and position.
                deleteDialog.findViewById(R.id.okBtn).setOnClickListener(new VideoActionClickListener(menuListener, deleteDialog, position, 0));
                // Id 2 falls to DialogDismissListener's default branch, so cancel only closes the
                // confirmation.
                deleteDialog.findViewById(R.id.okCancel).setOnClickListener(new DialogDismissListener(2, deleteDialog));
            }

            default -> {
                //move to vault
                VideoListAdapter adapter = menuListener.adapter;
                // The vault counts as set up only when all three of pinCode, the recovery question
                // and the recovery answer are non-empty. A missing key reads as the default and is
                // treated as unset, which sends the user to CreatePinActivity; otherwise
                // PasswordActivity opens.
                if (adapter.activity.prefs.getString("pinCode", "").equals("") || adapter.activity.prefs.getString("pinCodeRecoveryQus", "").equals("") || adapter.activity.prefs.getString("pinCodeRecoveryAns", "").equals("")) {
                    adapter.activity.startActivity(new Intent(adapter.activity, CreatePinActivity.class));
                } else {
                    adapter.activity.startActivity(new Intent(adapter.activity, PasswordActivity.class).putExtra("isvaultOpen", "no"));
                }

                // The chosen path is stored under addVaultVideo, replacing any earlier value.
                // commit writes synchronously, so the value is saved before this click handler
                // returns and before the started screen comes up.
                adapter.activity.prefsEditor.putString("addVaultVideo", adapter.activity.selectedVideos.get(position).getPath());
                adapter.activity.prefsEditor.commit();

                dialog.dismiss();
            }
        }
    }
}
