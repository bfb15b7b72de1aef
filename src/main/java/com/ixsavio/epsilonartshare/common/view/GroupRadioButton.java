/*
 * A RadioButton that hides the standard button mark and switches its background, text color and
 * left and right compound icons between two attribute sets, one for unchecked and one for checked.
 * init copies every attribute into fields once, and toggle(boolean) applies the set that matches a
 * state. setChecked calls it after each state change, so the look follows the checked state. With
 * the toggle attribute on, tapping a checked button unchecks it.
 */
package com.ixsavio.epsilonartshare.common.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.RadioButton;

import androidx.annotation.Nullable;

import com.ixsavio.epsilonartshare.R;

/**
 * Description :   自定义RadioButton，去掉radioButton左侧的按钮，增强了四周图标的可配置的属性。
 */
@SuppressLint("AppCompatCustomView")
public class GroupRadioButton extends RadioButton {
    /**
     * Set by grb_toggle; when true, toggle() lets a tap uncheck a checked button.
     */
    private boolean isToggle;

    //未选中文字颜色
    private int normalTextColor;
    //未选中背景
    private Drawable normalBackground;
    //未选中左边图标
    private Drawable normalLeftDrawable;
    private int normalLeftDrawableWidth;
    private int normalLeftDrawableHeight;
    private int normalLeftDrawableSize;
    //未选中右边图标
    private Drawable normalRightDrawable;
    private int normalRightDrawableWidth;
    private int normalRightDrawableHeight;
    private int normalRightDrawableSize;

    //选中文字颜色
    private int checkedTextColor;
    //选中背景
    private Drawable checkedBackground;
    //选中左边图标
    private Drawable checkedLeftDrawable;
    private int checkedLeftDrawableWidth;
    private int checkedLeftDrawableHeight;
    private int checkedLeftDrawableSize;
    //选中右边图标
    private Drawable checkedRightDrawable;
    private int checkedRightDrawableWidth;
    private int checkedRightDrawableHeight;
    private int checkedRightDrawableSize;

    /**
     * Skips init, so every field keeps its Java default: no drawables, text colors of zero and
     * toggle off. setChecked still runs toggle(boolean) with these values.
     */
    public GroupRadioButton(Context context) {
        super(context);
    }

    public GroupRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public GroupRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Values are copied into fields and the TypedArray is recycled at the end, so later state
        // changes read only the fields.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.GroupRadioButton);
        isToggle = typedArray.getBoolean(R.styleable.GroupRadioButton_grb_toggle, false);

        // -1 means no color was given, and toggle(boolean) then leaves the text color alone; -1 is
        // also the int form of opaque white, so an explicit white value reads as unset.
        normalTextColor = typedArray.getColor(R.styleable.GroupRadioButton_grb_normalTextColor, -1);
        normalBackground = typedArray.getDrawable(R.styleable.GroupRadioButton_grb_normalBackground);

        checkedTextColor = typedArray.getColor(R.styleable.GroupRadioButton_grb_checkedTextColor, -1);
        checkedBackground = typedArray.getDrawable(R.styleable.GroupRadioButton_grb_checkedBackground);

        normalLeftDrawable = typedArray.getDrawable(R.styleable.GroupRadioButton_grb_normalLeftDrawable);
        // Sizes default to 0, meaning unset; toggle(boolean) applies only values above zero.
        normalLeftDrawableWidth = typedArray.getDimensionPixelSize(R.styleable.GroupRadioButton_grb_normalLeftDrawableWidth, 0);
        normalLeftDrawableHeight = typedArray.getDimensionPixelSize(R.styleable.GroupRadioButton_grb_normalLeftDrawableHeight, 0);
        normalLeftDrawableSize = typedArray.getDimensionPixelSize(R.styleable.GroupRadioButton_grb_normalLeftDrawableSize, 0);

        normalRightDrawable = typedArray.getDrawable(R.styleable.GroupRadioButton_grb_normalRightDrawable);
        normalRightDrawableWidth = typedArray.getDimensionPixelSize(R.styleable.GroupRadioButton_grb_normalRightDrawableWidth, 0);
        normalRightDrawableHeight = typedArray.getDimensionPixelSize(R.styleable.GroupRadioButton_grb_normalRightDrawableHeight, 0);
        normalRightDrawableSize = typedArray.getDimensionPixelSize(R.styleable.GroupRadioButton_grb_normalRightDrawableSize, 0);

