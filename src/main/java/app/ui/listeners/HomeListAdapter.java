/*
 * Supplies rows for five different lists from one adapter, choosing a mode from the viewType fixed
 * at construction rather than from the per-row type the framework passes in. Each mode casts the
 * stored activity to its own screen class and reads its rows from that screen. The cast route list
 * comes from a static field of the player screen, the two short video lists and the vault video
 * list from activity fields, and the vault folders from a static list. onCreateViewHolder,
 * onBindViewHolder and getItemCount all switch on the same field, so the activity and the mode
 * must agree or the casts throw ClassCastException.
 */
package app.ui.listeners;

import android.content.res.ColorStateList;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.mediarouter.media.MediaRouter;
import androidx.recyclerview.widget.RecyclerView;

import app.vault.ui.FolderViewHolder;
import app.vault.ui.ItemClickListener;
import app.vault.ui.VaultVideoViewHolder;
import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.google.android.gms.cast.framework.CastState;
import com.galrito.audiovideoplayer.R;
import com.galrito.audiovideoplayer.Screens.BaseThemeActivity;
import com.galrito.audiovideoplayer.Screens.PlayVideoActivity;
import com.galrito.audiovideoplayer.Screens.ShortVideoList1MinActivity;
import com.galrito.audiovideoplayer.Screens.ShortVideoListActivity;
import com.galrito.audiovideoplayer.Vault.VaultFolderActivity;
import com.galrito.audiovideoplayer.Vault.VaultVideoListActivity;
import com.galrito.audiovideoplayer.castvideo.extra.UtilsKt;
import com.galrito.audiovideoplayer.utils.Utils;

