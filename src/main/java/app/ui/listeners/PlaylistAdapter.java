/*
 * Shows the static PlayVideoActivity.playlist in a RecyclerView and lets the user drag rows to
 * reorder it. Binding reads each entry by position for its thumbnail, name, duration and file
 * size, and highlights the row that equals PlayVideoActivity.currentIndex. Moves arrive through
 * the ItemTouchHelperContract methods. Each one reorders the list in place, keeps currentIndex on
 * the same video, notifies the RecyclerView and then posts an update to the activity. Because the
 * list and the index are static, this adapter and PlayVideoActivity read and change the same
 * state.
 */
package app.ui.listeners;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.android.exoplayer2.ExoPlayer;
import com.galrito.audiovideoplayer.R;
import com.galrito.audiovideoplayer.Screens.PlayVideoActivity;
import com.galrito.audiovideoplayer.utils.ItemMoveCallback;
import com.galrito.audiovideoplayer.utils.Utils;

import java.io.File;
import java.util.Collections;

public class PlaylistAdapter extends RecyclerView.Adapter < PlaylistViewHolder > implements  ItemMoveCallback.ItemTouchHelperContract {

    public final Activity context;
    public final ExoPlayer player;
    public final PlayVideoActivity activity;


    @Override
    public void onRowMoved(int fromPosition, int toPosition) {
        // Moves the entry with adjacent swaps, so every row between the two positions shifts by
        // one, matching what the RecyclerView shows. Example: moving [A,B,C,D] from 0 to 2 swaps 0
        // with 1 and then 1 with 2, which gives [B,C,A,D].
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(PlayVideoActivity.playlist, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(PlayVideoActivity.playlist, i, i - 1);
            }
        }
        // Keeps currentIndex on the same video. The row at toPosition and the rows between shift
        // one step toward fromPosition: moving 1 to 3 with current 2 or 3 makes it 1 or 2.
        if (PlayVideoActivity.currentIndex == fromPosition) {
            PlayVideoActivity.currentIndex = toPosition;
        } else if (PlayVideoActivity.currentIndex == toPosition) {
            PlayVideoActivity.currentIndex += fromPosition < toPosition ? -1 : 1;
        } else if (fromPosition < PlayVideoActivity.currentIndex && PlayVideoActivity.currentIndex <= toPosition) {
            PlayVideoActivity.currentIndex--;
        } else if (toPosition <= PlayVideoActivity.currentIndex && PlayVideoActivity.currentIndex < fromPosition) {
            PlayVideoActivity.currentIndex++;
        } 
        // Runs after the list and currentIndex are already updated, so the move animation lines up
        // with the data it reads.
        notifyItemMoved(fromPosition, toPosition);
        // Handler() with no arguments uses the calling thread's looper. The update runs 50 ms
        // later, after the move notification has been issued.
        new Handler().postDelayed(new PlayVideoUpdateRunnable(activity, 1), 50);
    }

    @Override
    public void onRowSelected(PlaylistViewHolder viewHolder) {
    }

    @Override
    public void onRowClear(PlaylistViewHolder viewHolder) {
    }

    @NonNull
    @Override
    public PlaylistViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false, because RecyclerView attaches rows itself. The view
        // lookups happen once per holder here instead of on every bind.
        PlaylistViewHolder holder = new PlaylistViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_playlistitem, parent, false));
        holder.thumbnail = holder.itemView.findViewById(R.id.thumb);
        holder.nameView = holder.itemView.findViewById(R.id.name);
        holder.durationView = holder.itemView.findViewById(R.id.duration);
        holder.sizeView = holder.itemView.findViewById(R.id.videoSize);
        return holder;
    }

    public PlaylistAdapter(PlayVideoActivity activity, Activity context, ExoPlayer player) {
        this.activity = activity;
        this.context = context;
        this.player = player;
    }

    @Override
    public void onBindViewHolder(@NonNull final PlaylistViewHolder holder, final int position) {
        Context applicationContext = context.getApplicationContext();

        // Loads from the file path and scales to fit within 360 by 360 pixels. The application
        // context ties the request to the app's lifecycle rather than to this activity's.
        RequestBuilder<Drawable> thumbnailRequest = Glide.with(applicationContext).load(PlayVideoActivity.playlist.get(position).getPath()).override(360, 360);

        thumbnailRequest.into(holder.thumbnail);

        TextView nameView = holder.nameView;
        TextView sizeView = holder.sizeView;
        holder.nameView.setText(PlayVideoActivity.playlist.get(position).getDISPLAY_NAME());
        holder.durationView.setText(PlayVideoActivity.playlist.get(position).getDURATION());

        try {
            // File.length returns 0 for a missing file, so the size text is then built from "0".
            // Any exception leaves the size view holding whatever text it had before.
            File file = new File(PlayVideoActivity.playlist.get(position).getPath());
            sizeView.setText(Utils.size(String.valueOf(file.length())));
        } catch (Exception ignored) {
        }

        // Both branches set all three colours because holders are reused. Without the else branch,
        // a recycled row could keep the highlight of an earlier position.
        if (position == PlayVideoActivity.currentIndex) {
            nameView.setTextColor(activity.getColor(R.color.app_main_color));
            sizeView.setTextColor(activity.getColor(R.color.app_main_color));
            holder.itemView.setBackgroundColor(activity.getColor(R.color.app_main_color_transparent));
        } else {
            nameView.setTextColor(activity.getColor(R.color.white));
            sizeView.setTextColor(activity.getColor(R.color.white));
            holder.itemView.setBackgroundColor(Color.TRANSPARENT);
        }
        holder.itemView.setOnClickListener(v -> {
            // Uses the row's current position, which a drag may have changed since binding.
            // playIndex closes the sheet, saves the row of the video being left and plays this one
            // from its saved position.
            activity.playIndex(holder.getAdapterPosition());
        });
    }

    @Override
    public int getItemCount() {
        // Reads the static list directly, so the RecyclerView only learns of changes made
        // elsewhere through notify calls.
        return PlayVideoActivity.playlist.size();
    }
}
