/*
 * A layout widget that acts as a single line along one axis. It sits at a fixed offset from the
 * parent's start, at a fixed offset back from the parent's end, or at a fraction of the parent's
 * extent. Orientation selects the one anchor (left or top) it exposes, and every anchor lookup is
 * redirected to that anchor. addToSolver turns the chosen placement into solver equations, or pins
 * a value given through setFinalValue for one pass. updateFromSolver then reads the solved
 * position back into a zero-thickness frame that spans the parent.
 */
package constraint;

import androidx.constraintlayout.core.ArrayRow;
import androidx.constraintlayout.core.LinearSystem;
import androidx.constraintlayout.core.SolverVariable;
import androidx.constraintlayout.core.widgets.ConstraintAnchor;
import androidx.constraintlayout.core.widgets.ConstraintWidget;
import androidx.constraintlayout.core.widgets.ConstraintWidgetContainer;

public final class Guideline extends ConstraintWidget {

    // Position as a fraction of the parent, -1 when unused
    public float mRelativePercent = -1.0f;
    // Offset from the parent's start anchor, -1 when unused
    public int mRelativeBegin = -1;
    // Offset from the parent's end anchor, -1 when unused
    public int mRelativeEnd = -1;
    // The single anchor this guideline exposes
    public ConstraintAnchor mAnchor = mTop;
    // 1 when the guideline uses the left anchor, 0 when it uses the top anchor
    public int mOrientation;
    // Set once the anchor was given a final value
    public boolean resolved;

    public Guideline() {
        mOrientation = HORIZONTAL;
        // With mOrientation at 0 the guideline starts on anchor mTop.
        mAnchors.clear();
        mAnchors.add(mAnchor);
        // Every slot of mListAnchors points at the one anchor, so index-based anchor lookups all
        // reach it.
        int len = mListAnchors.length;
        for (int i = 0; i < len; i++) {
            mListAnchors[i] = mAnchor;
        }
    }

    @Override public boolean isResolvedHorizontally() {
        return resolved;
    }

    @Override public boolean isResolvedVertically() {
        return resolved;
    }

    /**
     * Copies the solved anchor position into mX or mY by orientation. It does nothing without a
     * parent.
     */
    @Override public void updateFromSolver(LinearSystem system, boolean optimize) {
        if (mParent == null) {
            return;
        }
        int position = system.getObjectVariableValue(mAnchor);
        if (mOrientation == VERTICAL) {
            mX = position;
            mY = 0;
            // A vertical guideline becomes a line at x = position with zero width and the parent's
            // full height; the horizontal branch mirrors this.
            setHeight(mParent.getHeight());
            setWidth(0);
        } else {
            mX = 0;
            mY = position;
            setWidth(mParent.getWidth());
            setHeight(0);
        }
    }

    /**
     * Marks the anchor's value as known; the next addToSolver pins it and then clears the flag.
     */
    public void setFinalValue(int value) {
        mAnchor.setFinalValue(value);
        resolved = true;
    }

    public void setOrientation(int orientation) {
        // Returning early leaves the anchor lists untouched when nothing changes.
        if (this.mOrientation == orientation) {
            return;
        }
        this.mOrientation = orientation;
        mAnchors.clear();
        // Any value other than VERTICAL selects the top anchor.
        if (this.mOrientation == VERTICAL) {
            mAnchor = mLeft;
        } else {
            mAnchor = mTop;
        }
        mAnchors.add(mAnchor);
        int len = mListAnchors.length;
        for (int i = 0; i < len; i++) {
            mListAnchors[i] = mAnchor;
        }
    }

    @Override public boolean allowedInBarrier() {
        return true;
    }

