package com.ixsavio.epsilonartshare.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.ixsavio.epsilonartshare.common.widget.GyroscopeManager;

/**
 * A background image that drifts with the device tilt. GyroscopeManager reports the tilt as a
 * progress from -1 to 1 on each axis; the image is drawn slightly enlarged and shifted by up to
 * MAX_OFFSET of the view's size, so its edges never show.
 */
public class XImageView extends AppCompatImageView {

    private static final float MAX_OFFSET = 0.05f;

    private float progressX;
    private float progressY;

    public XImageView(Context context) {
        super(context);
    }

    public XImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The manager feeds this view while it is registered.
     */
    public void setGyroscopeManager(GyroscopeManager manager) {
        manager.addView(this);
    }

    public void updateProgress(float progressX, float progressY) {
        this.progressX = progressX;
        this.progressY = progressY;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        canvas.translate(progressX * MAX_OFFSET * getWidth(), progressY * MAX_OFFSET * getHeight());
        canvas.scale(1 + 2 * MAX_OFFSET, 1 + 2 * MAX_OFFSET, getWidth() / 2f, getHeight() / 2f);
        super.onDraw(canvas);
        canvas.restore();
    }
}
