/*
 * Dots have radius a tenth of the width on a ring of half the smaller side less that radius: a 100
 * px square gives 10 px dots 40 px from the centre, each animated 120 ms after the last.
 */
package com.wang.avi.indicators;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.wang.avi.Indicator;

import java.util.ArrayList;

// Stand-in for the AVLoadingIndicatorView library (com.wang.avi): only the members this app calls.
// Eight dots on a ring; each in turn shrinks and fades, then grows back.
public class BallSpinFadeLoaderIndicator extends Indicator {
    private static final int COUNT = 8;
    private final float[] scaleFloats = new float[COUNT];
    private final int[] alphas = new int[COUNT];

    public BallSpinFadeLoaderIndicator() {
        for (int i = 0; i < COUNT; i++) {
            scaleFloats[i] = 1f;
            alphas[i] = 255;
        }
    }

    @Override
    public void draw(Canvas canvas, Paint paint) {
        float radius = getWidth() / 10f;
        float ring = Math.min(getWidth(), getHeight()) / 2f - radius;
        for (int i = 0; i < COUNT; i++) {
            double angle = Math.PI * 2 * i / COUNT;
            canvas.save();
            canvas.translate(getBounds().exactCenterX() + (float) (ring * Math.cos(angle)),
                    getBounds().exactCenterY() + (float) (ring * Math.sin(angle)));
            canvas.scale(scaleFloats[i], scaleFloats[i]);
            paint.setAlpha(alphas[i] * getAlpha() / 255);
            canvas.drawCircle(0, 0, radius, paint);
            canvas.restore();
        }
    }

    @Override
    public ArrayList<ValueAnimator> onCreateAnimators() {
        ArrayList<ValueAnimator> animators = new ArrayList<>();
        for (int i = 0; i < COUNT; i++) {
            final int index = i;
            ValueAnimator scaleAnim = ValueAnimator.ofFloat(1f, 0.4f, 1f);
            scaleAnim.setDuration(1000);
            scaleAnim.setRepeatCount(ValueAnimator.INFINITE);
            scaleAnim.setStartDelay(i * 120L);
            scaleAnim.addUpdateListener(animation -> scaleFloats[index] = (float) animation.getAnimatedValue());
            ValueAnimator alphaAnim = ValueAnimator.ofInt(255, 77, 255);
            alphaAnim.setDuration(1000);
            alphaAnim.setRepeatCount(ValueAnimator.INFINITE);
            alphaAnim.setStartDelay(i * 120L);
            alphaAnim.addUpdateListener(animation -> alphas[index] = (int) animation.getAnimatedValue());
            animators.add(scaleAnim);
            animators.add(alphaAnim);
        }
        return animators;
    }
}
