/*
 * Draws a grid's divider lines straight onto the canvas for each attached cell. It reserves no
 * item offsets, so each line lies inside its cell's own bounds along the bottom and right edges.
 */
package com.velvadex.android.ui.widget;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws dividers between the cells of a grid: a line under each cell and one on its right side,
 * inset from the cell's edges by the given margins (pixels).
 */
public class GridDividerDecoration extends RecyclerView.ItemDecoration {

    private final Drawable divider;
    private final int horizontalMargin;
    private final int verticalMargin;

    /**
     * @param horizontalMargin inset of the horizontal lines from the cell's left and right edges
     * @param verticalMargin inset of the vertical lines from the cell's top and bottom edges
     */
    public GridDividerDecoration(Drawable divider, int horizontalMargin, int verticalMargin) {
        this.divider = divider;
        this.horizontalMargin = horizontalMargin;
        this.verticalMargin = verticalMargin;
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        // A drawable without intrinsic height (a ColorDrawable reports -1) is drawn 1px thick. The
        // same size is the width of the vertical lines.
        int size = divider.getIntrinsicHeight() > 0 ? divider.getIntrinsicHeight() : 1;

        // Only attached children are visited, so lines exist only for cells on screen.
        for (int i = 0, n = parent.getChildCount(); i < n; i++) {
            View child = parent.getChildAt(i);

            // bottom line
            divider.setBounds(child.getLeft() + horizontalMargin, child.getBottom() - size,
                    child.getRight() - horizontalMargin, child.getBottom());
            divider.draw(canvas);

            // right line, except for cells at the right edge of the grid
            if (child.getRight() < parent.getWidth() - parent.getPaddingRight()) {
                divider.setBounds(child.getRight() - size, child.getTop() + verticalMargin,
                        child.getRight(), child.getBottom() - verticalMargin);
                divider.draw(canvas);
            }
        }
    }
}
