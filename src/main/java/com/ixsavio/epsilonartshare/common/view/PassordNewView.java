/*
 * Collects a six-digit code without an EditText. A touch focuses the view and opens the keyboard.
 * onCreateInputConnection asks for a numeric password keyboard, sends committed text to append and
 * sends deletions to deleteLast. onKeyDown does the same for hardware digit and delete keys. Both
 * kinds of edit go through changed, which redraws and passes the whole text to the listener.
 * onMeasure and onDraw share one layout rule: six equal boxes across the width, with space between
 * them.
 */
package com.ixsavio.epsilonartshare.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;

/**
 * A row of password boxes fed by the soft keyboard: digits fill the boxes left to right, each
 * filled box shows a dot, and delete removes the last digit. The listener hears the whole text
 * after every change; the callers act once its length equals getTextLength().
 */
public class PassordNewView extends View {

    public interface OnTextChangeListener {
        void onTextChange(String text);
    }

    /**
     * Fixed at six; onMeasure, onDraw, append and getTextLength all read it.
     */
    private static final int PASSWORD_LENGTH = 6;

    /**
     * Holds only digits, never more than six.
     */
    private final StringBuilder text = new StringBuilder();
    private final Paint boxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF box = new RectF();
    private OnTextChangeListener listener;
    private int space;
    /**
     * Corner radius of the outlines; 0 draws square corners. The dot size does not depend on it.
     */
    private int round;
    private int defaultColor = Color.GRAY;
    private int checkedColor = Color.BLACK;

    public PassordNewView(Context context) {
        this(context, null);
    }

    public PassordNewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        boxPaint.setStyle(Paint.Style.STROKE);
        boxPaint.setStrokeWidth(1);
        dotPaint.setStyle(Paint.Style.FILL);
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    /**
     * Gap between two boxes, in pixels; 0 joins them.
     */
    public void setSpace(int space) {
        this.space = space;
        invalidate();
    }

    /**
     * Colour of the box outlines.
     */
    public void setdefaultColorColor(int color) {
        this.defaultColor = color;
        invalidate();
    }

    /**
     * Colour of the dots in filled boxes.
     */
    public void setcheckedColorColor(int color) {
        this.checkedColor = color;
        invalidate();
    }

    /**
     * Corner radius of the boxes, in pixels.
     */
    public void setRound(int round) {
        this.round = round;
        invalidate();
    }

    /**
     * Outline width in pixels; 0 draws a one-pixel hairline.
     */
    public void setStrokeWidth(int strokeWidth) {
        boxPaint.setStrokeWidth(strokeWidth);
        invalidate();
    }

    /**
     * The number of boxes, which is the full password length.
     */
    public int getTextLength() {
        return PASSWORD_LENGTH;
    }

    public void setOnTextChangeListener(OnTextChangeListener listener) {
        this.listener = listener;
    }

    private void append(CharSequence digits) {
        // Stops at six characters and skips non-digits, so committing "12a34567" into an empty
        // view keeps "123456".
        for (int i = 0; i < digits.length() && text.length() < PASSWORD_LENGTH; i++) {
            if (Character.isDigit(digits.charAt(i))) {
                text.append(digits.charAt(i));
            }
        }
        // Runs even when nothing was added, such as a commit into a full view, so the listener can
        // hear the same text twice.
        changed();
    }

    private void deleteLast() {
        if (text.length() > 0) {
            text.deleteCharAt(text.length() - 1);
            // Only a real removal notifies; a delete on an empty view stays silent.
            changed();
        }
    }

    private void changed() {
        invalidate();
        if (listener != null) {
            listener.onTextChange(text.toString());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Without a fixed height the boxes are square.
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.getSize(heightMeasureSpec)
                : (width - space * (PASSWORD_LENGTH - 1)) / PASSWORD_LENGTH;
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Insets each outline by half its stroke so it stays inside the view; a stroke of 0 is
        // treated as 1.
        float half = Math.max(boxPaint.getStrokeWidth(), 1) / 2;
        float boxWidth = (getWidth() - space * (PASSWORD_LENGTH - 1)) / (float) PASSWORD_LENGTH;
        // The dot radius is an eighth of the shorter box side, so a 90 by 90 box gets 11.25.
        float radius = Math.min(boxWidth, getHeight()) / 8;
        boxPaint.setColor(defaultColor);
        dotPaint.setColor(checkedColor);
        for (int i = 0; i < PASSWORD_LENGTH; i++) {
            // Box i starts after i boxes and i gaps.
            float left = i * (boxWidth + space);
            box.set(left + half, half, left + boxWidth - half, getHeight() - half);
            canvas.drawRoundRect(box, round, round, boxPaint);
            // The first text.length() boxes get a dot; the digits themselves are never drawn.
            if (i < text.length()) {
                canvas.drawCircle(box.centerX(), box.centerY(), radius, dotPaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            requestFocus();
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(this, 0);
        }
        // Returns true for every event, so the view takes the whole gesture.
        return true;
    }

    @Override
    public boolean onCheckIsTextEditor() {
        return true;
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        // Requests a numeric keyboard that hides its input, with Done as its action key.
        outAttrs.inputType = InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD;
        outAttrs.imeOptions = EditorInfo.IME_ACTION_DONE;
        // commitText and deleteSurroundingText are overridden, so keyboard edits never go into a
        // text buffer; they reach only append and deleteLast.
        return new BaseInputConnection(this, false) {
            @Override
            public boolean commitText(CharSequence digits, int newCursorPosition) {
                append(digits);
                return true;
            }

            @Override
            public boolean deleteSurroundingText(int beforeLength, int afterLength) {
                // Deletes one digit, whatever lengths the keyboard asks for.
                deleteLast();
                return true;
            }
        };
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9) {
            // The offset from KEYCODE_0 gives the digit: KEYCODE_7 minus KEYCODE_0 is 7.
            append(String.valueOf(keyCode - KeyEvent.KEYCODE_0));
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_DEL) {
            deleteLast();
            return true;
        }
        // Other keys, such as back, keep their default handling.
        return super.onKeyDown(keyCode, event);
    }
}