        checkedLeftDrawable = typedArray.getDrawable(R.styleable.GroupRadioButton_grb_checkedLeftDrawable);
        checkedLeftDrawableWidth = typedArray.getDimensionPixelSize(R.styleable.GroupRadioButton_grb_checkedLeftDrawableWidth, 0);
        checkedLeftDrawableHeight = typedArray.getDimensionPixelSize(R.styleable.GroupRadioButton_grb_checkedLeftDrawableHeight, 0);
        checkedLeftDrawableSize = typedArray.getDimensionPixelSize(R.styleable.GroupRadioButton_grb_checkedLeftDrawableSize, 0);

        checkedRightDrawable = typedArray.getDrawable(R.styleable.GroupRadioButton_grb_checkedRightDrawable);
        checkedRightDrawableWidth = typedArray.getDimensionPixelSize(R.styleable.GroupRadioButton_grb_checkedRightDrawableWidth, 0);
        checkedRightDrawableHeight = typedArray.getDimensionPixelSize(R.styleable.GroupRadioButton_grb_checkedRightDrawableHeight, 0);
        checkedRightDrawableSize = typedArray.getDimensionPixelSize(R.styleable.GroupRadioButton_grb_checkedRightDrawableSize, 0);

        // Applies the look for the current checked state once every field has been read.
        toggle(isChecked());
        typedArray.recycle();
    }

    /**
     * Left empty so no call, including the one the CompoundButton constructor makes with the
     * theme's button drawable, ever installs the radio circle.
     */
    @Override
    public void setButtonDrawable(@Nullable Drawable d) {

    }

    @Override
    public void setChecked(boolean checked) {
        // The superclass constructor calls this before init has read the attributes, while the
        // fields still hold defaults; the toggle call at the end of init reapplies the look.
        super.setChecked(checked);
        toggle(checked);
    }

    @Override
    public void toggle() {
        // RadioButton's own toggle only checks and never unchecks, so the plain branch keeps
        // normal radio behaviour; the toggle branch flips both ways.
        if (isToggle) {
            setChecked(!isChecked());
        } else {
            super.toggle();
        }

    }

    /**
     * Applies one of the two sets: true picks the checked set, false the unchecked one. Only the
     * text color is skipped when unset; a missing background is set as null, which clears the
     * current one.
     */
    public void toggle(boolean toggle) {
        if (toggle) {
            // 背景
            setBackground(checkedBackground);
            if (checkedTextColor != -1) setTextColor(checkedTextColor);


            Drawable leftDrawable = checkedLeftDrawable;
            if (leftDrawable != null) {
                // When both forms are given, the square size wins because it is applied second:
                // width 20, height 10 and size 16 give 16 by 16.
                if (checkedLeftDrawableWidth > 0 && checkedLeftDrawableHeight > 0)
                    leftDrawable.setBounds(0, 0, checkedLeftDrawableWidth, checkedLeftDrawableHeight);
                if (checkedLeftDrawableSize > 0)
                    leftDrawable.setBounds(0, 0, checkedLeftDrawableSize, checkedLeftDrawableSize);
            }

            Drawable rightDrawable = checkedRightDrawable;
            if (rightDrawable != null) {
                if (checkedRightDrawableWidth > 0 && checkedRightDrawableHeight > 0)
                    rightDrawable.setBounds(0, 0, checkedRightDrawableWidth, checkedRightDrawableHeight);
                if (checkedRightDrawableSize > 0)
                    rightDrawable.setBounds(0, 0, checkedRightDrawableSize, checkedRightDrawableSize);
            }

            // setCompoundDrawables draws with each drawable's current bounds, so an icon with no
            // size attributes keeps whatever bounds it already holds, which for a freshly loaded
            // drawable are empty.
            setCompoundDrawables(checkedLeftDrawable, null, checkedRightDrawable, null);
        } else {
            //背景
            setBackground(normalBackground);
            if (normalTextColor != -1) setTextColor(normalTextColor);


            Drawable leftDrawable = normalLeftDrawable;
            if (leftDrawable != null) {
                if (normalLeftDrawableWidth > 0 && normalLeftDrawableHeight > 0)
                    leftDrawable.setBounds(0, 0, normalLeftDrawableWidth, normalLeftDrawableHeight);

                if (normalLeftDrawableSize > 0)
                    leftDrawable.setBounds(0, 0, normalLeftDrawableSize, normalLeftDrawableSize);

            }

            Drawable rightDrawable = normalRightDrawable;
            if (rightDrawable != null) {
                if (normalRightDrawableWidth > 0 && normalRightDrawableHeight > 0)
                    rightDrawable.setBounds(0, 0, normalRightDrawableWidth, normalRightDrawableHeight);

                if (normalRightDrawableSize > 0)
                    rightDrawable.setBounds(0, 0, normalRightDrawableSize, normalRightDrawableSize);

            }

            setCompoundDrawables(normalLeftDrawable, null, normalRightDrawable, null);
        }

    }
}
