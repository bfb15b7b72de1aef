/*
 * Draws every data set with straight segments scaled by the left axis's range, whereas the library
 * places each set against the axis its dependency names, so a set meant for the right axis lands
 * on the left scale here.
 */
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.Utils;

import java.text.DecimalFormat;

// Stand-in for the MPAndroidChart library (com.github.mikephil.charting): only the members this app calls.
// It holds its LineData and draws the axes, grid, lines, fills, circles and values in onDraw. It has
// no highlighting, dragging or zooming.
public class LineChart extends View {
    private static final DecimalFormat VALUE_FORMAT = new DecimalFormat("#,##0.#");

    private LineData mData;
    private final Description mDescription = new Description();
    private final Legend mLegend = new Legend();
    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    private final YAxis mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    private boolean mDrawGridBackground = false;
    /** The share of the x range drawn so far; animateX runs it from 0 to 1. */
    private float mPhaseX = 1f;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private final RectF mContent = new RectF();
    private float[] mXRange;
    private float[] mYRange;

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // The chart has no highlighting, dragging or zooming, so these switches have nothing to turn.

    public void setHighlightPerTapEnabled(boolean enabled) {
    }

    public void setHighlightPerDragEnabled(boolean enabled) {
    }

    public void setTouchEnabled(boolean enabled) {
    }

    public void setDragEnabled(boolean enabled) {
    }

    public void setScaleEnabled(boolean enabled) {
    }

    public void setScaleXEnabled(boolean enabled) {
    }

    public void setScaleYEnabled(boolean enabled) {
    }

    public void setPinchZoom(boolean enabled) {
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    public Description getDescription() {
        return mDescription;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public Legend getLegend() {
        return mLegend;
    }

    /** Draws the lines from left to right over the given time; 0 draws them at once. */
    public void animateX(int durationMillis) {
        if (durationMillis <= 0) {
            mPhaseX = 1f;
            invalidate();
            return;
        }
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.addUpdateListener(animation -> {
            mPhaseX = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    public LineData getData() {
        return mData;
    }

    public void setData(LineData data) {
        mData = data;
        notifyDataSetChanged();
    }

    /** The bounds are read from the data at each draw, so a redraw is all that is needed. */
    public void notifyDataSetChanged() {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null || mData.getEntryCount() == 0) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(Color.rgb(247, 189, 51));
            mPaint.setTextSize(Utils.convertDpToPixel(12f));
            mPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText("No chart data available.", getWidth() / 2f, getHeight() / 2f, mPaint);
            return;
        }
        mXRange = mXAxis.getRange(mData.getXMin(), mData.getXMax());
        mYRange = mAxisLeft.getRange(mData.getYMin(), mData.getYMax());
        float[] rightRange = mAxisRight.getRange(mData.getYMin(), mData.getYMax());
        float[] xValues = mXAxis.computeAxisValues(mXRange[0], mXRange[1]);
        float[] leftValues = mAxisLeft.computeAxisValues(mYRange[0], mYRange[1]);
        float[] rightValues = mAxisRight.computeAxisValues(rightRange[0], rightRange[1]);

        // The content area leaves room for the labels of each enabled axis, the legend and the padding.
        float space = Utils.convertDpToPixel(10f);
        float left = getPaddingLeft() + space + labelWidth(mAxisLeft, leftValues);
        float right = getWidth() - getPaddingRight() - space - labelWidth(mAxisRight, rightValues);
        float top = getPaddingTop() + space;
        float bottom = getHeight() - getPaddingBottom() - space;
        if (mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled()) {
            float extent = xLabelExtent(xValues) + mXAxis.getYOffset();
            if (mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM) {
                bottom -= extent;
            } else {
                top += extent;
            }
        }
        if (hasLegend()) {
            bottom -= mLegend.getTextSize() + mLegend.getYOffset();
        }
        mContent.set(left, top, right, bottom);

        if (mDrawGridBackground) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(mContent, mPaint);
        }
        drawYAxis(canvas, mAxisLeft, mYRange, leftValues, true);
        drawYAxis(canvas, mAxisRight, rightRange, rightValues, false);
        drawXAxis(canvas, xValues);
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            drawDataSet(canvas, mData.getDataSetByIndex(i));
        }
        drawLegend(canvas);
        if (mDescription.isEnabled()) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(mDescription.getTextColor());
            mPaint.setTextSize(mDescription.getTextSize());
            mPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(mDescription.getText(), getWidth() - getPaddingRight() - Utils.convertDpToPixel(5f),
                    getHeight() - getPaddingBottom() - mDescription.getYOffset(), mPaint);
        }
    }

