/*
 * Models one connection point of a widget (a side, center or baseline) that can be linked to an
 * anchor on another widget. connectInternal checks the pair with isValidConnection, stores the
 * target and distances, and registers this anchor in the target's dependents set; reset undoes
 * both sides of that link. getMargin and getResolvedMargin turn the stored margin, offset and gone
 * offset into the distance to use. addToSolver walks the dependents set to gather linked widgets
 * for grouping, and resetSolverVariable prepares the anchor's solver variable.
 */
package app.constraints;

import androidx.constraintlayout.core.SolverVariable;
import androidx.constraintlayout.core.widgets.ConstraintAnchor;
import androidx.constraintlayout.core.widgets.ConstraintWidget;

import java.util.ArrayList;
import java.util.HashSet;

import app.grouping.DependencyGroup;
import app.grouping.Grouping;
import app.solver.Variable;

public final class Anchor {
    /**
     * Tells getMargin whether setMargin has been called; reset clears it together with margin.
     */
    public boolean hasMargin;
    /**
     * Anchors whose target is this one. connectInternal creates the set lazily on the target side,
     * and reset can set it back to null, so every reader null-checks it.
     */
    public HashSet<Anchor> dependents = null;
    /**
     * Integer.MIN_VALUE means no gone offset was given, and getResolvedMargin then falls back to
     * offset.
     */
    public int goneOffset = Integer.MIN_VALUE;
    public int margin;
    /**
     * Distance to the target stored by connectInternal; reset puts it back to 0.
     */
    public int offset = 0;
    public final Widget owner;
    public Anchor target;
    /**
     * Created on the first resetSolverVariable call and reused by later calls.
     */
    public Variable solverVariable;
    public final ConstraintAnchor.Type type;

    public Anchor(Widget widget, ConstraintAnchor.Type constraintAnchorType) {
        this.owner = widget;
        this.type = constraintAnchorType;
    }

    /**
     * Hands the owning widget of each anchor linked to this one to Grouping.findDependents, with
     * the same orientation, list and group. It does nothing when no anchor has connected here.
     */
    public final void addToSolver(int orientation, DependencyGroup group, ArrayList list) {
        HashSet<Anchor> dependents = this.dependents;
        if (dependents != null) {
            for (Anchor dependent : dependents) {
                Grouping.findDependents(dependent.owner, orientation, list, group);
            }
        }
    }

    /**
     * Connects without a gone offset and without force. An invalid pair is therefore not linked,
     * and connectInternal's false result is dropped here.
     */
    public final void connect(Anchor anchor, int offset) {
        connectInternal(anchor, offset, Integer.MIN_VALUE, false);
    }

    /**
     * A null anchor disconnects through reset. Otherwise the pair must pass isValidConnection
     * unless force is set. This anchor then points at the target and joins the target's dependents
     * set so the target can reach it later. For example, connect(otherLeft, 8) stores offset 8 and
     * goneOffset Integer.MIN_VALUE.
     */
    public final boolean connectInternal(Anchor anchor, int offset, int goneOffset, boolean force) {
        if (anchor == null) {
            reset();
            return true;
        } else if (!force && !isValidConnection(anchor)) {
            return false;
        } else {
            this.target = anchor;
            if (anchor.dependents == null) {
                anchor.dependents = new HashSet<>();
            }
            HashSet<Anchor> targetDependents = this.target.dependents;
            if (targetDependents != null) {
                targetDependents.add(this);
            }
            this.offset = offset;
            this.goneOffset = goneOffset;
            return true;
        }
    }

    /**
     * Returns margin only after setMargin has set hasMargin. Before that, or after reset, the
     * result is 0 even if margin was assigned directly.
     */
    public final int getMargin() {
        if (!this.hasMargin) {
            return 0;
        }
        return this.margin;
    }

    /**
     * The result is 0 when this anchor's own widget is GONE. goneOffset is used only when one was
     * given and the target's widget is GONE; otherwise offset is used. Example: with offset 16 and
     * goneOffset 4, a GONE target gives 4 and a visible one gives 16.
     */
    public final int getResolvedMargin() {
        if (this.owner.visibility == ConstraintWidget.GONE) {
            return 0;
        }
        int gone = this.goneOffset;
        if (gone == Integer.MIN_VALUE) {
            return this.offset;
        }
        Anchor anchor = this.target;
        if (anchor != null && anchor.owner.visibility == ConstraintWidget.GONE) {
            return gone;
        }
        return this.offset;
    }