public final class HomeListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The host screen; mode 0 needs the player screen, modes 1 and 2 the short video screens, mode
     * 3 the vault folder screen, and any other value the vault video screen.
     */
    public final AppCompatActivity activity;
    public final int viewType;


    public HomeListAdapter(AppCompatActivity activity, int viewType) {
        this.viewType = viewType;
        this.activity = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Reads the adapter's own mode, so the viewType parameter plays no part in which layout is
        // inflated.
        switch (this.viewType) {
            case 0: { // cast devices
                PlayVideoActivity mainActivity = (PlayVideoActivity) activity;
                View view;
                view = LayoutInflater.from(mainActivity)
                        .inflate(R.layout.layout_cast_item, parent, false);


                // Only the name and type text views are bound here; onBindViewHolder fills them
                // with the route name and the connection status.
                CastStatusViewHolder viewHolder = new CastStatusViewHolder(view);
                viewHolder.titleText = view.findViewById(R.id.name);
                viewHolder.statusText = view.findViewById(R.id.type);
                return viewHolder;
            }

            case 2: { // short videos
                ShortVideoListActivity mainActivity = (ShortVideoListActivity) activity;
                View view;

                view = LayoutInflater.from(mainActivity)
                        .inflate(R.layout.layout_viewpager_video, parent, false);


                VideoItemViewHolder viewHolder = new VideoItemViewHolder(view);
                viewHolder.thumbnail = view.findViewById(R.id.thumb);
                // Every new row overwrites the activity's videoView, so it points at the VideoView
                // of the most recently created holder, which need not be the row on screen;
                // binding sets the URI through each row's own view.
                mainActivity.videoView = view.findViewById(R.id.videoview);
                viewHolder.playButton = view.findViewById(R.id.btnplay);
                viewHolder.pauseButton = view.findViewById(R.id.btnpause);
                return viewHolder;
            }

            case 1: { // one minute videos
                ShortVideoList1MinActivity mainActivity = (ShortVideoList1MinActivity) activity;
                View view;

                view = LayoutInflater.from(mainActivity)
                        .inflate(R.layout.layout_viewpager_video, parent, false);


                // Same layout and wiring as mode 2, using the one-minute screen's holder class and
                // activity field.
                ShortVideo1MinViewHolder viewHolder = new ShortVideo1MinViewHolder(view);
                viewHolder.thumbView = view.findViewById(R.id.thumb);
                mainActivity.videoView = view.findViewById(R.id.videoview);
                viewHolder.playIcon = view.findViewById(R.id.btnplay);
                viewHolder.pauseIcon = view.findViewById(R.id.btnpause);
                return viewHolder;
            }

            // Any mode other than 0 to 3 lands here, so the vault video screen is the fallback
            // host.
            default: { // private vault videos
                VaultVideoListActivity mainActivity = (VaultVideoListActivity) activity;
                View view;

                view = LayoutInflater.from(mainActivity)
                        .inflate(R.layout.item_linear_video_list, parent, false);

                VaultVideoViewHolder viewHolder = new VaultVideoViewHolder(view);
                viewHolder.moreButton = view.findViewById(R.id.moreBtn);
                viewHolder.thumbnail = view.findViewById(R.id.imgFile);
                viewHolder.sizeText = view.findViewById(R.id.fileSize);
                viewHolder.durationText = view.findViewById(R.id.durationTV);
                viewHolder.nameText = view.findViewById(R.id.nameFile);
                viewHolder.uncheckedIcon = view.findViewById(R.id.selectVideo);
                viewHolder.checkedIcon = view.findViewById(R.id.selectVideo1);
                viewHolder.folderNameText = view.findViewById(R.id.folderName);
                return viewHolder;
            }
            case 3: { // private vault folders
                VaultFolderActivity mainActivity = (VaultFolderActivity) activity;
                View view;

                view = LayoutInflater.from(mainActivity)
                        .inflate(R.layout.item_linear_video_list_folder, parent, false);


                FolderViewHolder viewHolder = new FolderViewHolder(view);
                // The holder's thumbnail field holds the view with id moreBtn, which
                // onBindViewHolder hides on every folder row.
                viewHolder.thumbnail = view.findViewById(R.id.moreBtn);
                viewHolder.sizeText = view.findViewById(R.id.fileSize);
                viewHolder.nameText = view.findViewById(R.id.nameFile);
                return viewHolder;
            }

        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (this.viewType) {
            case 0: {
                CastStatusViewHolder viewHolder = (CastStatusViewHolder) holder;
                PlayVideoActivity mainActivity = (PlayVideoActivity) activity;
                int castState = mainActivity.castState;
                try {
                    // Status text changes only for the row whose route equals the currently
                    // selected route, and other rows keep whatever text their view already shows;
                    // Disconnected also needs a non-null cast session.
                    if (castState == CastState.CONNECTED) {
                        if (PlayVideoActivity.mediaRouter.getSelectedRoute().equals(PlayVideoActivity.selectedItems.get(position))) {
                            viewHolder.statusText.setText("Connected");
                        }
                    } else if (castState == CastState.NOT_CONNECTED) {
                        if (PlayVideoActivity.mediaRouter.getSelectedRoute().equals(PlayVideoActivity.selectedItems.get(position))) {
                            if (UtilsKt.mCastSession != null) {
                                viewHolder.statusText.setText("Disconnected");
                            }
                        }
                    } else if (castState == CastState.CONNECTING) {
                        if (PlayVideoActivity.mediaRouter.getSelectedRoute().equals(PlayVideoActivity.selectedItems.get(position))) {
                            viewHolder.statusText.setText("Connecting");
                        }
                    }
                } catch (Exception e) {
                }
                // The name has its own catch, so a failed lookup in the status block above does
                // not stop the route name from being set.
                try {
                    MediaRouter.RouteInfo device = PlayVideoActivity.selectedItems.get(position);
                    viewHolder.titleText.setText(device.getName());
                } catch (Exception e) {
                }

                // A new listener on each bind captures this row's position and holder.
                viewHolder.itemView.setOnClickListener(new VideoActionClickListener(this, position, viewHolder));


            }
            break;


            case 2: {
                VideoItemViewHolder viewHolder = (VideoItemViewHolder) holder;
                ShortVideoListActivity mainActivity = (ShortVideoListActivity) activity;
                // The swipe hint is a single view on the activity, so the position bound last
                // decides its state: shown while position 0 or 1 binds, hidden when any later row
                // binds.
                if (position == 0 || position == 1) {
                    mainActivity.swipeView.setVisibility(View.VISIBLE);
                } else {
                    mainActivity.swipeView.setVisibility(View.GONE);
                }
                // Both buttons take the theme's main color on each bind; nothing in this mode is
                // caught, so a bad position throws out of onBindViewHolder, unlike mode 1, which
                // swallows exceptions.
                viewHolder.playButton.setBackgroundTintList(ColorStateList.valueOf(mainActivity.getResources().getColor(BaseThemeActivity.currentTheme.getMainThemeColor())));
                ColorStateList pauseTint = ColorStateList.valueOf(mainActivity.getResources().getColor(BaseThemeActivity.currentTheme.getMainThemeColor()));
                viewHolder.pauseButton.setBackgroundTintList(pauseTint);
                Glide.with(mainActivity).load(mainActivity.itemList.get(position).getPath()).into(viewHolder.thumbnail);
                // The URI goes into this row's own VideoView.
                ((VideoView) viewHolder.itemView.findViewById(R.id.videoview)).setVideoURI(Uri.parse(mainActivity.itemList.get(position).getPath()));
            }
            break;


            case 1: {
                ShortVideo1MinViewHolder viewHolder = (ShortVideo1MinViewHolder) holder;
                ShortVideoList1MinActivity mainActivity = (ShortVideoList1MinActivity) activity;
                try {
                    // The swipe view is looked up by id on each bind; otherwise the steps match
                    // mode 2, but all of them run inside one catch.
                    if (position == 0 || position == 1) {
                        ((LottieAnimationView) mainActivity.findViewById(R.id.swipeView)).setVisibility(View.VISIBLE);
                    } else {
                        ((LottieAnimationView) mainActivity.findViewById(R.id.swipeView)).setVisibility(View.GONE);

                    }
                    ColorStateList playTint = ColorStateList.valueOf(mainActivity.getResources().getColor(BaseThemeActivity.currentTheme.getMainThemeColor()));
                    viewHolder.playIcon.setBackgroundTintList(playTint);

                    ColorStateList pauseTint = ColorStateList.valueOf(mainActivity.getResources().getColor(BaseThemeActivity.currentTheme.getMainThemeColor()));
                    viewHolder.pauseIcon.setBackgroundTintList(pauseTint);
                    Glide.with(mainActivity).load(mainActivity.itemList.get(position).getPath()).into(viewHolder.thumbView);
                    ((VideoView) viewHolder.itemView.findViewById(R.id.videoview)).setVideoURI(Uri.parse(mainActivity.itemList.get(position).getPath()));
                } catch (Exception e) {

                }
            }
            break;
            default: {

                VaultVideoViewHolder viewHolder = (VaultVideoViewHolder) holder;
                VaultVideoListActivity mainActivity = (VaultVideoListActivity) activity;
                try {

                    viewHolder.uncheckedIcon.setImageTintList(ColorStateList.valueOf(mainActivity.getResources().getColor(BaseThemeActivity.currentTheme.getMainThemeColor())));
                    viewHolder.checkedIcon.setImageTintList(ColorStateList.valueOf(mainActivity.getResources().getColor(BaseThemeActivity.currentTheme.getMainThemeColor())));

                    // Every vault row shows the unchecked selection icon and hides the more
                    // button, whatever the selection state.
                    viewHolder.uncheckedIcon.setVisibility(View.VISIBLE);
                    viewHolder.moreButton.setVisibility(View.GONE);

                    // Glide loads the thumbnail from the file path, center-cropped and sized to
                    // 200 by 200 pixels, which bounds the bitmap kept for each row.
                    Glide.with(mainActivity).load(mainActivity.videoList.get(position).getPath()).centerCrop().override(200, 200).into(viewHolder.thumbnail);
                    viewHolder.nameText.setText(mainActivity.videoList.get(position).getDISPLAY_NAME());
                    viewHolder.durationText.setText(mainActivity.videoList.get(position).getDURATION());
                    viewHolder.sizeText.setText(Utils.size(mainActivity.videoList.get(position).getSIZE()));
                    viewHolder.folderNameText.setText(Utils.getFolderName(mainActivity.videoList.get(position).getPath()));

                    // The checked icon shows only when pendingList contains this row's item by its
                    // equals method; an empty pending list hides it without a lookup.
                    if (!mainActivity.pendingList.isEmpty()) {
                        if (mainActivity.pendingList.contains(mainActivity.videoList.get(position))) {
                            viewHolder.checkedIcon.setVisibility(View.VISIBLE);
                        } else {
                            viewHolder.checkedIcon.setVisibility(View.GONE);
                        }
                    } else {
                        viewHolder.checkedIcon.setVisibility(View.GONE);
                    }


                    // The last argument 1 marks vault video rows; folder rows pass 0 to the same
                    // listener class.
                    viewHolder.itemView.setOnClickListener(new ItemClickListener(this, position, 1));
                } catch (Exception e) {
                }

            }
            break;


            case 3: {

                FolderViewHolder viewHolder = (FolderViewHolder) holder;
                try {
                    viewHolder.thumbnail.setVisibility(View.GONE);
                    viewHolder.nameText.setText(VaultFolderActivity.videoList.get(position).getFolderName());
                    // For a folder whose getSize returns 4, the text becomes "4 videos / "
                    // followed by the value of getTotalMB.
                    viewHolder.sizeText.setText(VaultFolderActivity.videoList.get(position).getSize() + " videos / " + VaultFolderActivity.videoList.get(position).getTotalMB());


                    viewHolder.itemView.setOnClickListener(new ItemClickListener(this, position, 0));
                } catch (Exception e) {
                }
            }
            break;

        }
    }


    @Override
    public int getItemCount() {
        // Counts come from the same lists the bind step reads, so bound positions stay in range as
        // long as a list does not change between the count and the bind.
        switch (this.viewType) {
            case 0:
                return PlayVideoActivity.selectedItems.size();
            case 2:
                return ((ShortVideoListActivity) activity).itemList.size();
            case 1:
                return ((ShortVideoList1MinActivity) activity).itemList.size();

            default:
                return ((VaultVideoListActivity) activity).videoList.size();

            case 3:
                return VaultFolderActivity.videoList.size();
        }
    }


}
