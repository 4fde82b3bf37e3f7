package app.grouping;

import java.util.HashSet;

import app.constraints.Widget;

/**
 * Widgets that depend on each other along one axis.
 */
public final class DependencyGroup {
    public final HashSet<Widget> widgets = new HashSet<>();
}
