/*
 * Restyles the parts inside the platform SearchView after construction. Each part is found by its
 * framework resource name through getIdentifier. It then gets a transparent plate, a hint, smaller
 * start-aligned text, and app-supplied search and close icons. Only the XML constructor applies
 * this styling; the Context-only constructor keeps the stock look.
 */
package com.ixsavio.epsilonartshare.common.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SearchView;

import androidx.core.content.ContextCompat;

import com.ixsavio.epsilonartshare.R;

public class MySearchView extends SearchView {

    public MySearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewGroup viewGroup = findViewById(context.getResources().getIdentifier("android:id/search_plate", null, null));
        viewGroup.setBackgroundColor(Color.TRANSPARENT);
        setQueryHint(context.getResources().getString(R.string.search));

        // Keeps the query field expanded instead of collapsing it to the magnifier icon.
        setIconifiedByDefault(false);
        EditText etSearch = findViewById(getContext().getResources().getIdentifier("android:id/search_src_text", null, null));
        etSearch.setHintTextColor(ContextCompat.getColor(getContext(), R.color.app_font_03));
        // The single-argument setTextSize takes scaled pixels, so this is 12sp.
        etSearch.setTextSize(12);
        //一定要设置LayoutParams类型为LinearLayout.LayoutParams
        LinearLayout.LayoutParams viewLayoutParams = (LinearLayout.LayoutParams) etSearch.getLayoutParams();
        // Lets the text field's height follow its own text instead of a fixed height.
        viewLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        etSearch.setLayoutParams(viewLayoutParams);
        etSearch.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        ImageView search_mag_icon = findViewById(getContext().getResources().getIdentifier("android:id/search_mag_icon", null, null));
        ImageView search_close_btn = findViewById(getContext().getResources().getIdentifier("android:id/search_close_btn", null, null));
        search_mag_icon.setImageResource(R.mipmap.search);
        search_close_btn.setImageResource(R.mipmap.common_icon_close);
    }


    public MySearchView(Context context) {
        super(context);
    }
}
