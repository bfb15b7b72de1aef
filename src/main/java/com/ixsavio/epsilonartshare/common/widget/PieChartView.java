/*
 * Draws a pie chart from a list of slices. Each slice also gets a dot outside the pie, joined by a
 * leader line to a pair of labels at the left or right edge. setData copies the slices and
 * invalidates the view. Each onDraw recentres a square of side twice pieRadius, clears the map of
 * placed labels, and walks the slices clockwise from the 3 o'clock position. drawSliceLabel sorts
 * each slice's mid angle into one of six regions and picks the leader's side and direction from
 * it. It then records where the label went, so later slices in the same region can push their
 * labels clear of it. The shared fields pointX, pointY, brokenX and brokenY are set by
 * drawSliceLabel, changed by the two adjust methods, and then stored, so the order of those calls
 * decides the result.
 */
package com.ixsavio.epsilonartshare.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.ArrayMap;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.ixsavio.banner.util.DensityUtil;
import com.ixsavio.epsilonartshare.R;
import com.ixsavio.epsilonartshare.result.PicResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PieChartView extends View {
    private float textSize;
    /**
     * Radius in pixels, used unless the pieRadius attribute or setPieChartCircleRadius supplies
     * another value.
     */
    private float pieRadius = 115;

    private RectF pieBounds;
    private TextPaint labelPaint;
    private TextPaint subLabelPaint;
    /**
     * Keyed by the region number from getQuadrant. Holds the geometry of the first label drawn in
     * each region during the current draw, and is replaced with an empty map at the start of every
     * onDraw.
     */
    private Map<Integer, PicResult> picResults;

    private List<PieSlice> slices;
    private float primaryTextHeight;
    private float secondaryTextHeight;
    /**
     * brokenY is the vertical drop from the dot to the horizontal part of the leader, and brokenX
     * is the horizontal run of its slanted first segment. Both are scratch values rewritten for
     * every slice.
     */
    private float brokenY;
    private float brokenX;
    private int labelWidth;
    private int labelX;
    private float titleX;
    private float subTitleX;
    /**
     * Incremented after each slice is drawn. The adjust methods treat a value below 1 as the first
     * slice, which has no earlier label to avoid.
     */
    private int index;
    private PicResult currentResult;
    private float pointY;
    private float pointX;
    private float sweepAngle;
    private float startAngle;

    public PieChartView(Context context) {
        super(context);
        pieBounds = new RectF();
        slices = new ArrayList<>();
        index = 0;
        init(null, 0);
    }

    public PieChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pieBounds = new RectF();
        slices = new ArrayList<>();
        index = 0;
        init(attrs, 0);
    }

    public PieChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        pieBounds = new RectF();
        slices = new ArrayList<>();
        index = 0;
        init(attrs, defStyleAttr);
    }

    private void init(AttributeSet attrs, int defStyle) {
        // Load attributes
        final TypedArray a = getContext().obtainStyledAttributes(
            attrs, R.styleable.PieChartView, defStyle, 0);

        pieRadius = a.getDimension(R.styleable.PieChartView_pieRadius, pieRadius);
        float scaledDensity = getContext().getResources().getDisplayMetrics().scaledDensity;
        // The dimension arrives in pixels and is divided back to sp, so textSize is kept in sp.
        // For example, with scaledDensity 3 the default is 30px, stored as 10, and
        // updateTextMetrics turns it back into 30px.
        textSize = a.getDimension(R.styleable.PieChartView_pieTextSize, 10.0F * scaledDensity) / scaledDensity;
        a.recycle();

        labelPaint = new TextPaint();
        labelPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        labelPaint.setTextAlign(Paint.Align.LEFT);
        labelPaint.setAntiAlias(true);
        labelPaint.setFakeBoldText(true);

        subLabelPaint = new TextPaint();
        subLabelPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        subLabelPaint.setTextAlign(Paint.Align.LEFT);
        subLabelPaint.setAntiAlias(true);
        subLabelPaint.setFakeBoldText(true);
        // Update TextPaint and text measurements from attributes
        updateTextMetrics();
    }

    private void updateTextMetrics() {
        labelPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
            textSize, getContext().getResources().getDisplayMetrics()));

        subLabelPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
            textSize, getContext().getResources().getDisplayMetrics()));
        subLabelPaint.setColor(getContext().getResources().getColor(
            R.color.app_font_03));
        subLabelPaint.setFakeBoldText(true);

        Paint.FontMetrics fontMetrics = labelPaint.getFontMetrics();
        // Ascent is negative, so descent minus ascent gives the full line height. That height
        // places the label under the leader line and the sub-label above it.
        primaryTextHeight = fontMetrics.descent - fontMetrics.ascent;

        Paint.FontMetrics subFontMetrics = subLabelPaint.getFontMetrics();
        secondaryTextHeight = subFontMetrics.descent - subFontMetrics.ascent;
        float baseLineTextHeight = fontMetrics.bottom;
    }

    public float getTextSize() {
        // Returns the size in sp, not pixels.
        return textSize;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Bounds and the placed-label map are rebuilt before every draw, so a size change or new
        // data does not reuse the previous frame's bounds or label positions.
        resetLayout();
        drawSlices(canvas);
    }

    private void resetLayout() {
        // Width and height are halved with integer division. For example, width 401 and radius 115
        // give left 85 (200 - 115) and right 315.
        pieBounds.left = (getWidth() / 2 - pieRadius);
        pieBounds.top = (getHeight() / 2 - pieRadius);
        pieBounds.right = (pieBounds.left + pieRadius * 2);
        pieBounds.bottom = (pieBounds.top + pieRadius * 2);

        picResults = new ArrayMap<>();
    }

    /**
     * 绘制饼图
     */
    private void drawSlices(Canvas canvas) {
        // Angles are fractions of this total. With no slices nothing is drawn. If every value is
        // 0, the float divisions give NaN angles, getQuadrant returns 0 for them, and no label
        // text is drawn.
        float viewTotal = 0;

        for (PieSlice slice : slices) {
            viewTotal += slice.value;
        }

        float currentAngle = 0;
        // Canvas angles start at 3 o'clock and run clockwise. For example, values 1, 1 and 2
        // (total 4) give start/sweep pairs 0/90, 90/90 and 180/180, with mid angles 45, 135 and
        // 270.
        for (PieSlice slice : slices) {
            // 计算开始的角度和结束的角度
            startAngle = currentAngle / viewTotal * 360;
            currentAngle += slice.value;
            sweepAngle = slice.value / viewTotal * 360;

            drawPieSlice(canvas, slice.color, startAngle, sweepAngle);
            // The label is aimed at the middle of the wedge. drawSliceLabel also reads the
            // sweepAngle field set here when it records the slice.
            drawSliceLabel(canvas, slice.color, startAngle + sweepAngle / 2, slice.label, slice.subLabel, index);
            index++;
        }
    }

    /**
     * 绘制饼图扇形
     */
    protected void drawPieSlice(Canvas canvas, int color, float startAngle, float sweepAngle) {
        Paint paint = new Paint();
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);

        // useCenter true closes the arc through the centre, which gives a filled wedge.
        canvas.drawArc(pieBounds, startAngle, sweepAngle, true, paint);
    }

    /**
     * 绘制文字标签(图例)
     */
    protected void drawSliceLabel(Canvas canvas, int color, float midAngle, String label, String subLabel, int index) {
        Paint paint = new Paint();
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(getContext().getResources().getColor(R.color.app_font_01));
        paint.setStrokeWidth(DensityUtil.dp2px(getContext(), 1));

        Paint pointPaint = new Paint();
        pointPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        pointPaint.setStyle(Paint.Style.FILL);
        pointPaint.setColor((getContext().getResources().getColor(R.color.app_font_01)));

        Path path = new Path();
        // The dot sits 30 pixels beyond the rim along the mid angle. Because y grows downward,
        // angles under 180 land below the centre. For example, a 400x400 view with radius 115 and
        // mid angle 45 gives a dot near (302.5, 302.5).
        pointX = (float) ((getWidth() / 2) + (pieRadius + 30) * Math.cos(Math.toRadians(midAngle)));
        pointY = (float) ((getHeight() / 2) + (pieRadius + 30) * Math.sin(Math.toRadians(midAngle)));
        canvas.drawCircle(pointX, pointY, DensityUtil.dp2px(getContext(), 3), pointPaint);

        path.moveTo(pointX, pointY);
        float titleWidth = labelPaint.measureText(label);
        float subTitleWidth = subLabelPaint.measureText(subLabel);
        titleX = getWidth() - titleWidth;
        subTitleX = getWidth() - subTitleWidth;
        // The leader drops far enough for both text lines plus a 5dp gap. brokenX is derived from
        // this drop.
        brokenY = primaryTextHeight + secondaryTextHeight + DensityUtil.dp2px(getContext(), 5);
        brokenX = (float) (brokenY * Math.cos(45.0));
        // Default width for wrapped text on the right side: the distance from the leader's elbow
        // to the right edge. Left-side regions overwrite it with the distance from x=0 to the
        // elbow.
        labelWidth = getWidth() - (int) (pointX + brokenX);
        labelX = (int) (pointX + brokenX);

        // Right-side regions (1, 3, 6) run the leader to the right edge and right-align both texts
        // there. Left-side regions (2, 4, 5) run it to x=0 and draw the texts from x=0. Regions 4
        // and 6 put the horizontal part above the dot; the others put it at or below the dot.
        int type = getQuadrant(midAngle);

        switch (type) {
            case 1:

                // When the sub-label is wider than the space beside the leader, it is wrapped in a
                // StaticLayout of that width and translated so the block ends 5dp above the
                // horizontal line. Otherwise a single line is drawn with its baseline 5dp above
                // the line.
                if (subTitleWidth > labelWidth) {
                    StaticLayout layout1 = new StaticLayout(subLabel, subLabelPaint, labelWidth, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, true);
                    canvas.save();
                    brokenY = layout1.getHeight();
                    // For region 1 the drop is recomputed by adjustLabelOffset, which sets it to
                    // zero for the first label in the region, leaving a flat line at the dot's
                    // height.
                    adjustLabelOffset(type);
                    canvas.translate(labelX, pointY + brokenY - layout1.getHeight() - DensityUtil.dp2px(
                        getContext(), 5));
                    layout1.draw(canvas);
                    canvas.restore();

                } else {

                    adjustLabelOffset(type);
                    canvas.drawText(subLabel, subTitleX, pointY + brokenY - DensityUtil.dp2px(
                        getContext(), 5), subLabelPaint);
                }
                path.lineTo(pointX + brokenX, pointY + brokenY);
                path.moveTo(pointX + brokenX, pointY + brokenY);
                path.lineTo(getWidth(), pointY + brokenY);
                // The main label goes under the line, with its baseline one text height below it.
                canvas.drawText(label, titleX, pointY + brokenY + primaryTextHeight, labelPaint);
                break;
            case 2:

                labelWidth = (int) (pointX - brokenX);
                labelX = (int) (pointX + brokenX);
                if (subTitleWidth > labelWidth) {
                    StaticLayout layout2 = new StaticLayout(subLabel, subLabelPaint, labelWidth, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, false);
                    canvas.save();
                    adjustBrokenY(type);
                    brokenY = layout2.getHeight();
                    adjustLabelOffset(type);
                    canvas.translate(0, pointY + brokenY - DensityUtil.dp2px(
                        getContext(), 5) - layout2.getHeight());
                    layout2.draw(canvas);
                    canvas.restore();
                } else {
                    adjustLabelOffset(type);
                    canvas.drawText(subLabel, 0, pointY + brokenY - DensityUtil.dp2px(
                        getContext(), 5), subLabelPaint);

                }
                path.lineTo(pointX + brokenX, pointY + brokenY);
                path.moveTo(pointX + brokenX, pointY + brokenY);
                path.lineTo(0, pointY + brokenY);
                canvas.drawText(label, 0, pointY + brokenY + primaryTextHeight, labelPaint);
                break;
            case 3:

                if (subTitleWidth > labelWidth) {
                    StaticLayout layout3 = new StaticLayout(subLabel, subLabelPaint, labelWidth, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, false);
                    canvas.save();
                    // Region 3's drop starts as the label height plus the wrapped block's height,
                    // before any collision adjustment.
                    brokenY = primaryTextHeight + layout3.getHeight();
                    adjustBrokenY(type);
                    canvas.translate(labelX, pointY + brokenY - layout3.getHeight() - DensityUtil.dp2px(
                        getContext(), 5));
                    layout3.draw(canvas);
                    canvas.restore();
                } else {
                    adjustBrokenY(type);
                    canvas.drawText(subLabel, subTitleX, pointY + brokenY - DensityUtil.dp2px(
                        getContext(), 5), subLabelPaint);
                }
                path.lineTo(pointX + brokenX, pointY + brokenY);
                path.moveTo(pointX + brokenX, pointY + brokenY);
                path.lineTo(getWidth(), pointY + brokenY);
                canvas.drawText(label, titleX, pointY + brokenY + primaryTextHeight, labelPaint);
                break;

            case 4:
                labelWidth = (int) (pointX - brokenX);
                labelX = (int) (pointX + brokenX);
                if (subTitleWidth > labelWidth) {
                    StaticLayout layout4 = new StaticLayout(subLabel, subLabelPaint, labelWidth, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, false);
                    canvas.save();
                    brokenY = primaryTextHeight + layout4.getHeight();
                    adjustBrokenY(type);
                    // Regions 4 and 6 subtract brokenY, so the line and both texts sit above the
                    // dot.
                    canvas.translate(0, pointY - brokenY - layout4.getHeight() - DensityUtil.dp2px(
                        getContext(), 5));
                    layout4.draw(canvas);
                    canvas.restore();
                } else {
                    adjustBrokenY(type);
                    canvas.drawText(subLabel, 0, pointY - brokenY - DensityUtil.dp2px(
                        getContext(), 5), subLabelPaint);
                }
                // The slanted segment runs up and to the left, then the line continues to the left
                // edge.
                path.lineTo(pointX - brokenX, pointY - brokenY);
                path.moveTo(pointX - brokenX, pointY - brokenY);
                path.lineTo(0, pointY - brokenY);
                canvas.drawText(label, 0, pointY - brokenY + primaryTextHeight, labelPaint);
                break;

            case 5:
                labelWidth = (int) (pointX - brokenX);
                labelX = (int) (pointX + brokenX);
                if (subTitleWidth > labelWidth) {
                    StaticLayout layout5 = new StaticLayout(subLabel, subLabelPaint, labelWidth, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, false);
                    canvas.save();
                    brokenY = primaryTextHeight + layout5.getHeight();
                    adjustBrokenY(type);
                    canvas.translate(0, pointY + brokenY - layout5.getHeight() - DensityUtil.dp2px(
                        getContext(), 5));
                    layout5.draw(canvas);
                    canvas.restore();
                } else {
                    adjustBrokenY(type);
                    canvas.drawText(subLabel, 0, pointY + brokenY - DensityUtil.dp2px(
                        getContext(), 5), subLabelPaint);
                }
                path.lineTo(pointX - brokenX, pointY + brokenY);
                path.moveTo(pointX - brokenX, pointY + brokenY);
                path.lineTo(0, pointY + brokenY);
                canvas.drawText(label, 0, pointY + brokenY + primaryTextHeight, labelPaint);
                break;

            case 6:
                if (subTitleWidth > labelWidth) {
                    StaticLayout layout6 = new StaticLayout(subLabel, subLabelPaint, labelWidth, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, false);
                    canvas.save();
                    brokenY = primaryTextHeight + layout6.getHeight();
                    adjustBrokenY(type);
                    canvas.translate(labelX, pointY - brokenY - layout6.getHeight() - DensityUtil.dp2px(
                        getContext(), 5));
                    layout6.draw(canvas);
                    canvas.restore();
                } else {
                    adjustBrokenY(type);
                    canvas.drawText(subLabel, getWidth() - subTitleWidth, pointY - brokenY - DensityUtil.dp2px(
                        getContext(), 5), subLabelPaint);
                }
                path.lineTo(pointX + brokenX, pointY - brokenY);
                path.moveTo(pointX + brokenX, pointY - brokenY);
                path.lineTo(getWidth(), pointY - brokenY);
                canvas.drawText(label, getWidth() - titleWidth, pointY - brokenY + primaryTextHeight, labelPaint);
                break;
            default:
                break;
        }
        // Records the final leader geometry after every adjustment, so later slices compare
        // against where this label was actually drawn.
        PicResult picResult = new PicResult();
        picResult.setX(pointX);
        picResult.setY(pointY);
        picResult.setBrokenY(brokenY);
        picResult.setBrokenX(brokenX);
        picResult.setmTextHeight1(primaryTextHeight);
        picResult.setmTextHeight2(secondaryTextHeight);
        picResult.setStartAngel(midAngle);
        picResult.setSweepAngel(sweepAngle);
        // Only the first slice drawn in a region is stored; later slices in that region are
        // compared with it but never replace it.
        if (picResults.size() > 0) {
            if (!picResults.containsKey(type))
                picResults.put(type, picResult);
        } else {
            picResults.put(type, picResult);
        }
        canvas.drawPath(path, paint);
    }

    //判断象限信息
    private int getQuadrant(float startAngle) {
        // Regions: 1 is exactly right (0 or 360 degrees), 2 is exactly left (180), 3 lower right,
        // 4 upper left, 5 lower left and 6 upper right. Any other angle, including NaN, stays 0
        // and matches no label case.
        int quadrant = 0;
        if (startAngle == 0 || startAngle == 360)
            quadrant = 1;
        else if (startAngle == 180)
            quadrant = 2;
        else if (0 < startAngle && startAngle <= 90) {
            quadrant = 3;
        } else if (180 < startAngle && startAngle <= 270) {
            quadrant = 4;
        } else if (90 < startAngle && startAngle < 180) {
            quadrant = 5;
        } else if (270 < startAngle && startAngle < 360) {
            quadrant = 6;
        }
        return quadrant;
    }

    /**
     * 判断当前类型下的第一个扇形和当前扇形Y值
     * 重新拉高其中某个Y值的高度
     */
    private void adjustBrokenY(int type) {

        // Makes no change for the first slice, or when no earlier label exists in this region
        // during this draw.
        if (index < 1) {
            return;
        }
        if (picResults.size() <= 0) {
            return;
        }
        if (!picResults.containsKey(type)) {
            return;
        }
        currentResult = picResults.get(type);
        // Acts only when the vertical gap between the stored dot and this dot is smaller than this
        // leader's drop, meaning the new line would reach the earlier label's band.
        if (Math.abs(currentResult.getY() - pointY) < brokenY) {
            // Example with 1dp = 1px: the stored dot is at y 100 with drop 30, and this dot is at
            // y 120 with drop 30. The gap of 20 is under both drops, so region 3 gets 30 + 30 + 5
            // = 65 and region 6 gets -30 - 30 + 5 = -55. With a stored drop of 15 instead, only
            // the 5 is added, giving 35 or -35.
            if (Math.abs(currentResult.getY() - pointY) < currentResult.getBrokenY()) {
                // Region 6 draws at pointY minus brokenY, so a negative value puts the line below
                // the dot instead of above it.
                if (type == 6) {
                    brokenY = -currentResult.getBrokenY() - brokenY + DensityUtil.dp2px(
                        getContext(), 5);
                } else {
                    brokenY = currentResult.getBrokenY() + brokenY + DensityUtil.dp2px(
                        getContext(), 5);
                }
            } else {
                if (type == 6) {
                    brokenY = -brokenY - DensityUtil.dp2px(getContext(), 5);
                } else {
                    brokenY = brokenY + DensityUtil.dp2px(
                        getContext(), 5);
                }
            }
        }

    }

    /**
     * 计算显示文本的位置
     */
    private void adjustLabelOffset(int type) {
        // Used by regions 1 and 2. The first slice, or the first label in its region this draw,
        // gets zero drop and zero run. Later labels go one text height plus 5dp lower than their
        // current drop; for example, drop 40, text height 30 and 5px give 75.
        if (index < 1) {
            brokenY = 0;
            brokenX = 0;
            return;
        }

        if (picResults.size() <= 0) {
            brokenY = 0;
            brokenX = 0;
            return;
        }
        if (!picResults.containsKey(type)) {
            brokenY = 0;
            brokenX = 0;
            return;
        }
        brokenY = brokenY + primaryTextHeight + DensityUtil.dp2px(getContext(), 5);
    }

    /**
     * Value holder for one wedge: value is its weight relative to the other slices, color fills
     * the wedge, and label and subLabel are the texts beside its leader. The outer class reads
     * these private fields directly.
     */
    public static final class PieSlice {
        private String label;
        private int color;
        private float value;
        private String subLabel;

        public PieSlice(float value, int color, String label, String subLabel) {
            this.value = value;
            this.color = color;
            this.label = label;
            this.subLabel = subLabel;
        }
    }

    /**
     * Copies the list, so later changes to the caller's list do not show. A null list keeps the
     * current slices but still triggers a redraw.
     */
    public void setData(List<PieSlice> slices) {
        if (slices != null) {
            this.slices.clear();
            this.slices.addAll(slices);
        }
        invalidate();
    }

    /**
     * Radius is in pixels and takes effect on the redraw requested here.
     */
    public void setPieChartCircleRadius(int radius) {
        this.pieRadius = radius;
        invalidate();
    }

    public void setTextSize(float v) {
        // The value is in sp. Paint sizes and text heights are recomputed, but no redraw is
        // requested, so the change appears on the next draw.
        this.textSize = v;
        updateTextMetrics();
    }
}
