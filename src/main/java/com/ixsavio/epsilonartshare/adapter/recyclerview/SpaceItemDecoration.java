/*
 * Adds pixel offsets around list items according to their column and row under the attached layout
 * manager. getItemOffsets derives the span count, the column (position modulo span count) and the
 * first-row and last-row flags. It then splits the horizontal spacing between left and right, and
 * puts vertical spacing below rows, and also above the first row when includeEdge is set. The
 * setters take dp, convert it once through dpToPx using the application's display density, and
 * return this so calls can be chained.
 */
package com.ixsavio.epsilonartshare.adapter.recyclerview;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.ixsavio.banner.util.AppUtils;

import java.util.Objects;

/**
 * 为列表项添加水平与垂直间距，注意边缘计算逻辑
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    //注意单位是px
    private int verticalSpacing = 0;
    private int horizontalSpacing = 0;
    /**
     * When true, the first row gets spacing on top and every row gets it below; when false,
     * spacing goes only below rows that are not the last.
     */
    private boolean includeEdge = false;
    /**
     * Switches the horizontal split formula; with 30 px and 3 columns the outer left and right
     * edges get 30 px each instead of 0.
     */
    private boolean reverseOrder = false;

    /**
     * Returns -1 when the layout manager is none of the three handled types.
     */
    private int getSpanCount(RecyclerView parent) {
        // 列数
        int spanCount = -1;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        // GridLayoutManager must be tested before LinearLayoutManager because it is a subclass of
        // it; reversing the order would treat every grid as one column.
        if (layoutManager instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            spanCount = ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
        } else if (layoutManager instanceof LinearLayoutManager){
            // A vertical linear list is one column; a horizontal one is one row with a column per
            // item.
            spanCount = ((LinearLayoutManager) layoutManager).getOrientation() == RecyclerView.HORIZONTAL
                    ? Objects.requireNonNull(parent.getAdapter()).getItemCount() : 1;
        }
        return spanCount;
    }

    public SpaceItemDecoration setHorizontalSpacing(int horizontalSpacingDp) {
        // Converted to px when set, so density changes afterwards do not affect stored spacing.
        this.horizontalSpacing = dpToPx(horizontalSpacingDp);
        return this;
    }

    public SpaceItemDecoration setVerticalSpacing(int verticalSpacingDp) {
        this.verticalSpacing = dpToPx(verticalSpacingDp);
        return this;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);

        int spanCount = getSpanCount(parent);
        int children = Objects.requireNonNull(parent.getAdapter()).getItemCount();

        // Example: with 3 spans, position 7 falls in column 1.
        int column = position % spanCount;

        boolean isLastRow = isLastRow(parent, position, spanCount, children);
        boolean isFirstRow = isFirstRow(parent, position, spanCount, children);

            if (horizontalSpacing > 0) {
                //间隔分配算法
                if (reverseOrder) {
                    // Example with 30 px and 3 columns: columns 0, 1 and 2 get left 30, 20, 10 and
                    // right 10, 20, 30, so each inner gap is 30 px and each outer edge is 30 px.
                    outRect.left = horizontalSpacing - column * horizontalSpacing / spanCount;
                    outRect.right = (column + 1) * horizontalSpacing / spanCount;
                } else {
                    // Example with 30 px and 3 columns: left 0, 10, 20 and right 20, 10, 0, so
                    // each inner gap is 10 + 20 = 30 px, outer edges get 0, and every item gives
                    // up 20 px, which keeps the column widths equal.
                    outRect.left = column * horizontalSpacing / spanCount;
                    outRect.right = horizontalSpacing - (column + 1) * horizontalSpacing / spanCount;
                }

            }
            if (verticalSpacing > 0) {

                if (includeEdge) {
                    // item之间和边缘的间隔都一样
                    if (isFirstRow) {
                        outRect.top = verticalSpacing;
                    }
                    outRect.bottom = verticalSpacing;
                } else {
                    // Without includeEdge, skipping the last row leaves spacing only between rows
                    // and none at the bottom of the list.
                    if (!isLastRow) {
                        outRect.bottom = verticalSpacing;
                    }
                }
            }

    }

    public SpaceItemDecoration setHorizontalSpacingAndReverse(int horizontalSpacingDp, boolean reverseOrder) {
        this.horizontalSpacing = dpToPx(horizontalSpacingDp);
        this.reverseOrder = reverseOrder;
        return this;
    }

    public SpaceItemDecoration setVerticalSpacingAndEdge(int verticalSpacingDp, boolean includeEdge) {
        this.verticalSpacing = dpToPx(verticalSpacingDp);
        this.includeEdge = includeEdge;
        return this;
    }

    public SpaceItemDecoration setReverseOrder(boolean reverseOrder) {
        this.reverseOrder = reverseOrder;
        return this;
    }

    public SpaceItemDecoration setIncludeEdge(boolean includeEdge) {
        this.includeEdge = includeEdge;
        return this;
    }

    private boolean isFirstRow(RecyclerView parent, int pos, int spanCount, int childCount) {
        // pos   从0开始计数
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            // A grid position is in the first row when its row index pos / spanCount is 0.
            if (pos / spanCount < 1) {
                return true;
            }
        } else if(layoutManager instanceof StaggeredGridLayoutManager){
            int orientation = ((StaggeredGridLayoutManager)layoutManager).getOrientation();
            if (orientation == StaggeredGridLayoutManager.VERTICAL) {
                // The first spanCount positions form the first row. Example: 3 spans gives
                // positions 0, 1 and 2.
                if (pos < spanCount)
                    return true;
            } else {
                // In a horizontal staggered grid, only position 0 counts as the first row.
                if ((pos) == 0) {
                    return true;
                }
            }
        } else if (layoutManager instanceof LinearLayoutManager) {
            if (pos == 0) {
                return true;
            }
        }

        return false;
    }

    private boolean isLastRow(RecyclerView parent, int pos, int spanCount, int childCount) {
        // pos   从0开始计数
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            boolean remindLeft = childCount % spanCount != 0;
            // Rounds the row count up: 7 items in 3 spans gives 3 rows, so position 6 (6 / 3 + 1 =
            // 3) is last and position 5 is not.
            int lastRowNumber = remindLeft ? childCount / spanCount +1 : childCount / spanCount;
            if ( lastRowNumber == pos / spanCount + 1) {
                return true;
            }
        } else if (layoutManager instanceof StaggeredGridLayoutManager){
            int orientation = ((StaggeredGridLayoutManager)layoutManager).getOrientation();

            if (orientation == StaggeredGridLayoutManager.VERTICAL) {
                // Rounds the count down to a whole number of rows: 7 items in 3 spans gives 6, so
                // only position 6 is treated as the last row.
                childCount = childCount - childCount % spanCount;
                if (pos >= childCount)// 如果是最后一行，则不需要绘制底部
                    return true;
            } else {
                // For a horizontal staggered grid, positions where pos + 1 is a multiple of
                // spanCount count as last; with 3 spans these are 2, 5, 8 and so on.
                if ((pos + 1) % spanCount == 0) {
                    return true;
                }
            }
        } else if (layoutManager instanceof LinearLayoutManager) {
            // In a linear list, only the last adapter position is the last row.
            if (pos == childCount - 1) {
                return true;
            }
        }

        return false;

    }

    public int dpToPx(float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 5 dp at density 2.75 is 13.75,
        // which becomes 14.
        return (int) (dp * AppUtils.getApplication().getResources().getDisplayMetrics().density + 0.5f);
    }
}
