/*
 * Shows folders in a RecyclerView with ad rows placed at the positions in the fragment's
 * adPositions list. Row count and view type both read that list, and binding maps an adapter
 * position back to a folder index by subtracting the ad slots before it. Ad rows come from a
 * preloaded ad at positions 2 and 9 when one exists, otherwise from a fresh load, and a position
 * already in the fragment's cache map is skipped.
 */
package app.gallery;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import ads.NativeAdHelper;

import app.vault.ui.ItemClickListener;

import com.galrito.audiovideoplayer.R;
import com.galrito.audiovideoplayer.castvideo.PlayerVideoApp;
import com.galrito.audiovideoplayer.fragment.FolderListFragment;
import com.galrito.audiovideoplayer.modal.FolderModel;

import java.util.ArrayList;
import java.util.List;

public final class FolderAdapter extends RecyclerView.Adapter {
    public ArrayList<FolderModel> folders;
    public final FolderListFragment fragment;

    public FolderAdapter(FolderListFragment fragment, ArrayList folders) {
        this.fragment = fragment;
        this.folders = folders;
        // Replaces the fragment's list with a fresh copy of getAdPositions(); the counting, type
        // and binding methods read this list, so it must be filled before any row is laid out.
        fragment.adPositions = new ArrayList(fragment.getAdPositions());
        FolderListFragment.sortList(fragment, this.folders);
    }

    @Override
    public final int getItemCount() {
        // Example: 10 folders and adPositions [2, 9] give 12 rows.
        return this.folders.size() + this.fragment.adPositions.size();
    }

    // 99 marks an ad slot, 88 a folder row.
    @Override
    public final int getItemViewType(int position) {
        return this.fragment.adPositions.contains(position) ? 99 : 88;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FolderViewHolder) {
            FolderViewHolder folderViewHolder = (FolderViewHolder) holder;
            // Ad slots before this position shift the index into the folder list.
            int adCount = ((List<Integer>) fragment.adPositions).stream().mapToInt(ad -> (ad < position) ? 1 : 0).sum();
            // Example with adPositions [2, 9]: position 5 has one ad before it, so folderIndex is
            // 4; position 10 has two, so folderIndex is 8.
            int folderIndex = position - adCount;
            folderViewHolder.nameText.setText(folders.get(folderIndex).getFolderName());
            folderViewHolder.sizeText.setText(folders.get(folderIndex).getSize() + " videos / " + folders.get(folderIndex).getTotalMB());
            // The listener receives the folder index, not the adapter position.
            folderViewHolder.itemView.setOnClickListener(new ItemClickListener(this, folderIndex, 2));
            return;
        }
        if (fragment.cache.containsKey(position)) {
            return;
        }
        // The position is recorded before the try, so a load that throws still counts as done and
        // is not retried on a later bind.
        fragment.cache.put(position, position);
        try {
            if (position == 2 && PlayerVideoApp.folderListED_1 != null) {
                NativeAdHelper.showNativeAd(this.fragment.requireActivity(), ((BannerViewHolder) holder).littleBarLayout, ((BannerViewHolder) holder).masterBannerLayout, PlayerVideoApp.folderListED_1);
            } else if (position == 9 && PlayerVideoApp.folderListED_2 != null) {
                NativeAdHelper.showNativeAd(this.fragment.requireActivity(), ((BannerViewHolder) holder).littleBarLayout, ((BannerViewHolder) holder).masterBannerLayout, PlayerVideoApp.folderListED_2);
            } else {
                NativeAdHelper.loadNativeAdWithCallback(this.fragment.requireActivity(), ((BannerViewHolder) holder).littleBarLayout, ((BannerViewHolder) holder).masterBannerLayout, new app.callback.AdCallbackHolder(position, 7, this));
            }
        } catch (Exception e) {
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // Any view type other than 88 gets the ad layout, matching the 99 returned for ad
        // positions.
        if (viewType != 88) {
            view = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.item_list_edview, parent, false);
            BannerViewHolder bannerViewHolder = new BannerViewHolder(view);
            bannerViewHolder.littleBarLayout = view.findViewById(R.id.layoutLittleBar);
            bannerViewHolder.masterBannerLayout = view.findViewById(R.id.layoutMasterBanner);
            return bannerViewHolder;
        }
        // The preference is read each time a holder is created, so holders inflated earlier keep
        // the layout they were built with.
        if (fragment.prefs.getBoolean("IsGridView", false)) {
            view = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.item_gride_video_list_folder, parent, false);
        } else {
            view = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.item_linear_video_list_folder, parent, false);
        }
        FolderViewHolder folderViewHolder = new FolderViewHolder(view);
        folderViewHolder.sizeText = view.findViewById(R.id.fileSize);
        folderViewHolder.nameText = view.findViewById(R.id.nameFile);
        return folderViewHolder;
    }
}
