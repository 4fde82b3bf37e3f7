/*
 * Runs one entry of a video row's popup menu: share, rename, details, delete or add to vault,
 * chosen by the action value. Each branch reaches the VideoAdapter and its VideoListFragment
 * through the parent VideoItemClickListener, reads the video at the stored position in the
 * fragment's displayedItems, and closes the menu dialog via VideoAdapter.closeMenu. Rename and
 * vault leave state on the fragment (renameUtils, pendingPath, pendingIndex) for work finished
 * after another screen or result returns.
 */
package app.gallery;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.StrictMode;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import app.ui.listeners.VideoActionClickListener;

import com.galrito.audiovideoplayer.R;
import com.galrito.audiovideoplayer.Screens.BaseThemeActivity;
import com.galrito.audiovideoplayer.Vault.CreatePinActivity;
import com.galrito.audiovideoplayer.Vault.PasswordActivity;
import com.galrito.audiovideoplayer.fragment.VideoListFragment;
import com.galrito.audiovideoplayer.utils.RenameUtils;
import com.galrito.audiovideoplayer.utils.Utils;

import java.io.File;

public final class VideoMenuClickListener implements View.OnClickListener {
    /**
     * 0 share, 1 rename, 2 details, 3 delete; any other value runs the vault branch.
     */
    public final int action;
    public final VideoItemClickListener parent;
    public final int position;
    public final Dialog dialog;

    public VideoMenuClickListener(int position, Dialog dialog, VideoItemClickListener videoItemClickListener) {
        this.action = 0;
        this.parent = videoItemClickListener;
        this.position = position;
        this.dialog = dialog;
    }

