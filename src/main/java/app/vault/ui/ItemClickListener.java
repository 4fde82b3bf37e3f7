/*
 * Click listener shared by two adapters, with kind choosing the behaviour. Kind 0 is a vault
 * folder row in a HomeListAdapter, and kind 1 toggles a video's selection in
 * VaultVideoListActivity. Any other kind is a folder row in a FolderAdapter. For kind 0 and the
 * other kinds, onClick does not open anything itself: it asks AdManager to show an ad and passes
 * an OpenAfterAdCallback that carries this listener and the position. openItem holds the
 * navigation for those kinds.
 */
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

public final class ItemClickListener implements View.OnClickListener {
    public final int kind;
    public final RecyclerView.Adapter owner;
    /**
     * The adapter position captured when the listener was created at bind time.
     */
    public final int position;

    public ItemClickListener(RecyclerView.Adapter owner, int position, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.position = position;
    }

    /**
     * index picks an entry from the static VaultFolderActivity.videoList for kind 0, or from the
     * adapter's folders list for the other kinds.
     */
    public final void openItem(int index) {
        switch (kind) {
            case 0:
                HomeListAdapter adapter = (HomeListAdapter) owner;
                VaultFolderActivity activity = (VaultFolderActivity) adapter.activity;
                Intent intent = new Intent(adapter.activity, VaultVideoListActivity.class);
                // The folder's id, path and name travel as extras to VaultVideoListActivity.
                FolderModel folderModel = VaultFolderActivity.videoList.get(index);
                intent.putExtra("idVideoFolder", folderModel.id);
                String path = folderModel.getPath();
                intent.putExtra("idVideoFolderPath", path);
                String folderName = folderModel.getFolderName();
                intent.putExtra("idVideoFolderName", folderName);
                activity.startActivity(intent);
                break;
            default:
                FolderAdapter folderAdapter = (FolderAdapter) owner;
                intent = new Intent(folderAdapter.fragment.getActivity(), FolderInsideVideoListActivity.class);
                folderModel = (FolderModel) folderAdapter.folders.get(index);
                folderName = folderModel.getFolderName();
                intent.putExtra("idVideoFolderName", folderName);
                path = folderModel.getPath();
                // The "folder" type extra tells FolderInsideVideoListActivity what kind of source
                // it was opened from.
                intent.putExtra("idVideoFolderPath", path).putExtra("type", "folder");
                folderAdapter.fragment.startActivity(intent);
                // The home screen's search is closed once the folder screen has been started.
                HomeVideoActivity.instance.closeSearch();
                break;
        }
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                AdManager adManager = AdManager.getInstance();
                HomeListAdapter adapter = (HomeListAdapter) owner;
                VaultFolderActivity activity = (VaultFolderActivity) adapter.activity;
                // showAd receives a callback built from the position, a code and this listener, so
                // the folder opens through that callback rather than directly here.
                OpenAfterAdCallback callback = new OpenAfterAdCallback(position, 2, this);
                adManager.showAd(activity, callback);
                break;
            case 1:
                adapter = (HomeListAdapter) owner;
                VaultVideoListActivity listActivity = (VaultVideoListActivity) adapter.activity;
                // The video's membership in pendingList is toggled: a video already in the list is
                // removed at its index, and a video not yet in it is added.
                VideoListModal video = listActivity.videoList.get(position);
                boolean contains = listActivity.pendingList.contains(video);
                if (contains) {
                    int indexOf = listActivity.pendingList.indexOf(video);
                    listActivity.pendingList.remove(indexOf);
                } else {
                    listActivity.pendingList.add(video);
                }
                try {
                    // The whole list is redrawn so that each row's selection state matches
                    // pendingList.
                    adapter.notifyDataSetChanged();
                } catch (Exception e) {
                }
                break;
            default:
                adManager = AdManager.getInstance();
                FolderAdapter folderAdapter = (FolderAdapter) owner;
                Context context = folderAdapter.fragment.getActivity();
                callback = new OpenAfterAdCallback(position, 4, this);
                adManager.showAd(context, callback);
                break;
        }
    }
}
