package app.vault.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.galrito.audiovideoplayer.Screens.FolderInsideVideoListActivity;
import com.galrito.audiovideoplayer.Screens.HomeVideoActivity;
import com.galrito.audiovideoplayer.Vault.VaultFolderActivity;
import com.galrito.audiovideoplayer.Vault.VaultVideoListActivity;
import com.galrito.audiovideoplayer.modal.FolderModel;
import com.galrito.audiovideoplayer.modal.VideoListModal;

import ads.AdManager;
import app.gallery.FolderAdapter;
import app.ui.listeners.HomeListAdapter;
import app.ui.listeners.OpenAfterAdCallback;

/**
 * kind selects the behaviour: 0 opens a vault folder from a HomeListAdapter over
 * VaultFolderActivity, 1 toggles a video's selection in VaultVideoListActivity, and any other
 * value opens a folder from a FolderAdapter. owner must be the adapter type that matches kind.
 */
public final class ItemClickListener implements View.OnClickListener {
    public final int kind;
    public final RecyclerView.Adapter owner;
    public final int position;

    public ItemClickListener(RecyclerView.Adapter owner, int position, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.position = position;
    }

    /**
     * Takes its index as an argument instead of using the stored position. Only kind 0 has its own
     * branch here; every other kind is treated as a FolderAdapter.
     */
    public final void openItem(int index) {
        RecyclerView.Adapter target = this.owner;
        switch (kind) {
            case 0:
                HomeListAdapter adapter = (HomeListAdapter) target;
                VaultFolderActivity activity = (VaultFolderActivity) adapter.activity;
                Intent intent = new Intent(adapter.activity, VaultVideoListActivity.class);
                // index must be valid for VaultFolderActivity.videoList, and every entry there
                // must be a FolderModel.
                FolderModel folderModel = VaultFolderActivity.videoList.get(index);
                // The folder id, path and name travel as extras under these key strings. The
                // receiving screen must read the same keys.
                Intent intent2 = intent.putExtra("idVideoFolder", folderModel.id);
                FolderModel folderModel2 = VaultFolderActivity.videoList.get(index);
                String path = folderModel2.getPath();
                Intent intent3 = intent2.putExtra("idVideoFolderPath", path);
                FolderModel folderModel3 = VaultFolderActivity.videoList.get(index);
                String folderName = folderModel3.getFolderName();
                Intent intent4 = intent3.putExtra("idVideoFolderName", folderName);
                activity.startActivity(intent4);
                break;
            default:
                FolderAdapter adapter2 = (FolderAdapter) target;
                Intent intent5 = new Intent(((FolderAdapter) target).fragment.getActivity(), FolderInsideVideoListActivity.class);
                FolderModel folderModel4 = (FolderModel) adapter2.folders.get(index);
                String folderName2 = folderModel4.getFolderName();
                Intent intent6 = intent5.putExtra("idVideoFolderName", folderName2);
                FolderModel folderModel5 = (FolderModel) adapter2.folders.get(index);
                String path2 = folderModel5.getPath();
                Intent intent7 = intent6.putExtra("idVideoFolderPath", path2).putExtra("type", "folder");
                adapter2.fragment.startActivity(intent7);
                // The search is closed after the activity starts. This needs
                // HomeVideoActivity.instance to be non-null.
                HomeVideoActivity.instance.closeSearch();
                break;
        }
    }

    /**
     * For kinds 0 and other values, the click only asks AdManager to show an ad. The callback
     * receives the stored position, a code (2 or 4) and this listener, and any navigation happens
     * from there.
     */
    @Override
    public final void onClick(View view) {
        RecyclerView.Adapter target = this.owner;
        switch (kind) {
            case 0:
                AdManager adManager = AdManager.getInstance();
                HomeListAdapter adapter = (HomeListAdapter) target;
                VaultFolderActivity activity = (VaultFolderActivity) adapter.activity;
                OpenAfterAdCallback callback = new OpenAfterAdCallback(position, 2, this);
                adManager.showAd(activity, callback);
                break;
            // Kind 1 toggles selection with no ad. An item already in pendingList is removed at
            // the index indexOf finds, which compares with equals. Otherwise the item is added.
            case 1:
                HomeListAdapter adapter2 = (HomeListAdapter) target;
                VaultVideoListActivity activity2 = (VaultVideoListActivity) adapter2.activity;
                Object videoListModal = activity2.videoList.get(position);
                boolean contains = activity2.pendingList.contains(videoListModal);
                if (contains) {
                    Object videoListModal2 = activity2.videoList.get(position);
                    int indexOf = activity2.pendingList.indexOf(videoListModal2);
                    activity2.pendingList.remove(indexOf);
                } else {
                    VideoListModal videoListModal3 = activity2.videoList.get(position);
                    activity2.pendingList.add(videoListModal3);
                }
                // The whole list is redrawn so every row's selection state is refreshed.
                try {
                    adapter2.notifyDataSetChanged();
                } catch (Exception e) {
                }
                break;
            default:
                AdManager adManager2 = AdManager.getInstance();
                FolderAdapter adapter3 = (FolderAdapter) target;
                Context context = adapter3.fragment.getActivity();
                OpenAfterAdCallback callback2 = new OpenAfterAdCallback(position, 4, this);
                adManager2.showAd(context, callback2);
                break;
        }
    }
}