    public VideoMenuClickListener(VideoItemClickListener videoItemClickListener, Dialog dialog, int position, int action) {
        this.action = action;
        this.parent = videoItemClickListener;
        this.dialog = dialog;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                VideoAdapter shareAdapter = parent.parent;
                try {
                    // A VmPolicy built with no options detects nothing, so this replaces whatever
                    // VM policy was set for the whole process.
                    StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("video/*");
                    VideoListFragment fragment = shareAdapter.fragment;
                    // The authority is the package name plus ".provider" and must match a
                    // FileProvider declared by the app; a path outside its configured roots makes
                    // getUriForFile throw, which ends in the toast.
                    Uri uri = FileProvider.getUriForFile(fragment.requireActivity(), fragment.requireActivity().getPackageName() + ".provider", new File(fragment.displayedItems.get(position).getPath()));
                    intent.putExtra(Intent.EXTRA_STREAM, uri);
                    fragment.startActivity(Intent.createChooser(intent, "Send to..."));
                } catch (Exception e) {
                    Toast.makeText(shareAdapter.fragment.requireActivity(), "Try another video", Toast.LENGTH_SHORT).show();
                }
                // The menu closes whether sharing started or failed.
                VideoAdapter.closeMenu(shareAdapter, dialog);
                return;
            case 1:
                VideoAdapter renameAdapter = parent.parent;
                VideoAdapter.closeMenu(renameAdapter, dialog);
                VideoListFragment renameFragment = renameAdapter.fragment;
                // The rename helper receives the whole displayed list with the index rather than
                // one item, plus the fragment's renameLauncher.
                RenameUtils renameUtils = new RenameUtils(renameFragment.requireActivity(), renameFragment.displayedItems, position, renameFragment.renameLauncher);
                // Stored on the fragment so VideoResultHandler mode 0 can call
                // updateContentResolver when the rename request returns RESULT_OK.
                renameFragment.renameUtils = renameUtils;
                renameUtils.showRenameDialog();
                return;
            case 2:
                VideoAdapter detailsAdapter = parent.parent;
                VideoAdapter.closeMenu(detailsAdapter, dialog);
                VideoListFragment detailsFragment = detailsAdapter.fragment;
                // The details dialog is built from the fragment's activity and shown before its
                // fields are filled.
                Dialog detailsDialog = new Dialog(detailsFragment.getActivity());
                detailsDialog.setContentView(R.layout.dialog_properties);
                // A transparent window background, so only the layout's own background shows.
                detailsDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                detailsDialog.show();
                // All five fields share one try, so the first failing getter leaves the rest
                // blank; the quality field below has its own try and is still attempted.
                try {
                    ((TextView) detailsDialog.findViewById(R.id.name)).setText(detailsFragment.displayedItems.get(position).getDISPLAY_NAME());
                    ((TextView) detailsDialog.findViewById(R.id.fsize)).setText(Utils.size(detailsFragment.displayedItems.get(position).getSIZE()));
                    ((TextView) detailsDialog.findViewById(R.id.location)).setText(detailsFragment.displayedItems.get(position).getPath());
                    ((TextView) detailsDialog.findViewById(R.id.date)).setText(detailsFragment.displayedItems.get(position).getDATE());
                    ((TextView) detailsDialog.findViewById(R.id.fResolution)).setText(detailsFragment.displayedItems.get(position).getResolution());
                } catch (Exception ignored) {}
                try {
                    ((TextView) detailsDialog.findViewById(R.id.tvResolutionQuality)).setText(detailsFragment.displayedItems.get(position).getResolutionQuality());
                } catch (Exception ignored) {}
                // Both buttons only dismiss the details dialog.
                detailsDialog.findViewById(R.id.okBtn).setOnClickListener(new DismissDialogListener(0, detailsDialog));
                detailsDialog.findViewById(R.id.okCancel).setOnClickListener(new DismissDialogListener(1, detailsDialog));
                detailsDialog.show();
                return;
            case 3:
                VideoAdapter deleteAdapter = parent.parent;
                try {
                    // Any exception while closing the menu or building the delete dialog is caught
                    // and the click simply ends.
                    VideoAdapter.closeMenu(deleteAdapter, dialog);
                    Fragment fragment = deleteAdapter.fragment;
                    try {
                        Dialog deleteDialog = new Dialog(fragment.requireActivity());
                        deleteDialog.setContentView(R.layout.dialog_delete_video);
                        deleteDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        deleteDialog.show();
                        ((CardView) deleteDialog.findViewById(R.id.okBtn)).setCardBackgroundColor(fragment.getResources().getColor(BaseThemeActivity.currentTheme.getMainThemeColor()));
                        // The removal itself is handed to VideoActionClickListener with action 2;
                        // cancel only dismisses.
                        deleteDialog.findViewById(R.id.okBtn).setOnClickListener(new VideoActionClickListener(parent, deleteDialog, position, 2));
                        deleteDialog.findViewById(R.id.okCancel).setOnClickListener(new DismissDialogListener(2, deleteDialog));
                        return;
                    } catch (Exception ignored) {
                        return;
                    }
                } catch (Exception ignored) {
                    return;
                }
            default:
                VideoAdapter vaultAdapter = parent.parent;
                VideoAdapter.closeMenu(vaultAdapter, dialog);
                VideoListFragment vaultFragment = vaultAdapter.fragment;

                // A vault counts as set up only when the PIN, recovery question and recovery
                // answer are all non-empty; if any is missing the user is sent to create a PIN
                // instead of entering one.
                if (!vaultFragment.prefs.getString("pinCode", "").isEmpty() &&
                        !vaultFragment.prefs.getString("pinCodeRecoveryQus", "").isEmpty() &&
                        !vaultFragment.prefs.getString("pinCodeRecoveryAns", "").isEmpty()) {
                    vaultFragment.startActivity(new Intent(vaultFragment.getActivity(), PasswordActivity.class).putExtra("isvaultOpen", "no"));
                } else {
                    vaultFragment.startActivity(new Intent(vaultFragment.getActivity(), CreatePinActivity.class));
                }

                try {
                    // The chosen video's path and index are left on the fragment and in the
                    // addVaultVideo preference after the vault screen is started; commit writes
                    // synchronously before onClick returns.
                    vaultFragment.pendingPath = vaultFragment.displayedItems.get(position).getPath();
                    vaultFragment.pendingIndex = position;
                    vaultFragment.prefsEditor.putString("addVaultVideo", vaultFragment.displayedItems.get(position).getPath());
                    vaultFragment.prefsEditor.commit();
                } catch (Exception ignored) {}
                return;
        }
    }
}
