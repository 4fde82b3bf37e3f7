/*
 * Holds a cast row's title and status text views; the constructor sets neither, so callers must
 * assign them.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class CastStatusViewHolder extends RecyclerView.ViewHolder {
    public TextView titleText, statusText;

    public CastStatusViewHolder(View view) {
        super(view);

    }
}
