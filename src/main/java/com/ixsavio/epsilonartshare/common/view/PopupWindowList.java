/*
 * Shows currency rates in a ListPopupWindow anchored to a view. The popup's ArrayAdapter is backed
 * by the items list. setItemData changes the rows by refilling that list, notifying the adapter
 * and then sizing the popup from the rows. Rows are plain TextViews built in code, and one is
 * reused when the list passes it back. The other methods pass straight through to the popup; the
 * anchor and the data must be set before show.
 */
package com.ixsavio.epsilonartshare.common.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListPopupWindow;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixsavio.epsilonartshare.result.RatesResult;

import java.util.ArrayList;
import java.util.List;

/**
 * A drop-down list under an anchor view, one row per currency: the flag, the amount and the
 * currency code. A thin wrapper around ListPopupWindow.
 */
public class PopupWindowList {

    private final Context context;
    private final ListPopupWindow popupWindow;
    /**
     * This same list backs the adapter, so it is changed only through setItemData.
     */
    private final List<RatesResult> items = new ArrayList<>();
    private final ArrayAdapter<RatesResult> adapter;

    public PopupWindowList(Context context) {
        this.context = context;
        popupWindow = new ListPopupWindow(context);
        // Resource 0 is never inflated, because getView builds each row itself.
        adapter = new ArrayAdapter<RatesResult>(context, 0, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A recycled row is reused only if it is a TextView; otherwise a new one comes
                // from createRow.
                TextView row = convertView instanceof TextView ? (TextView) convertView : createRow();
                RatesResult rate = getItem(position);
                // getImg is used as a drawable resource id shown at the left; 0 shows no flag.
                row.setCompoundDrawablesWithIntrinsicBounds(rate.getImg(), 0, 0, 0);
                // A money value of 12.5 with the mark USD shows "12.5 USD".
                row.setText(rate.getMoney() + " " + rate.getMoneyMark());
                return row;
            }
        };
        popupWindow.setAdapter(adapter);
    }

    private TextView createRow() {
        TextView row = new TextView(context);
        int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
        row.setPadding(padding, padding, padding, padding);
        row.setCompoundDrawablePadding(padding);
        row.setGravity(Gravity.CENTER_VERTICAL);
        return row;
    }

    public void setAnchorView(View anchor) {
        popupWindow.setAnchorView(anchor);
    }

    /**
     * Replaces the rows, and makes the list as wide as its widest row rather than the anchor.
     */
    public void setItemData(List<RatesResult> data) {
        items.clear();
        items.addAll(data);
        adapter.notifyDataSetChanged();
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int width = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            // Each row is built fresh with no parent and measured without limits, so its width is
            // the natural width of flag, padding and text, and the widest row wins. An empty list
            // leaves the width at 0.
            View row = adapter.getView(i, null, null);
            row.measure(unspecified, unspecified);
            width = Math.max(width, row.getMeasuredWidth());
        }
        popupWindow.setContentWidth(width);
    }

    public void setModal(boolean modal) {
        popupWindow.setModal(modal);
    }

    public void show() {
        popupWindow.show();
    }

    public void hide() {
        popupWindow.dismiss();
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        popupWindow.setOnItemClickListener(listener);
    }

    /**
     * Runs whenever the list closes, whether by hide(), a tap outside or back.
     */
    public void setOnItemDismissListener(PopupWindow.OnDismissListener listener) {
        popupWindow.setOnDismissListener(listener);
    }
}