    private float toPixelX(float x) {
        return mContent.left + (x - mXRange[0]) / (mXRange[1] - mXRange[0]) * mContent.width();
    }

    private float toPixelY(float y, float[] range) {
        return mContent.bottom - (y - range[0]) / (range[1] - range[0]) * mContent.height();
    }

    private float labelWidth(YAxis axis, float[] values) {
        if (!axis.isEnabled() || !axis.isDrawLabelsEnabled()) {
            return 0f;
        }
        mPaint.setTextSize(axis.getTextSize());
        float width = 0f;
        for (float v : values) {
            width = Math.max(width, mPaint.measureText(axis.getFormattedLabel(v)));
        }
        return width + Utils.convertDpToPixel(5f);
    }

    /** The height the x labels take once rotated. */
    private float xLabelExtent(float[] values) {
        mPaint.setTextSize(mXAxis.getTextSize());
        double angle = Math.toRadians(mXAxis.getLabelRotationAngle());
        float extent = 0f;
        for (float v : values) {
            float w = mPaint.measureText(mXAxis.getFormattedLabel(v));
            extent = Math.max(extent, (float) (Math.abs(w * Math.sin(angle)) + Math.abs(mXAxis.getTextSize() * Math.cos(angle))));
        }
        return extent;
    }

    private void prepareLinePaint(AxisBase axis, boolean grid) {
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(Color.GRAY);
        mPaint.setStrokeWidth(Utils.convertDpToPixel(grid ? 0.5f : 1f));
        mPaint.setPathEffect(grid ? axis.getGridDashPathEffect() : null);
    }

