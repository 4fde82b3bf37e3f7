/*
 * Drives drag-to-reorder in a RecyclerView through ItemTouchHelper and forwards each stage to an
 * adapter that implements the nested contract. A long press starts a vertical drag. Each time the
 * dragged row passes another, onMove reports the two adapter positions. When a drag starts, the
 * selected holder goes to onRowSelected. When the item is released, clearView restores the view's
 * saved elevation and translation and then calls onRowClear. Swiping is turned off.
 */
package com.galrito.audiovideoplayer.utils;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.galrito.audiovideoplayer.R;

import app.ui.listeners.PlaylistViewHolder;

public class ItemMoveCallback extends ItemTouchHelper.Callback {

    private final ItemTouchHelperContract mAdapter;

    public ItemMoveCallback(ItemTouchHelperContract mAdapter) {
        this.mAdapter = mAdapter;
    }


    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

    /**
     * Swipe operations are currently not needed.
     */
    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    /**
     * The swipe flags are zero, so no swipe direction is ever offered.
     */
    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        // Specify the direction in which you want to allow dragging
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder source, @NonNull RecyclerView.ViewHolder target) {
        // Positions are read on every move, so dragging one row down past two others gives two
        // calls, for example 2→3 and then 3→4. Returning true tells ItemTouchHelper the move
        // happened, so it keeps tracking the holder at its new position.
        mAdapter.onRowMoved(source.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // Swipe operations are currently not needed.
    }

    @Override
    public void onSelectedChanged(@Nullable RecyclerView.ViewHolder viewHolder, int actionState) {
        // ItemTouchHelper reports the end of a drag as the idle state with a null holder. So only
        // the start of a drag is forwarded, and only for PlaylistViewHolder items.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            if (viewHolder instanceof PlaylistViewHolder) {
                PlaylistViewHolder itemViewHolder = (PlaylistViewHolder) viewHolder;
                mAdapter.onRowSelected(itemViewHolder);
            }
        }
    }

    @Override
    public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        View itemView = viewHolder.itemView;
        // ItemTouchHelper stores the pre-drag elevation under this tag when it lifts the item.
        // super.clearView is not called, so the elevation, the tag and the translations are reset
        // here instead.
        Object elevationValue = itemView.getTag(R.id.item_touch_helper_previous_elevation);
        if (elevationValue instanceof Float) {
            ViewCompat.setElevation(itemView, (Float) elevationValue);
        }
        itemView.setTag(R.id.item_touch_helper_previous_elevation, null);

        // Reset any transformations applied during the drag operation
        itemView.setTranslationX(0f);
        itemView.setTranslationY(0f);

        if (viewHolder instanceof PlaylistViewHolder) {
            PlaylistViewHolder itemViewHolder = (PlaylistViewHolder) viewHolder;
            mAdapter.onRowClear(itemViewHolder);
        }
    }

    /**
     * The adapter implements this. onRowMoved receives the source and target adapter positions,
     * and the other two receive the holder at the start and at the end of a drag.
     */
    public interface ItemTouchHelperContract {

        void onRowMoved(int fromPosition, int toPosition);

        void onRowSelected(PlaylistViewHolder viewHolder);

        void onRowClear(PlaylistViewHolder viewHolder);
    }
}
