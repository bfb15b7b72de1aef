/*
 * Draws one saved card as a horizontal row built in code: brand text, number text that takes the
 * spare width, a delete icon and a check icon. setCustomerSource fills the two texts from the
 * Stripe source's type data. In updateActions, the mode from setType and the selected state
 * together decide which icon shows. setSelected and toggleSelected rerun it. A tap on the delete
 * icon goes to the listener given to setOnRemoveClickListener.
 */
package com.ixsavio.epsilonartshare.common.utils.stripe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.stripe.android.model.CustomerSource;
import com.stripe.android.model.Source;

import java.util.Map;

/**
 * One saved card in a row: its brand and last four digits, then either a remove button (type 0)
 * or a check mark while it is selected (type 1).
 */
public class CustomMaskedCardView extends LinearLayout {

    public interface OnRemoveClickListener {
        void onRemoveClick();
    }

    private final TextView brandView;
    private final TextView numberView;
    private final ImageView removeView;
    private final ImageView checkView;
    /**
     * Defaults to 0, so a new view shows the delete icon until setType changes it.
     */
    private int type;
    private OnRemoveClickListener removeClickListener;

    public CustomMaskedCardView(Context context) {
        this(context, null);
    }

    public CustomMaskedCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // 12 dp in pixels, used around the row and on both sides of the number.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        brandView = new TextView(context);
        numberView = new TextView(context);
        numberView.setPadding(padding, 0, padding, 0);
        removeView = new ImageView(context);
        removeView.setImageResource(android.R.drawable.ic_menu_delete);
        removeView.setOnClickListener(v -> {
            // A tap made before a listener is set does nothing.
            if (removeClickListener != null) {
                removeClickListener.onRemoveClick();
            }
        });
        checkView = new ImageView(context);
        checkView.setImageResource(android.R.drawable.checkbox_on_background);
        addView(brandView);
        // Zero width with weight 1 lets the number fill the space between the brand and the icons,
        // which keeps the icons at the right edge.
        addView(numberView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(removeView);
        addView(checkView);
        updateActions();
    }

    public void setOnRemoveClickListener(OnRemoveClickListener listener) {
        removeClickListener = listener;
    }

    /**
     * Shows the card's brand and last four digits, e.g. "Visa" and "•••• 4242".
     */
    public void setCustomerSource(CustomerSource customerSource) {
        // asSource is null for customer sources that are not Source objects; then both texts are
        // left blank.
        Source source = customerSource.asSource();
        Map<String, Object> card = source == null ? null : source.getSourceTypeData();
        Object brand = card == null ? null : card.get("brand");
        Object last4 = card == null ? null : card.get("last4");
        brandView.setText(brand == null ? "" : brand.toString());
        numberView.setText(last4 == null ? "" : "•••• " + last4);
    }

    /**
     * 0 shows the remove button; 1 makes the card selectable.
     */
    public void setType(int type) {
        this.type = type;
        updateActions();
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // The constructor of View calls this before the child views exist.
        if (checkView != null) {
            updateActions();
        }
    }

    /**
     * Goes through setSelected, so the check icon follows the new state.
     */
    public void toggleSelected() {
        setSelected(!isSelected());
    }

    private void updateActions() {
        // Any type other than 0 or 1 hides both icons.
        removeView.setVisibility(type == 0 ? View.VISIBLE : View.GONE);
        checkView.setVisibility(type == 1 && isSelected() ? View.VISIBLE : View.GONE);
    }
}