    /**
     * Returns the opposite side on the same widget: LEFT and RIGHT map to each other, as do TOP
     * and BOTTOM. NONE, baseline and center types have no opposite side and give null.
     */
    public final Anchor getTargetAnchor() {
        switch (this.type) {
            case NONE:
            case BASELINE:
            case CENTER:
            case CENTER_X:
            case CENTER_Y:
                return null;
            case LEFT:
                return this.owner.rightAnchor;
            case TOP:
                return this.owner.bottomAnchor;
            case RIGHT:
                return this.owner.leftAnchor;
            case BOTTOM:
                return this.owner.topAnchor;
            default:
                throw new AssertionError(this.type.name());
        }
    }

    /**
     * True once any anchor linked here also has its widget's opposite side connected. An example
     * is a widget whose left is linked to this anchor and whose right is linked elsewhere.
     */
    public final boolean hasDependentsConnected() {
        HashSet<Anchor> dependents = this.dependents;
        if (dependents == null) {
            return false;
        }
        for (Anchor dependent : dependents) {
            // A center or baseline dependent has no opposite side to be connected.
            if (dependent.getTargetAnchor() != null && dependent.getTargetAnchor().isConnected()) {
                return true;
            }
        }
        return false;
    }

    public final boolean isConnected() {
        if (this.target != null) {
            return true;
        }
        return false;
    }

    /**
     * Two anchors of the same type may always pair, except BASELINE, which needs both widgets to
     * have a baseline. Otherwise sides pair only within their axis, and CENTER_X or CENTER_Y is
     * accepted only on a GuideWidget. Example: LEFT to a guide's CENTER_X is valid, but LEFT to a
     * plain widget's CENTER_X is not.
     */
    public final boolean isValidConnection(Anchor anchor) {
        if (anchor == null) {
            return false;
        }
        ConstraintAnchor.Type targetType = anchor.type;
        Widget targetOwner = anchor.owner;
        if (targetType == this.type) {
            return this.type != ConstraintAnchor.Type.BASELINE || (targetOwner.hasBaseline && this.owner.hasBaseline);
        }
        switch (this.type) {
            case NONE:
            case CENTER_X:
            case CENTER_Y:
                return false;
            case LEFT:
            case RIGHT: {
                boolean horizontal = targetType == ConstraintAnchor.Type.LEFT || targetType == ConstraintAnchor.Type.RIGHT;
                if (targetOwner instanceof GuideWidget) {
                    return horizontal || targetType == ConstraintAnchor.Type.CENTER_X;
                }
                return horizontal;
            }
            case TOP:
            case BOTTOM: {
                boolean vertical = targetType == ConstraintAnchor.Type.TOP || targetType == ConstraintAnchor.Type.BOTTOM;
                if (targetOwner instanceof GuideWidget) {
                    return vertical || targetType == ConstraintAnchor.Type.CENTER_Y;
                }
                return vertical;
            }
            case BASELINE:
                return targetType != ConstraintAnchor.Type.LEFT && targetType != ConstraintAnchor.Type.RIGHT;
            case CENTER:
                return targetType != ConstraintAnchor.Type.BASELINE && targetType != ConstraintAnchor.Type.CENTER_X && targetType != ConstraintAnchor.Type.CENTER_Y;
            default:
                throw new AssertionError(this.type.name());
        }
    }

    /**
     * Takes this anchor out of its target's set and drops that set when it becomes empty, so a
     * later connectInternal creates a fresh one. It then clears this anchor's own dependents,
     * target, offsets and margin.
     */
    public final void reset() {
        Anchor anchor = this.target;
        if (anchor != null) {
            HashSet<Anchor> targetDependents = anchor.dependents;
            if (targetDependents != null) {
                targetDependents.remove(this);
                if (this.target.dependents.size() == 0) {
                    this.target.dependents = null;
                }
            }
        }
        this.dependents = null;
        this.target = null;
        this.offset = 0;
        this.goneOffset = Integer.MIN_VALUE;
        this.hasMargin = false;
        this.margin = 0;
    }

    /**
     * After the first call the same Variable object is kept and only reset. The first call
     * allocates an UNRESTRICTED variable.
     */
    public final void resetSolverVariable() {
        Variable variable = this.solverVariable;
        if (variable == null) {
            this.solverVariable = new Variable(SolverVariable.Type.UNRESTRICTED);
        } else {
            variable.reset();
        }
    }

    public final void setMargin(int value) {
        this.margin = value;
        this.hasMargin = true;
    }

    @Override
    public final String toString() {
        // Example: a widget with debugName button and type LEFT prints button:LEFT.
        return this.owner.debugName + ":" + this.type.toString();
    }
}
