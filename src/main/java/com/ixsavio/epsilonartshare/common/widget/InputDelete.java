/*
 * Combines an inflated edit text and a delete icon into one input. Typing toggles the icon through
 * this class's own TextWatcher callbacks, and tapping the icon empties the field. In initView the
 * space filter must be installed before the filter array is rebuilt, because the rebuild copies
 * slot 0 of the current filters and appends an 11-character length cap.
 */
package com.ixsavio.epsilonartshare.common.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;

import com.ixsavio.epsilonartshare.R;

public class InputDelete extends RelativeLayout implements TextWatcher {

    private AppCompatEditText etLoginPhone;
    private AppCompatImageView deleteIcon;

    public EditText getEtLoginPhone() {
        return etLoginPhone;
    }

    public CharSequence getText() {
        return etLoginPhone.getText();
    }

    public InputDelete(Context context) {
        super(context);
        initView(context);
    }

    public InputDelete(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public InputDelete(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.inputext_onekey_delete, this);
        etLoginPhone = findViewById(R.id.et_login_phone);
        // Replaces every filter the layout gave the field with the single space filter. The next
        // step reads getFilters()[0], so this call must come first; an empty filter array there
        // would throw ArrayIndexOutOfBoundsException.
        setEditTextInhibitInputSpace(etLoginPhone);
        etLoginPhone.setFilters(new InputFilter[] {
                etLoginPhone.getFilters()[0],
                new InputFilter.LengthFilter(11)
        });
        etLoginPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editble) {
                editble.length();
                editble.toString();
            }
        });
        deleteIcon = findViewById(R.id.iv_icon_delete);
        // Hidden at start because the field begins empty; onTextChanged shows it once any
        // character is present.
        deleteIcon.setVisibility(View.GONE);

        etLoginPhone.addTextChangedListener(this);
        deleteIcon.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                // Clearing the text fires onTextChanged with length 0, which hides the icon again.
                etLoginPhone.setText("");
            }
        });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Visibility follows the current length on every change, so programmatic setText calls
        // update the icon too.
        if (s.length() > 0){
            deleteIcon.setVisibility(View.VISIBLE);
        } else {
            deleteIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Overwrites the field's whole filter array with this one filter. Returning an empty string
     * drops the inserted text, and null keeps it as typed. The check compares the entire inserted
     * text, so only an insertion that is exactly one space is dropped; pasted text containing
     * spaces passes through.
     */
    public static void setEditTextInhibitInputSpace(EditText editText) {
        InputFilter filter = new InputFilter() {

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                if (source.equals(" ")) {
                    return "";
                }
                return null;
            }
        };
        editText.setFilters(new InputFilter[] { filter });
    }
}
