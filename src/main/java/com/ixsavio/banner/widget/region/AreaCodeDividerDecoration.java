/*
 * Draws a one-pixel divider under each visible row except the last, inset from the left and right
 * edges, without reserving extra space between rows.
 */
package com.ixsavio.banner.widget.region;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class AreaCodeDividerDecoration extends RecyclerView.ItemDecoration {
    private final Drawable divider;
    private final int leftInset;
    private final int rightInset;

    public AreaCodeDividerDecoration(Drawable divider, int leftInset, int rightInset) {
        this.divider = divider;
        this.leftInset = leftInset;
        this.rightInset = rightInset;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Adds no offset, so the divider overlaps the row instead of pushing rows apart.
        super.getItemOffsets(outRect, view, parent, state);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        final int childCount = parent.getChildCount();
        // Stopping at childCount - 1 leaves the last attached child without a divider. With no
        // children the loop does not run.
        for (int i = 0; i < childCount - 1; i++) {
            final View child = parent.getChildAt(i);
            // The line covers the child's bottom pixel row; for example, a child with bottom 120
            // gets top 119 and bottom 120. It runs horizontally from leftInset to the child's
            // right edge minus rightInset.
            divider.setBounds(leftInset, child.getBottom() - 1,
                    child.getRight() - rightInset, child.getBottom());
            divider.draw(c);
        }
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
    }
}
