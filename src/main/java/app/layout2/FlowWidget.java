/*
 * Turns a group's children into layout constraints. resolveHorizontal and resolveVertical work out
 * one size of a child, and they re-measure the child through measureChild when a percentage result
 * differs from its current size. measureChild fills one Measure object that belongs to the widget,
 * and it runs it through a ChildMeasurer that it takes from the parent container. layout calls the
 * superclass layout first. It then either hands the work to the HelperRunner objects in helpers
 * or, when chainStyle is 2, chains the column and row head widgets and pins the grid cells to
 * those heads. Once done, it clears needsUpdate.
 */
package app.layout2;

import java.util.ArrayList;

import measuring.ChildMeasurer;
import solver.LinearSystem;
import analyzer.Measure;

public final class FlowWidget extends WidgetGroup {
    public int verticalStyle;
    public int horizontalStyle;
    public int gridSize;
    public int orientation;
    public float verticalBias;
    public float horizontalBias;
    public int verticalGap;
    public int horizontalGap;
    public float verticalWeight;
    public float horizontalWeight;
    public float verticalMaxWeight;
    public float horizontalMaxWeight;
    public int verticalAlign;
    public int horizontalAlign;
    public boolean needsUpdate;
    /**
     * Scratch object that measureChild overwrites on every call: four inputs go in, and measured
     * size and baseline come back out.
     */
    public Measure measure;
    /**
     * Grid cells, indexed by i + j * columns, or by j + i * rows when orientation is 1; the first
     * gridSize entries are reset at each grid layout.
     */
    public ViewChild[] grid;
    /**
     * Read only by the grid layout: index 0 is the column count and index 1 is the row count.
     */
    public int[] chainSizes;
    /**
     * Column head widgets, one per column index; grid cells are tied to these left and right.
     */
    public ViewChild[] horizontalChains;
    /**
     * Row head widgets, one per row index; grid cells are tied to these top and bottom.
     */
    public ViewChild[] verticalChains;
    /**
     * Left null until measureChild first needs it, then filled from the parent container's
     * measurer.
     */
    public ChildMeasurer measurer;
    public int verticalSpacing;
    public int horizontalSpacing;
    public int verticalWrap;
    public int horizontalWrap;
    /**
     * Picks the layout path: 0 runs only the first helper, 1 runs every helper, 2 builds the grid,
     * and any other value only clears needsUpdate.
     */
    public int chainStyle;
    public int horizontalMax;
    public int horizontalGridRatio;
    public int verticalGridRatio;
    /**
     * Holds HelperRunner objects; only chainStyle 0 and 1 read it.
     */
    public ArrayList helpers;
    public int verticalStartMargin;
    public int verticalEndMargin;
    public int horizontalStartMargin;
    public int horizontalEndMargin;
    public int horizontalStartPadding;
    public int horizontalEndPadding;

    @Override
    public final void markChildrenDirty() {
        // Only the first childCount slots count as children; a null slot inside that range is
        // skipped.
        for (int i = 0; i < this.childCount; i++) {
            ViewChild child = this.children[i];
            if (child == null) continue;
            child.dirty = true;
        }
    }

