/*
 * A full-screen, non-cancelable dialog that lets the user pick several cities from a list and
 * hands the picks back through a callback. show() stores the title, subtitle, preselected codes
 * and listener in static fields, passes the city list in the fragment arguments, and then shows
 * the fragment. onCreate reads the list back, and onCreateView turns the preselected codes into a
 * map keyed by list position and builds the RecyclerView. Row taps add or remove cities in that
 * map, and the all-cities label clears it. The close button sends the map to the listener and
 * dismisses the dialog.
 */
package com.ixsavio.epsilonartshare.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsavio.banner.text.StringUtils;
import com.ixsavio.epsilonartshare.R;
import com.ixsavio.epsilonartshare.util.TextFormatter;
import com.ixsavio.epsilonartshare.adapter.recyclerview.MultiItemTypeAdapter;
import com.ixsavio.epsilonartshare.adapter.recyclerview.RVCommonAdapter;
import com.ixsavio.epsilonartshare.adapter.recyclerview.SpaceItemDecoration;
import com.ixsavio.epsilonartshare.adapter.recyclerview.base.ViewHolder;
import com.ixsavio.epsilonartshare.adapter.recyclerview.wrapper.EmptyWrapper;
import com.ixsavio.epsilonartshare.result.CityAndTypeResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Full-screen city picker whose state comes from static fields set by show(). Calling show() again
 * overwrites title, subtitle, selectedCodes and listener for any dialog already open.
 */
public class ContactChooseDialog extends DialogFragment implements View.OnClickListener {

    private ImageView closeButton;
    private TextView allCitiesText;
    private RecyclerView cityList;
    /**
     * Filled from the arguments in onCreate; a city's index here is the key used for it in
     * selectedCities.
     */
    List<CityAndTypeResult.ContactCityResult> cities = new ArrayList<>();
    private List<Integer> selectedPositions;
    /**
     * Selected cities keyed by adapter position; an empty map is the all-cities state that convert
     * shows by highlighting the header label.
     */
    private Map<Integer, CityAndTypeResult.ContactCityResult> selectedCities;

    private boolean allCitiesChecked;
    private RVCommonAdapter<CityAndTypeResult.ContactCityResult> cityAdapter;
    /**
     * Position of the most recently tapped row; it starts at -1, so it matches no row before the
     * first tap.
     */
    private int checkedPosition = -1;
    /**
     * These statics are shared by every instance and are written by show() before the fragment is
     * created, so onCreateView reads the values passed by the latest show() call.
     */
    private static String selectedCodes;
    private static String title;
    private static String subtitle;