    @Override public void addToSolver(LinearSystem system, boolean optimize) {
        // The parent must be a ConstraintWidgetContainer, or this cast throws; without a parent,
        // nothing is added.
        ConstraintWidgetContainer parent = (ConstraintWidgetContainer) mParent;
        if (parent == null) {
            return;
        }
        // These defaults suit a vertical guideline; a horizontal one switches to the parent's top
        // and bottom below.
        ConstraintAnchor left = parent.getAnchor(ConstraintAnchor.Type.LEFT);
        ConstraintAnchor right = parent.getAnchor(ConstraintAnchor.Type.RIGHT);
        // Whether the parent wraps its content along this guideline's axis
        boolean parentWrapContent;
        parentWrapContent = mParent != null
                && mParent.mListDimensionBehaviors[0] == DimensionBehaviour.WRAP_CONTENT;
        if (mOrientation == HORIZONTAL) {
            left = parent.getAnchor(ConstraintAnchor.Type.TOP);
            right = parent.getAnchor(ConstraintAnchor.Type.BOTTOM);
            parentWrapContent = mParent != null
                    && mParent.mListDimensionBehaviors[1] == DimensionBehaviour.WRAP_CONTENT;
        }
        // A value pinned by setFinalValue takes the place of the offset or percent rule; only the
        // wrap-content bounds are still added.
        if (resolved && mAnchor.hasFinalValue()) {
            SolverVariable pos = system.createObjectVariable(mAnchor);
            system.addEquality(pos, mAnchor.getFinalValue());
            if (mRelativeBegin != -1) {
                if (parentWrapContent) {
                    SolverVariable parentRight = system.createObjectVariable(right);
                    // With a wrapping parent, the parent's end must not fall before the guideline,
                    // so the parent grows to contain it.
                    system.addGreaterThan(parentRight, pos, 0, SolverVariable.STRENGTH_EQUALITY);
                }
            } else if (mRelativeEnd != -1) {
                if (parentWrapContent) {
                    SolverVariable parentRight = system.createObjectVariable(right);
                    system.addGreaterThan(pos, system.createObjectVariable(left), 0, SolverVariable.STRENGTH_EQUALITY);
                    system.addGreaterThan(parentRight, pos, 0, SolverVariable.STRENGTH_EQUALITY);
                }
            }
            // Clearing the flag means the pinned value holds for this one pass; later passes use
            // the offset or percent again unless setFinalValue is called anew.
            resolved = false;
            return;
        }
        // The begin offset wins over the end offset, which wins over the percent; with all three
        // at -1, the guideline adds no equation.
        if (mRelativeBegin != -1) {
            SolverVariable pos = system.createObjectVariable(mAnchor);
            SolverVariable parentLeft = system.createObjectVariable(left);
            // This uses fixed strength: with mRelativeBegin at 30 and the parent's start at 0, the
            // guideline sits at 30.
            system.addEquality(pos, parentLeft, mRelativeBegin, SolverVariable.STRENGTH_FIXED);
            if (parentWrapContent) {
                SolverVariable parentRight = system.createObjectVariable(right);
                system.addGreaterThan(parentRight, pos, 0, SolverVariable.STRENGTH_EQUALITY);
            }
        } else if (mRelativeEnd != -1) {
            SolverVariable pos = system.createObjectVariable(mAnchor);
            SolverVariable parentRight = system.createObjectVariable(right);
            // Negative because it is measured back from the end, so mRelativeEnd of 20 places the guideline
            // 20 before the parent's end.
            system.addEquality(pos, parentRight, -mRelativeEnd, SolverVariable.STRENGTH_FIXED);
            if (parentWrapContent) {
                // The guideline must also stay after the parent's start, so together with the
                // equality above, a wrapping parent's extent is at least mRelativeEnd.
                system.addGreaterThan(pos, system.createObjectVariable(left), 0, SolverVariable.STRENGTH_EQUALITY);
                system.addGreaterThan(parentRight, pos, 0, SolverVariable.STRENGTH_EQUALITY);
            }
        } else if (mRelativePercent != -1) {
            SolverVariable pos = system.createObjectVariable(mAnchor);
            SolverVariable parentRight = system.createObjectVariable(right);
            float bias = mRelativePercent;
            ArrayRow row = system.createRow();
            // Ties pos to mRelativePercent times the parent's end position. With mRelativePercent at 0.25 and an end at 400,
            // the position is 100.
            row.variables.put(pos, -1.0f);
            row.variables.put(parentRight, bias);
            system.addConstraint(row);
        }
    }

    /**
     * Only the anchor on this guideline's axis is exposed: a vertical guideline answers LEFT and
     * RIGHT, a horizontal one answers TOP and BOTTOM, and every other request gets null.
     */
    @Override public ConstraintAnchor getAnchor(ConstraintAnchor.Type anchorType) {
        switch (anchorType) {
            case LEFT:
            case RIGHT:
                if (mOrientation == VERTICAL) {
                    return mAnchor;
                } else {
                    return null;
                }
            case TOP:
            case BOTTOM:
                if (mOrientation == HORIZONTAL) {
                    return mAnchor;
                } else {
                    return null;
                }
            default:
                break;
        }
        return null;
    }
}
