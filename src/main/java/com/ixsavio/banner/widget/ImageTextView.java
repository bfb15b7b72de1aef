/*
 * A TextView that shows up to four compound drawables, one per side, each drawn at a fixed width
 * and height instead of its intrinsic size. When the view is inflated, the drawables and sizes
 * come from the ImageTextView styleable attributes. At runtime the per-side setters replace them.
 * Both paths end in the overridden setCompoundDrawablesWithIntrinsicBounds, which sets each
 * drawable's bounds from the stored sizes before passing all four to setCompoundDrawables.
 */
package com.ixsavio.banner.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ixsavio.banner.R;

/**
 * 上下左右自带图标的TextView
 */
@SuppressLint("AppCompatCustomView")
public class ImageTextView extends TextView {
    /**
     * The last drawable assigned to each side; null means that side shows no icon.
     */
    private Drawable leftDrawable;
    private Drawable rightDrawable;
    private Drawable topDrawable;
    private Drawable bottomDrawable;
    /**
     * Pixel sizes applied as drawable bounds. They are read only in initAttributes, so they stay 0
     * for a view built with the Context-only constructor.
     */
    private int leftDrawableWidth, leftDrawableHeight;
    private int rightDrawableWidth, rightDrawableHeight;
    private int topDrawableWidth, topDrawableHeight;
    private int bottomDrawableWidth, bottomDrawableHeight;

    public ImageTextView(Context context) {
        super(context);
    }

    public ImageTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public ImageTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    /**
     * Reads the view's attributes, stores the drawables and sizes, then applies the drawables. The
     * sizes must be stored before the apply call, because the override reads them from the fields.
     */
    public void initAttributes(Context context, AttributeSet attributeSet) {
        TypedArray array = context.obtainStyledAttributes(attributeSet, R.styleable.ImageTextView);
        //获取各方向图片
        leftDrawable = array.getDrawable(R.styleable.ImageTextView_leftDrawable);
        rightDrawable = array.getDrawable(R.styleable.ImageTextView_rightDrawable);
        topDrawable = array.getDrawable(R.styleable.ImageTextView_topDrawable);
        bottomDrawable = array.getDrawable(R.styleable.ImageTextView_bottomDrawable);
        //获取个方向图片大小
        leftDrawableWidth = array.getDimensionPixelSize(R.styleable.ImageTextView_leftDrawableWidth, 50);
        leftDrawableHeight = array.getDimensionPixelSize(R.styleable.ImageTextView_leftDrawableHeight, 50);

        rightDrawableWidth = array.getDimensionPixelSize(R.styleable.ImageTextView_rightDrawableWidth, 50);
        rightDrawableHeight = array.getDimensionPixelSize(R.styleable.ImageTextView_rightDrawableHeight, 50);

        topDrawableWidth = array.getDimensionPixelSize(R.styleable.ImageTextView_topDrawableWidth, 50);
        topDrawableHeight = array.getDimensionPixelSize(R.styleable.ImageTextView_topDrawableHeight, 50);

        bottomDrawableWidth = array.getDimensionPixelSize(R.styleable.ImageTextView_bottomDrawableWidth, 50);
        bottomDrawableHeight = array.getDimensionPixelSize(R.styleable.ImageTextView_bottomDrawableHeight, 50);

        setCompoundDrawablesWithIntrinsicBounds(leftDrawable, topDrawable, rightDrawable, bottomDrawable);
        // Returns the TypedArray for reuse, so it is read only above this point.
        array.recycle();
    }

    /**
     * 设置各方向图片
     */
    @Override
    public void setCompoundDrawablesWithIntrinsicBounds(@Nullable Drawable left, @Nullable Drawable top, @Nullable Drawable right, @Nullable Drawable bottom) {
        // Each non-null drawable gets bounds anchored at 0,0 with the configured size, ignoring
        // the image's own size. For example, a left width of 40 and height of 30 give a 40x30
        // rectangle. Null sides are skipped.
        if (left != null)
            left.setBounds(0, 0, leftDrawableWidth, leftDrawableHeight);
        if (right != null)
            right.setBounds(0, 0, rightDrawableWidth, rightDrawableHeight);
        if (top != null)
            top.setBounds(0, 0, topDrawableWidth, topDrawableHeight);
        if (bottom != null)
            bottom.setBounds(0, 0, bottomDrawableWidth, bottomDrawableHeight);
        // setCompoundDrawables uses the bounds just set rather than recomputing them from
        // intrinsic sizes.
        setCompoundDrawables(left, top, right, bottom);
    }

    public void setLeftDrawable(Drawable drawable) {
        this.leftDrawable = drawable;
        // The other three sides are passed as null, so after this call only the left side shows a
        // drawable.
        setCompoundDrawablesWithIntrinsicBounds(leftDrawable, null, null, null);
    }

    public void setLeftDrawable(int drawableId) {
        // Loads the resource with a null theme, so theme attributes are not applied. The Drawable
        // overload then stores and applies it.
        this.leftDrawable = getContext().getResources().getDrawable(drawableId, null);
        setLeftDrawable(leftDrawable);
    }

    public void setRightDrawable(Drawable drawable) {
        this.rightDrawable = drawable;
        setCompoundDrawablesWithIntrinsicBounds(null, null, rightDrawable, null);
    }

    public void setRightDrawable(int drawableId) {
        this.rightDrawable = getContext().getResources().getDrawable(drawableId, null);
        setRightDrawable(rightDrawable);
    }

    public void setTopDrawable(Drawable drawable) {
        this.topDrawable = drawable;
        setCompoundDrawablesWithIntrinsicBounds(null, topDrawable, null, null);
    }

    public void setTopDrawable(int drawableId) {
        this.topDrawable = getContext().getResources().getDrawable(drawableId, null);
        setTopDrawable(topDrawable);
    }

    public void setBottomDrawable(Drawable drawable) {
        this.bottomDrawable = drawable;
        setCompoundDrawablesWithIntrinsicBounds(null, null, null, bottomDrawable);
    }

    public void setBottomDrawable(int drawableId) {
        this.bottomDrawable = getContext().getResources().getDrawable(drawableId, null);
        setBottomDrawable(bottomDrawable);
    }

}
