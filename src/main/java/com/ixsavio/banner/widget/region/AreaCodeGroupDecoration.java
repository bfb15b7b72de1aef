/*
 * Draws alphabetical group headers for a vertical list of AreaCodeItem rows, relying on each row
 * view carrying its item as its tag. getItemOffsets reserves a band of groupHeight pixels above
 * each group-head row, and onDraw paints a header into that band before the rows are drawn.
 * onDrawOver runs after the rows are drawn and paints a header pinned to the top for the first
 * visible row's group, so it covers scrolled content. When the next row starts a new group, that
 * row pushes the pinned header up.
 */
package com.ixsavio.banner.widget.region;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Objects;

public class AreaCodeGroupDecoration extends RecyclerView.ItemDecoration {

    /**
     * Header band height in pixels. The reserved offset, the in-list headers and the pinned header
     * all use it.
     */
    private int groupHeight;
    private Paint bgPaint;
    private Paint textPaint;

    /**
     * @param groupHeight 行高
     * @param color       背景色
     * @param textSize    字体大小
     * @param textColor   字体颜色
     */
    public AreaCodeGroupDecoration(int groupHeight, int color, int textSize, int textColor) {
        this.groupHeight = groupHeight;
        bgPaint = new Paint();
        bgPaint.setColor(color);
        bgPaint.setStyle(Paint.Style.FILL);

        textPaint = new Paint();
        textPaint.setTextSize(textSize);
        textPaint.setColor(textColor);
        textPaint.setAntiAlias(true);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // The tag is set during binding, so a row without a tag gets no offset.
        AreaCodeItem item = (AreaCodeItem) view.getTag();
        if (item != null && item.isGroupHead()) {
            //top高度为groupHeight
            outRect.set(0, groupHeight, 0, 0);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = parent.getChildAt(i);
            AreaCodeItem item = (AreaCodeItem) view.getTag();
            if (item != null && item.isGroupHead()) {
                drawStickyHeader(c, parent.getChildAt(i), item.getGroupName());
            }
        }
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // The cast requires a LinearLayoutManager. The requireNonNull below throws if the first
        // visible position has no view holder.
        LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();
        int topPos = layoutManager.findFirstVisibleItemPosition();
        if (RecyclerView.NO_POSITION == topPos) {
            return;
        }

        View view = Objects.requireNonNull(parent.findViewHolderForAdapterPosition(topPos)).itemView;
        AreaCodeItem item = (AreaCodeItem) view.getTag();

        // The next row decides whether the pinned header must give way to an incoming group
        // header.
        RecyclerView.ViewHolder nextHolder = parent.findViewHolderForAdapterPosition(topPos + 1);
        View nextView = nextHolder != null ? nextHolder.itemView : null;
        boolean nextIsGroupHead = false;
        if (nextView != null && nextView.getTag() != null) {
            nextIsGroupHead = ((AreaCodeItem) nextView.getTag()).isGroupHead();
        }

        drawGroupHeader(c, view, item.getGroupName(), nextIsGroupHead);
    }

    private void drawGroupHeader(Canvas c, View view, String title, boolean nextIsGroupHead) {
        int top = 0;
        int bottom = groupHeight;

        // Example with groupHeight 60: the first row's bottom is 40 and the next row heads a
        // group. Top becomes -20 and bottom becomes 40, so the band slides up as the new header
        // approaches.
        if (nextIsGroupHead && view.getBottom() < groupHeight) {
            top = view.getBottom() - groupHeight;
            bottom = view.getBottom();
        }
        c.drawRect(0, top, view.getRight(), bottom, bgPaint);
        Rect rect = new Rect();
        textPaint.getTextBounds(title, 0, title.length(), rect);
        // The baseline centers the text vertically using integer math: top 0, groupHeight 60 and
        // text height 20 give 30 + 10 = 40. The x position is a fixed 30 pixels.
        c.drawText(title, 30, top + groupHeight / 2 + rect.height() / 2, textPaint);
    }

    private void drawStickyHeader(Canvas c, View view, String title) {
        // The band sits directly above the row, in the space that getItemOffsets reserved.
        int top = view.getTop() - groupHeight;
        int bottom = view.getTop();
        // 在RecyclerView的上方开辟出一块区域，绘制背景并作为标题View
        c.drawRect(0, top, view.getRight(), bottom, bgPaint);
        Rect rect = new Rect();
        textPaint.getTextBounds(title, 0, title.length(), rect);
        c.drawText(title, 30, top + groupHeight / 2 + rect.height() / 2, textPaint);
    }
}