    private void drawYAxis(Canvas canvas, YAxis axis, float[] range, float[] values, boolean leftSide) {
        if (!axis.isEnabled()) {
            return;
        }
        if (axis.isDrawGridLinesEnabled()) {
            prepareLinePaint(axis, true);
            for (float v : values) {
                float y = toPixelY(v, range);
                mPath.reset();
                mPath.moveTo(mContent.left, y);
                mPath.lineTo(mContent.right, y);
                canvas.drawPath(mPath, mPaint);
            }
        }
        float x = leftSide ? mContent.left : mContent.right;
        if (axis.isDrawAxisLineEnabled()) {
            prepareLinePaint(axis, false);
            canvas.drawLine(x, mContent.top, x, mContent.bottom, mPaint);
        }
        mPaint.setPathEffect(null);
        if (axis.isDrawLabelsEnabled()) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(axis.getTextColor());
            mPaint.setTextSize(axis.getTextSize());
            mPaint.setTextAlign(leftSide ? Paint.Align.RIGHT : Paint.Align.LEFT);
            float gap = Utils.convertDpToPixel(5f);
            for (float v : values) {
                canvas.drawText(axis.getFormattedLabel(v), leftSide ? x - gap : x + gap,
                        toPixelY(v, range) + axis.getTextSize() / 3f, mPaint);
            }
        }
    }

    private void drawXAxis(Canvas canvas, float[] values) {
        if (!mXAxis.isEnabled()) {
            return;
        }
        boolean bottom = mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        if (mXAxis.isDrawGridLinesEnabled()) {
            prepareLinePaint(mXAxis, true);
            for (float v : values) {
                float x = toPixelX(v);
                mPath.reset();
                mPath.moveTo(x, mContent.top);
                mPath.lineTo(x, mContent.bottom);
                canvas.drawPath(mPath, mPaint);
            }
        }
        float y = bottom ? mContent.bottom : mContent.top;
        if (mXAxis.isDrawAxisLineEnabled()) {
            prepareLinePaint(mXAxis, false);
            canvas.drawLine(mContent.left, y, mContent.right, y, mPaint);
        }
        mPaint.setPathEffect(null);
        if (mXAxis.isDrawLabelsEnabled()) {
            float angle = mXAxis.getLabelRotationAngle();
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(mXAxis.getTextColor());
            mPaint.setTextSize(mXAxis.getTextSize());
            // A rotated label ends (or starts) at its tick; an upright one is centred on it.
            mPaint.setTextAlign(angle < 0 ? Paint.Align.RIGHT : angle > 0 ? Paint.Align.LEFT : Paint.Align.CENTER);
            float labelY = bottom ? y + mXAxis.getYOffset() + mXAxis.getTextSize() : y - mXAxis.getYOffset();
            for (float v : values) {
                float x = toPixelX(v);
                canvas.save();
                canvas.rotate(angle, x, labelY);
                canvas.drawText(mXAxis.getFormattedLabel(v), x, labelY, mPaint);
                canvas.restore();
            }
        }
    }

    private void drawDataSet(Canvas canvas, ILineDataSet set) {
        float lastX = mXRange[0] + (mXRange[1] - mXRange[0]) * mPhaseX;
        mPath.reset();
        int drawn = 0;
        float firstPx = 0f;
        float lastPx = 0f;
        for (int i = 0; i < set.getEntryCount(); i++) {
            Entry e = set.getEntryForIndex(i);
            if (e.getX() > lastX) {
                break;
            }
            float px = toPixelX(e.getX());
            float py = toPixelY(e.getY(), mYRange);
            if (drawn == 0) {
                mPath.moveTo(px, py);
                firstPx = px;
            } else {
                mPath.lineTo(px, py);
            }
            lastPx = px;
            drawn++;
        }
        if (drawn == 0) {
            return;
        }
        canvas.save();
        canvas.clipRect(mContent);
        if (set.isDrawFilledEnabled()) {
            Path fill = new Path(mPath);
            fill.lineTo(lastPx, mContent.bottom);
            fill.lineTo(firstPx, mContent.bottom);
            fill.close();
            Drawable drawable = set.getFillDrawable();
            if (drawable != null) {
                canvas.save();
                canvas.clipPath(fill);
                drawable.setBounds((int) mContent.left, (int) mContent.top, (int) mContent.right, (int) mContent.bottom);
                drawable.draw(canvas);
                canvas.restore();
            } else {
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setPathEffect(null);
                mPaint.setColor(set.getFillColor());
                // The fill alpha is always 85, the library's default, where the library lets each
                // data set choose its own.
                mPaint.setAlpha(85);
                canvas.drawPath(fill, mPaint);
            }
        }
        mPaint.setStyle(Paint.Style.STROKE);
        // The line width is fixed at 1 dp here, whereas the library draws each set with the line
        // width set on it.
        mPaint.setStrokeWidth(Utils.convertDpToPixel(1f));
        mPaint.setColor(set.getColor());
        mPaint.setPathEffect(set.getDashPathEffect());
        canvas.drawPath(mPath, mPaint);
        mPaint.setPathEffect(null);
        canvas.restore();

        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(Utils.convertDpToPixel(9f));
        for (int i = 0; i < drawn; i++) {
            Entry e = set.getEntryForIndex(i);
            float px = toPixelX(e.getX());
            float py = toPixelY(e.getY(), mYRange);
            if (set.isDrawCirclesEnabled()) {
                // Circles take the line colour and a fixed 4 dp radius, where the library uses the
                // set's own circle colours and radius.
                mPaint.setColor(set.getColor());
                canvas.drawCircle(px, py, Utils.convertDpToPixel(4f), mPaint);
                if (set.isDrawCircleHoleEnabled()) {
                    mPaint.setColor(Color.WHITE);
                    canvas.drawCircle(px, py, Utils.convertDpToPixel(2f), mPaint);
                }
            }
            if (mData.isDrawValuesEnabled()) {
                mPaint.setColor(Color.BLACK);
                canvas.drawText(VALUE_FORMAT.format(e.getY()), px, py - Utils.convertDpToPixel(5f), mPaint);
            }
        }
    }

    private boolean hasLegend() {
        if (!mLegend.isEnabled() || mLegend.getForm() == Legend.LegendForm.NONE) {
            return false;
        }
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            if (mData.getDataSetByIndex(i).getLabel() != null) {
                return true;
            }
        }
        return false;
    }

    /** One square in the set's colour and the set's label for each labelled data set. */
    private void drawLegend(Canvas canvas) {
        if (!hasLegend()) {
            return;
        }
        float size = mLegend.getTextSize();
        float x = mContent.left;
        float y = getHeight() - getPaddingBottom() - mLegend.getYOffset();
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setTextSize(size);
        mPaint.setTextAlign(Paint.Align.LEFT);
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            ILineDataSet set = mData.getDataSetByIndex(i);
            if (set.getLabel() == null) {
                continue;
            }
            mPaint.setColor(set.getColor());
            // Every legend form but NONE is drawn as a square here, while the library draws the
            // CIRCLE and LINE forms as circles and lines.
            canvas.drawRect(x, y - size, x + size, y, mPaint);
            x += size * 1.5f;
            mPaint.setColor(mLegend.getTextColor());
            canvas.drawText(set.getLabel(), x, y, mPaint);
            x += mPaint.measureText(set.getLabel()) + size * 2;
        }
    }
}
