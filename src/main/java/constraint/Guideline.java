package constraint;

import androidx.constraintlayout.core.ArrayRow;
import androidx.constraintlayout.core.LinearSystem;
import androidx.constraintlayout.core.SolverVariable;
import androidx.constraintlayout.core.widgets.ConstraintAnchor;
import androidx.constraintlayout.core.widgets.ConstraintWidget;
import androidx.constraintlayout.core.widgets.ConstraintWidgetContainer;

/**
 * A widget with one anchor, which every anchor slot and the anchor list point to.
 */
public final class Guideline extends ConstraintWidget {

    // Position as a fraction of the parent, -1 when unused
    public float s0 = -1.0f;
    // Offset from the parent's start anchor, -1 when unused
    public int t0 = -1;
    // Offset from the parent's end anchor, -1 when unused
    public int u0 = -1;
    // The single anchor this guideline exposes
    public ConstraintAnchor v0 = mTop;
    // 1 when the guideline uses the left anchor, 0 when it uses the top anchor
    public int w0;
    // Set once the anchor was given a final value
    public boolean x0;

    public Guideline() {
        w0 = 0;
        // With w0 at 0 the guideline starts on anchor mTop.
        mAnchors.clear();
        mAnchors.add(v0);
        int len = mListAnchors.length;
        for (int i = 0; i < len; i++) {
            mListAnchors[i] = v0;
        }
    }

    @Override public boolean isResolvedHorizontally() {
        return x0;
    }

    @Override public boolean isResolvedVertically() {
        return x0;
    }

    /**
     * Copies the solved anchor position into mX or mY by orientation. It does nothing without a
     * parent.
     */
    @Override public void updateFromSolver(LinearSystem system, boolean b) {
        if (mParent == null) {
            return;
        }
        int position = system.getObjectVariableValue(v0);
        if (w0 == 1) {
            mX = position;
            mY = 0;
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
     * Pins the anchor. The next addToSolver uses this value instead of offsets or fraction, then
     * clears the pin.
     */
    public void R(int value) {
        v0.setFinalValue(value);
        x0 = true;
    }

    public void setOrientation(int orientation) {
        // An unchanged orientation returns early, so the anchor and slots are kept.
        if (this.w0 == orientation) {
            return;
        }
        this.w0 = orientation;
        mAnchors.clear();
        if (this.w0 == 1) {
            v0 = mLeft;
        } else {
            v0 = mTop;
        }
        mAnchors.add(v0);
        int len = mListAnchors.length;
        for (int i = 0; i < len; i++) {
            mListAnchors[i] = v0;
        }
    }

    @Override public boolean allowedInBarrier() {
        return true;
    }

    @Override public void addToSolver(LinearSystem system, boolean b) {
        ConstraintWidgetContainer parent = (ConstraintWidgetContainer) mParent;
        if (parent == null) {
            return;
        }
        ConstraintAnchor left = parent.getAnchor(ConstraintAnchor.Type.LEFT);
        ConstraintAnchor right = parent.getAnchor(ConstraintAnchor.Type.RIGHT);
        // Whether the parent wraps its content along this guideline's axis
        boolean x;
        x = mParent != null
                && mParent.mListDimensionBehaviors[0] == DimensionBehaviour.WRAP_CONTENT;
        if (w0 == 0) {
            left = parent.getAnchor(ConstraintAnchor.Type.TOP);
            right = parent.getAnchor(ConstraintAnchor.Type.BOTTOM);
            x = mParent != null
                    && mParent.mListDimensionBehaviors[1] == DimensionBehaviour.WRAP_CONTENT;
        }
        // A pinned value wins over offsets and fraction. Only the parent bounds of the offset mode
        // are still added.
        if (x0 && v0.hasFinalValue()) {
            SolverVariable pos = system.createObjectVariable(v0);
            system.addEquality(pos, v0.getFinalValue());
            if (t0 != -1) {
                if (x) {
                    SolverVariable parent2 = system.createObjectVariable(right);
                    system.addGreaterThan(parent2, pos, 0, 5);
                }
            } else if (u0 != -1) {
                if (x) {
                    SolverVariable parentRight = system.createObjectVariable(right);
                    system.addGreaterThan(pos, system.createObjectVariable(left), 0, 5);
                    system.addGreaterThan(parentRight, pos, 0, 5);
                }
            }
            // Cleared so later passes use the offset or fraction rules again.
            x0 = false;
            return;
        }
        // Only the first setting that is not -1 is used, in the order start offset, end offset,
        // fraction. Equalities use strength 8 and bounds use 5.
        if (t0 != -1) {
            SolverVariable pos = system.createObjectVariable(v0);
            SolverVariable parentLeft = system.createObjectVariable(left);
            system.addEquality(pos, parentLeft, t0, 8);
            if (x) {
                SolverVariable parentRight = system.createObjectVariable(right);
                system.addGreaterThan(parentRight, pos, 0, 5);
            }
        } else if (u0 != -1) {
            SolverVariable pos = system.createObjectVariable(v0);
            SolverVariable parentRight = system.createObjectVariable(right);
            // Negative because it is measured back from the end, so u0 of 20 places the guideline
            // 20 before the parent's end.
            system.addEquality(pos, parentRight, -u0, 8);
            if (x) {
                system.addGreaterThan(pos, system.createObjectVariable(left), 0, 5);
                system.addGreaterThan(parentRight, pos, 0, 5);
            }
        } else if (s0 != -1) {
            SolverVariable pos = system.createObjectVariable(v0);
            SolverVariable parentRight = system.createObjectVariable(right);
            float bias = s0;
            ArrayRow row = system.createRow();
            // Ties pos to s0 times the parent's end position. With s0 at 0.25 and an end at 400,
            // the position is 100.
            row.variables.put(pos, -1.0f);
            row.variables.put(parentRight, bias);
            system.addConstraint(row);
        }
    }

    /**
     * Returns the anchor only for types on the guideline's own axis. All other types get null.
     */
    @Override public ConstraintAnchor getAnchor(ConstraintAnchor.Type anchorType) {
        switch (anchorType) {
            case LEFT:
            case RIGHT:
                if (w0 == 1) {
                    return v0;
                } else {
                    return null;
                }
            case TOP:
            case BOTTOM:
                if (w0 == 0) {
                    return v0;
                } else {
                    return null;
                }
            default:
                break;
        }
        return null;
    }
}