    /**
     * Returns the child's width, except when the child's second dimension behavior is 3; in that
     * case horizontalBehavior decides the result, and a percentage result may re-measure the
     * child.
     */
    public final int resolveHorizontal(ViewChild child, int size) {
        if (child == null) {
            return 0;
        }
        int[] behaviors = child.dimensionBehaviors;
        // Any other dimension behavior, or a horizontalBehavior other than 0 to 3, falls through
        // to the current width.
        if (behaviors[1] == 3) {
            int behavior = child.horizontalBehavior;
            if (behavior == 0) {
                return 0;
            }
            if (behavior == 2) {
                // The cast truncates: size 199 with horizontalPercent 0.5 gives 99.5, which
                // becomes 99.
                int resolved = (int)(size * child.horizontalPercent);
                if (resolved != child.getWidth()) {
                    child.changed = true;
                    // Passes behaviors[0] and the current height as the first pair, and behavior 1
                    // with the resolved value as the second pair; changed flags the child as
                    // re-measured.
                    this.measureChild(behaviors[0], child.getHeight(), 1, resolved, child);
                }
                return resolved;
            }
            if (behavior == 1) {
                return child.getWidth();
            }
            if (behavior == 3) {
                // Adding 0.5 before the cast rounds a non-negative product: height 33 with
                // matchRatio 0.5 gives 16.5 + 0.5 = 17.0, so the result is 17.
                return (int)((float)child.getHeight() * child.matchRatio + 0.5f);
            }
        }
        return child.getWidth();
    }

    /**
     * Vertical counterpart of resolveHorizontal, keyed on the first dimension behavior and
     * verticalBehavior, with width and height swapped.
     */
    public final int resolveVertical(ViewChild child, int size) {
        if (child == null) {
            return 0;
        }
        int[] behaviors = child.dimensionBehaviors;
        if (behaviors[0] == 3) {
            int behavior = child.verticalBehavior;
            if (behavior == 0) {
                return 0;
            }
            if (behavior == 2) {
                int resolved = (int)(size * child.verticalPercent);
                if (resolved != child.getHeight()) {
                    child.changed = true;
                    // Here the first pair is behavior 1 with the resolved value, and the second
                    // pair is behaviors[1] with the current width.
                    this.measureChild(1, resolved, behaviors[1], child.getWidth(), child);
                }
                return resolved;
            }
            if (behavior == 1) {
                return child.getHeight();
            }
            if (behavior == 3) {
                return (int)((float)child.getWidth() * child.matchRatio + 0.5f);
            }
        }
        return child.getHeight();
    }

    /**
     * The measurer reads the four inputs from the shared Measure object, and the results are
     * copied back onto the child.
     */
    public final void measureChild(int horizontalBehavior, int horizontalDimension, int verticalBehavior, int verticalDimension, ViewChild child) {
        ChildMeasurer measurer;
        this.measure.horizontalBehavior = horizontalBehavior;
        this.measure.verticalBehavior = verticalBehavior;
        this.measure.horizontalDimension = horizontalDimension;
        this.measure.verticalDimension = verticalDimension;
        // takes the measurer from the parent and keeps it for later calls
        for (measurer = this.measurer; measurer == null && this.parent != null; measurer = this.measurer = ((ViewGroupLayout)this.parent).measurer) {
        }
        measurer.measure(child, this.measure);
        // These reads must come straight after measure, because the next measureChild call
        // overwrites the same Measure fields.
        child.setWidth(this.measure.measuredWidth);
        child.setHeight(this.measure.measuredHeight);
        child.hasBaseline = this.measure.measuredHasBaseline;
        child.setBaseline(this.measure.measuredBaseline);
    }

