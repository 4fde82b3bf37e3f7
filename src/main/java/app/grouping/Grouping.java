package app.grouping;

import androidx.constraintlayout.core.widgets.ConstraintWidget;

import java.util.ArrayList;

import app.constraints.Widget;

/**
 * Groups a widget with the widgets whose anchors depend on it, along one axis (0 horizontal, 1
 * vertical).
 */
public final class Grouping {
    public static DependencyGroup findDependents(Widget widget, int orientation, ArrayList list, DependencyGroup group) {
        if (group == null) {
            group = new DependencyGroup();
            list.add(group);
        }
        // A widget already in the group stops the walk, so cycles end.
        if (group.widgets.add(widget)) {
            if (orientation == ConstraintWidget.HORIZONTAL) {
                widget.leftAnchor.addToSolver(orientation, group, list);
                widget.rightAnchor.addToSolver(orientation, group, list);
            } else {
                widget.topAnchor.addToSolver(orientation, group, list);
                widget.bottomAnchor.addToSolver(orientation, group, list);
            }
        }
        return group;
    }
}
