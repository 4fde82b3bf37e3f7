/*
 * Grid layout manager fixed to one vertical column whatever the second constructor argument is,
 * with predictive item animations turned off.
 */
package app.vault.ui;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class NoPredictiveGridLayoutManager extends GridLayoutManager {
    public NoPredictiveGridLayoutManager(Context context, int ignored) {
        super(context, 1, RecyclerView.VERTICAL, false);
    }
    @Override
    public boolean supportsPredictiveItemAnimations() {
        // Returning false makes RecyclerView skip its pre-layout pass for predictive animations.
        return false;
    }

}