    @Override
    public final void layout(LinearSystem system, boolean optimize) {
        ViewChild previous;
        ViewChild current;
        boolean rtl = false;
        ArrayList list = this.helpers;
        // The superclass layout runs before any helper or chain constraints are added.
        super.layout(system, optimize);
        // Right-to-left direction comes from the parent, which must be a ViewGroupLayout; with no
        // parent the layout is left-to-right.
        if (this.parent != null) {
            ViewGroupLayout container = (ViewGroupLayout)this.parent;
            if (container.isRtl) {
                rtl = true;
            }
        }
        switch (this.chainStyle) {
            case 0: {
                if (list.size() <= 0) break;
                ((HelperRunner)list.get(0)).layout(0, rtl, true);
                break;
            }
            case 1: {
                int count = list.size();
                for (int i = 0; i < count; ++i) {
                    ((HelperRunner)list.get((int)i)).layout(i, rtl, i == count - 1);
                }
                break;
            }
            case 2: {
                // If any chain array is missing, nothing is wired, but needsUpdate is still
                // cleared below.
                if (this.chainSizes == null || this.horizontalChains == null || this.verticalChains == null) break;
                for (int i = 0; i < this.gridSize; ++i) {
                    // grid must hold at least gridSize non-null entries, or reset fails.
                    this.grid[i].reset();
                }
                int columns = this.chainSizes[0];
                int rows = this.chainSizes[1];
                float bias = this.horizontalBias;
                previous = null;
                for (int i = 0; i < columns; ++i) {
                    // Right-to-left walks the columns backwards: with 3 columns, i = 0 reads index
                    // 2.
                    int index = rtl ? columns - i - 1 : i;
                    current = this.horizontalChains[index];
                    if (current == null) continue;
                    Anchor startAnchor = current.left;
                    if (current.visibility == 8) continue;
                    // The start tie depends on the loop position, not on the first usable head: if
                    // the head at i = 0 is null or has visibility 8, no later head takes the tie.
                    if (i == 0) {
                        current.connect(startAnchor, this.left, this.horizontalStartMargin);
                        current.horizontalChainStyle = this.horizontalStyle;
                        // Right-to-left mirrors the bias: 0.3 becomes 0.7.
                        current.horizontalBiasPercent = rtl ? 1.0f - bias : bias;
                    }
                    if (i == columns - 1) {
                        current.connect(current.right, this.right, this.horizontalEndMargin);
                    }
                    // Each neighbour pair is linked both ways, with horizontalGap on the current
                    // head's side and 0 on the other, which forms the chain between the two ends.
                    if (i > 0 && previous != null) {
                        current.connect(startAnchor, previous.right, this.horizontalGap);
                        previous.connect(previous.right, startAnchor, 0);
                    }
                    previous = current;
                }
                // Rows follow the same pattern as columns, but they are never mirrored and they
                // use the vertical margins, gap, style and bias.
                for (int i = 0; i < rows; ++i) {
                    current = this.verticalChains[i];
                    if (current == null) continue;
                    Anchor topAnchor = current.top;
                    if (current.visibility == 8) continue;
                    if (i == 0) {
                        current.connect(topAnchor, this.top, this.verticalStartMargin);
                        current.verticalChainStyle = this.verticalStyle;
                        current.verticalBiasPercent = this.verticalBias;
                    }
                    if (i == rows - 1) {
                        current.connect(current.bottom, this.bottom, this.verticalEndMargin);
                    }
                    if (i > 0 && previous != null) {
                        current.connect(topAnchor, previous.bottom, this.verticalGap);
                        previous.connect(previous.bottom, topAnchor, 0);
                    }
                    previous = current;
                }
                for (int i = 0; i < columns; ++i) {
                    for (int j = 0; j < rows; ++j) {
                        // With 3 columns and 2 rows, the cell at column 1 and row 1 is 1 + 1 * 3 =
                        // 4; when orientation is 1 it is 1 + 1 * 2 = 3.
                        int cell = i + j * columns;
                        if (this.orientation == 1) {
                            cell = j + i * rows;
                        }
                        // previous holds the grid cell from here on
                        if (cell >= this.grid.length || (previous = this.grid[cell]) == null || previous.visibility == 8) continue;
                        current = this.horizontalChains[i];
                        ViewChild rowHead = this.verticalChains[j];
                        // A cell that is itself the column or row head is not tied to itself on
                        // that axis.
                        if (previous != current) {
                            previous.connect(previous.left, current.left, 0);
                            previous.connect(previous.right, current.right, 0);
                        }
                        if (previous == rowHead) continue;
                        previous.connect(previous.top, rowHead.top, 0);
                        previous.connect(previous.bottom, rowHead.bottom, 0);
                    }
                }
            }
        }
        // The flag is cleared on every path through the switch.
        this.needsUpdate = false;
    }
}