    private static ContactSelectListener listener;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.close_video:
                // The third argument is always null from this dialog, and the listener receives
                // the dialog's own map object, keyed by position in the city list.
                listener.onSelected(title, subtitle, null, selectedCities);
                dismissDialog();
                break;
            case R.id.tv_all_cities:
                allCitiesText.setTextColor(ContextCompat.getColor(getContext(), R.color.app_font_02));
                // cityAdapter is assigned only in initRecyclerView, so a tap before the view
                // exists changes nothing in the list.
                if (cityAdapter != null) {
                    selectedCities.clear();
                    cityAdapter.notifyDataSetChanged();
                }
                // Clearing the static codes means a recreated view of this dialog starts in the
                // all-cities state.
                selectedCodes = null;
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // show() writes the city list under the "bundle_city" key, and the same key is read back
        // here.
        Bundle bundle = getArguments();
        if (bundle != null) {
            cities = (List<CityAndTypeResult.ContactCityResult>) bundle.getSerializable("bundle_city");
        }
        // With the dialog not cancelable, touching outside it does not close it, so the close
        // button is the way out.
        setCancelable(false);
    }

    @Override
    public @Nullable View onCreateView(@NonNull LayoutInflater inflater,
                                       @Nullable ViewGroup container,
                                       @Nullable Bundle savedInstanceState) {

        View contentView = inflater.inflate(R.layout.dialog_contact_choose, container, false);
        // Each view creation starts from an empty selection, replaced below when preselected codes
        // exist.
        selectedPositions = new ArrayList<>();
        selectedCities = new ArrayMap<>();

        closeButton = contentView.findViewById(R.id.close_video);
        closeButton.setOnClickListener(this);

        allCitiesText = contentView.findViewById(R.id.tv_all_cities);
        allCitiesText.setOnClickListener(this);

        // A null or empty code string means nothing is preselected, so the all-cities label is
        // shown highlighted (app_font_02).
        if (TextUtils.isEmpty(selectedCodes)) {
            allCitiesText.setTextColor(ContextCompat.getColor(getContext(), R.color.app_font_02));
        } else {
            selectedPositions = StringUtils.parseIntegers(selectedCodes);

            // The keys of this map are compared with adapter positions in convert and onItemClick,
            // so they must be indexes into cities.
            selectedCities = TextFormatter.mapCitiesById(selectedPositions, cities);
            allCitiesText.setTextColor(ContextCompat.getColor(getContext(), R.color.app_font_03));
        }

        cityList = contentView.findViewById(R.id.rv_city);

        initRecyclerView();

        return contentView;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onStart() {
        super.onStart();

        // A transparent window background and a MATCH_PARENT layout in both directions make the
        // dialog fill the screen.
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }

        Dialog dialog = getDialog();
        if (dialog != null) {

            // Consume the back key so the dialog cannot be closed with it
            dialog.setOnKeyListener((dialog1, keyCode, event) -> {
                // Only the key-down event of Back is swallowed; every other key, including Back's
                // key-up, falls through as unhandled.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                    return true;
                }
                return false;
            });
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Dialog dialog = getDialog();
        if (dialog != null) {

            // Removes the dialog's title area so only the inflated layout is shown.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    /**
     * Must run after cityList is found and selectedCities is set, since convert reads that map for
     * every bound row.
     */
    private void initRecyclerView() {
        cityList.setLayoutManager(new LinearLayoutManager(getContext()));

        SpaceItemDecoration decoration = new SpaceItemDecoration();
        decoration.setVerticalSpacingAndEdge(5, true);
        cityList.addItemDecoration(decoration);
        // The adapter is given the same list object that onItemClick indexes with
        // cities.get(position).
        cityAdapter = new RVCommonAdapter<CityAndTypeResult.ContactCityResult>(getContext(), R.layout.item_city, cities) {
            @Override
            protected void convert(ViewHolder holder, CityAndTypeResult.ContactCityResult contactCityResult, int position) {
                holder.setText(R.id.tv_city, contactCityResult.getCityName());
                holder.setText(R.id.tv_country, contactCityResult.getCountryName());

                if (checkedPosition == position) {
                    ((TextView)holder.getView(R.id.tv_city)).setTextColor(ContextCompat.getColor(getContext(), R.color.app_font_02));
                    ((TextView)holder.getView(R.id.tv_country)).setTextColor(ContextCompat.getColor(getContext(), R.color.app_font_02));
                } else {
                    ((TextView)holder.getView(R.id.tv_city)).setTextColor(ContextCompat.getColor(getContext(), R.color.app_font_03));
                    ((TextView)holder.getView(R.id.tv_country)).setTextColor(ContextCompat.getColor(getContext(), R.color.app_font_03));
                }

                // With a selection present, membership decides the colour: for a map holding key
                // 3, row 3 is drawn in app_font_02 and rows 0, 1 and 2 in app_font_03.
                if (selectedCities.size() > 0) {
                    if (selectedCities.containsKey(position)) {
                        ((TextView)holder.getView(R.id.tv_city)).setTextColor(ContextCompat.getColor(getContext(), R.color.app_font_02));
                        ((TextView)holder.getView(R.id.tv_country)).setTextColor(ContextCompat.getColor(getContext(), R.color.app_font_02));
                    } else {
                        ((TextView)holder.getView(R.id.tv_city)).setTextColor(ContextCompat.getColor(getContext(), R.color.app_font_03));
                        ((TextView)holder.getView(R.id.tv_country)).setTextColor(ContextCompat.getColor(getContext(), R.color.app_font_03));
                    }
                }

                // An empty map means all cities: every row is drawn unhighlighted and the header
                // label is highlighted again on each bind.
                if (selectedCities.size() == 0) {
                    ((TextView)holder.getView(R.id.tv_city)).setTextColor(ContextCompat.getColor(getContext(), R.color.app_font_03));
                    ((TextView)holder.getView(R.id.tv_country)).setTextColor(ContextCompat.getColor(getContext(), R.color.app_font_03));

                    allCitiesChecked = true;
                    allCitiesText.setTextColor(ContextCompat.getColor(getContext(), R.color.app_font_02));
                }
            }
        };

        cityAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Tapping any row leaves the all-cities state, so the header label is dimmed at
                // once.
                allCitiesChecked = false;
                allCitiesText.setTextColor(ContextCompat.getColor(getContext(), R.color.app_font_03));

                checkedPosition = position;

                // Toggle the clicked city in the selection
                if (!selectedCities.containsKey(position)) {
                    // The key is the tapped position and the value is the city at that index in
                    // the adapter's list.
                    selectedCities.put(position, cities.get(position));
                } else {
                    // Removal goes through the key iterator; the Integer key is unboxed for the ==
                    // comparison. For example, with keys {2, 5}, tapping row 5 leaves {2}, and
                    // tapping it again gives {2, 5}.
                    Iterator<Integer> keys = selectedCities.keySet().iterator();
                    while (keys.hasNext()) {
                        if (position == keys.next()) {
                            keys.remove();
                        }
                    }
                }
                // A full refresh recolours every row, and if the last city was just removed, it
                // makes convert highlight the header label again.
                cityAdapter.notifyDataSetChanged();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        new EmptyWrapper<>(cityAdapter);
        cityList.setAdapter(cityAdapter);
        cityAdapter.notifyDataSetChanged();
    }

    /**
     * The static fields must be written before dialog.show() because the fragment reads them when
     * its view is created; a second call replaces the values seen by any instance already open.
     */
    public static void show(FragmentActivity context, String mTitle, String mSubtitle, List<CityAndTypeResult.ContactCityResult> mCities, String mSelectedCodes, ContactSelectListener mListener) {
        listener = mListener;

        Bundle bundle = new Bundle();
        // The cast throws ClassCastException unless the list's implementation is Serializable,
        // such as ArrayList.
        bundle.putSerializable("bundle_city", (Serializable) mCities);

        ContactChooseDialog dialog = new ContactChooseDialog();
        dialog.setArguments(bundle);

        subtitle = mSubtitle;
        title = mTitle;
        selectedCodes = mSelectedCodes;

        dialog.show(context.getSupportFragmentManager(), "ContactChooseDialog");
    }

    private void dismissDialog() {
        dismiss();
    }

    /**
     * Receives the title and subtitle from show(), a text argument, and the selection map keyed by
     * index in the city list.
     */
    public interface ContactSelectListener {
        void onSelected(String mTitle, String mSubtitle, String mText, Map<Integer, CityAndTypeResult.ContactCityResult> cityAndTypes);
    }
}
