package app.constraints;

import androidx.constraintlayout.core.widgets.ConstraintAnchor;
import androidx.constraintlayout.core.widgets.ConstraintWidget;

/**
 * A widget of the layout: its four side anchors, its visibility (ConstraintWidget's VISIBLE or
 * GONE) and whether it has a baseline.
 */
public class Widget {
    public int visibility = ConstraintWidget.VISIBLE;
    public boolean hasBaseline = false;
    public String debugName;
    public final Anchor leftAnchor = new Anchor(this, ConstraintAnchor.Type.LEFT);
    public final Anchor topAnchor = new Anchor(this, ConstraintAnchor.Type.TOP);
    public final Anchor rightAnchor = new Anchor(this, ConstraintAnchor.Type.RIGHT);
    public final Anchor bottomAnchor = new Anchor(this, ConstraintAnchor.Type.BOTTOM);
}
