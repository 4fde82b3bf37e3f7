package app.vault.ui;

import androidx.recyclerview.widget.GridLayoutManager;

public final class NoPredictiveGridLayoutManager extends GridLayoutManager {
    public NoPredictiveGridLayoutManager(int ignored) {
        // The constructor argument is ignored. The grid always has one span, runs vertically and
        // is not reversed.
        super(1, 1, false);
    }
    /**
     * Predictive item animations are switched off for this grid.
     */
    @Override
    public boolean supportsPredictiveItemAnimations() {
        return false;
    }

}
