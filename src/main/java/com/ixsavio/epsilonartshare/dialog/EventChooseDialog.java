/*
 * Shows a full-screen event filter dialog. The user picks today, tomorrow or a custom from–until
 * date range, plus any number of cities from a searchable list, and the result goes back through
 * FilterCallback. show packs the starting state into fragment arguments, onCreate unpacks it, and
 * onCreateView builds the views, restores the highlights and wires up the city list. Selected
 * cities live in citysMap, keyed by their index in the full citys list, while the RecyclerView
 * shows filterCitys, which the search box narrows and restores in place. The color app_font_02
 * marks an active choice and app_font_03 marks the rest; confirming checks the date range, calls
 * the callback and dismisses.
 */
package com.ixsavio.epsilonartshare.dialog;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.ArrayMap;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsavio.banner.text.StringUtils;
import com.ixsavio.banner.util.ToastUtils;
import com.ixsavio.epsilonartshare.R;
import com.ixsavio.epsilonartshare.util.TextFormatter;
import com.ixsavio.epsilonartshare.adapter.recyclerview.MultiItemTypeAdapter;
import com.ixsavio.epsilonartshare.adapter.recyclerview.RVCommonAdapter;
import com.ixsavio.epsilonartshare.adapter.recyclerview.SpaceItemDecoration;
import com.ixsavio.epsilonartshare.adapter.recyclerview.base.ViewHolder;
import com.ixsavio.epsilonartshare.adapter.recyclerview.wrapper.EmptyWrapper;
import com.ixsavio.epsilonartshare.common.view.ClearEditText;
import com.ixsavio.epsilonartshare.result.CityAndTypeResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Non-cancelable DialogFragment that is also the click listener for the date views, the all-cities
 * view and the confirm button; onClick switches on the view id.
 */
public class EventChooseDialog extends DialogFragment implements View.OnClickListener {
    /**
     * type is passed back unchanged from show; dateType holds the today or tomorrow string when
     * one was chosen; the two dates are yyyy-MM-dd or empty; the map holds the selected cities
     * keyed by their index in the full list.
     */
    public interface FilterCallback {
        void onFilterApplied(String type, String dateType, String fromDate, String untilDate, Map<Integer, CityAndTypeResult.ContactCityResult> citysMap);
    }

    /**
     * Static so show can set it before the fragment exists. The latest show call wins, and
     * dismissDialogs sets it back to null.
     */
    private static FilterCallback listener;
    /**
     * Kept so dismissDialogs can cancel a picker that is still open; each showDatePicker call
     * replaces it.
     */
    private DatePickerDialog datePickerDialog;
    private String type;
    /**
     * Full city list from the arguments; positions in this list are the keys used by citysMap.
     */
    private List<CityAndTypeResult.ContactCityResult> citys = new ArrayList<>();
    /**
     * Backing list of the adapter, which holds this same instance, so it is only changed in place
     * by clear and add and never reassigned; it starts as a copy of citys.
     */
    private List<CityAndTypeResult.ContactCityResult> filterCitys = new ArrayList<>();
    /**
     * Selected cities as text from the arguments, where empty means all cities; set to null when
     * all cities is chosen or the selection becomes empty.
     */
    private String city;
    /**
     * The today or tomorrow string when one of those is chosen; it is set to empty as soon as a
     * date picker opens, which makes confirm check the range instead.
     */
    private String dateType;
    /**
     * Date the next picker opens on, with the month zero-based as Calendar and DatePickerDialog
     * use it; it starts at today and follows the last accepted pick.
     */
    private int year, month, day;
    private TextView untilDateView;
    private TextView tomorrowView;
    private TextView confirmButton;
    private TextView fromDateView;
    private TextView allCitiesView;
    private TextView todayView;
    private RVCommonAdapter<CityAndTypeResult.ContactCityResult> cityAdapter;
    private boolean allCitiesChecked;
    private RecyclerView cityList;
    private ClearEditText searchInput;
    private String fromDate;
    private String untilDate;
    private List<Integer> selectedIndexes;
    /**
     * Position in filterCitys of the last tapped row, or -1 before any tap; the citysMap checks
     * that run after it in convert set the final row colors.
     */
    private int selectedPosition = -1;
    /**
     * Keys are indexes into citys, as TextFormatter.mapCitiesById builds them, so a city keeps its
     * key while the search narrows filterCitys. Values are the cities at those indexes.
     */
    private Map<Integer, CityAndTypeResult.ContactCityResult> citysMap = new ArrayMap<>();
    // 私有内部类
    private class CityTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        /**
         * Non-empty text narrows filterCitys to the matching cities; empty text puts back every
         * city of citys that the search had removed, then redraws.
         */
        @Override
        public void afterTextChanged(Editable s) {
            String inputStr = searchInput.getText().toString();
            if (!TextUtils.isEmpty(inputStr)) {
                // 根据搜索内容，找到包含内容的数据显示
                filterCities(inputStr);
            } else {
                // Cities not already in filterCitys are appended at its end, so after a search the
                // earlier matches stay first and the rest follow in citys order; contains relies
                // on the element's equals.
                if (citys.size() > 0) {
                    for (int i = 0; i < citys.size(); i++) {
                        CityAndTypeResult.ContactCityResult bean = citys.get(i);
                        if (filterCitys.size() > 0 && !filterCitys.contains(bean)) {
                            filterCitys.add(bean);
                        } else if (filterCitys.size() <= 0){
                            filterCitys.add(bean);
                        }
                    }
                }
                cityAdapter.notifyDataSetChanged();
            }
        }
    }
    /**
     * City rows do not come through here; they use the adapter's item listener.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_today:
                // Choosing today or tomorrow clears any custom range, both on screen and in the
                // fields, so only one kind of date filter is active at a time.
                dateType = getString(R.string.today);
                fromDateView.setText("");
                untilDateView.setText("");
                fromDate = "";
                untilDate = "";
                todayView.setTextColor(ContextCompat.getColor(getContext(), R.color.app_font_02));
                tomorrowView.setTextColor(ContextCompat.getColor(getContext(), R.color.app_font_03));
                fromDateView.setTextColor(ContextCompat.getColor(getContext(), R.color.app_font_03));
                untilDateView.setTextColor(ContextCompat.getColor(getContext(), R.color.app_font_03));
                break;
            case R.id.tv_tomorrow:
                dateType = getString(R.string.tomorrow);
                fromDateView.setText("");
                untilDateView.setText("");
                fromDate = "";
                untilDate = "";
                tomorrowView.setTextColor(ContextCompat.getColor(getContext(), R.color.app_font_02));
                todayView.setTextColor(ContextCompat.getColor(getContext(), R.color.app_font_03));
                fromDateView.setTextColor(ContextCompat.getColor(getContext(), R.color.app_font_03));
                untilDateView.setTextColor(ContextCompat.getColor(getContext(), R.color.app_font_03));
                break;
            case R.id.tv_from_date:
                // Clearing dateType before the picker opens means confirm checks the range even if
                // the user cancels the picker.
                dateType = "";
                showDatePicker(R.id.tv_from_date);
                break;
            case R.id.tv_until_date:
                dateType = "";
                showDatePicker(R.id.tv_until_date);
                break;
            case R.id.tv_all_cities:
                // An empty citysMap is how the adapter knows that all cities is chosen; the list
                // is refilled with every city, but the search text is left as it is.
                allCitiesView.setTextColor(ContextCompat.getColor(getContext(), R.color.app_font_02));
                citysMap.clear();
                if (cityAdapter != null) {
                    filterCitys.clear();
                    filterCitys.addAll(citys);
                    cityAdapter.notifyDataSetChanged();
                }
                city = null;
                break;
            case R.id.close_video:
                // With no today or tomorrow choice, a range with only one end is refused with a
                // toast and the dialog stays open; a range with both ends empty or both ends set
                // passes.
                if (TextUtils.isEmpty(dateType)) {
                    if (TextUtils.isEmpty(fromDate) && !TextUtils.isEmpty(untilDate)) {
                        ToastUtils.show(getString(R.string.begin_time_null));
                        return;
                    }
                    //时间开始不为空，结束为空
                    if (!TextUtils.isEmpty(fromDate) && TextUtils.isEmpty(untilDate)) {
                        ToastUtils.show(getString(R.string.end_time_null));
                        return;
                    }

                    // The dates are read from the views, which hold yyyy-MM-dd or empty; citysMap
                    // is passed as the live map, and dismissDialogs then drops the listener.
                    if (listener != null) listener.onFilterApplied(type, dateType, fromDateView.getText().toString(), untilDateView.getText().toString(), citysMap);
                    dismissDialogs();
                } else {
                    if (listener != null) listener.onFilterApplied(type, dateType, fromDateView.getText().toString(), untilDateView.getText().toString(), citysMap);
                    dismissDialogs();
                }
                break;
            default:
                break;
        }
    }
    /**
     * Reads the starting state written by show. setCancelable(false) stops back presses and
     * outside taps from closing the dialog, which leaves confirm as the way to close it here.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            type = bundle.getString("bundle_type");
            dateType = bundle.getString("bundle_today_or");
            // The list must be present in the bundle; filterCitys then starts with every city.
            citys = (List<CityAndTypeResult.ContactCityResult>) bundle.getSerializable("bundle_citys");
            filterCitys.addAll(citys);
            city = bundle.getString("bundle_city");
            fromDate = bundle.getString("bundle_from_date");
            untilDate = bundle.getString("bundle_until_date");
        }
        setCancelable(false);
    }
    /**
     * city has to be read before initCityList runs, because it fills citysMap, which the adapter
     * reads on every bind.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_event_choose,container,false);
        confirmButton = view.findViewById(R.id.close_video);
        todayView = view.findViewById(R.id.tv_today);
        todayView.setOnClickListener(this);
        allCitiesView = view.findViewById(R.id.tv_all_cities);
        allCitiesView.setOnClickListener(this);
        tomorrowView = (TextView) view.findViewById(R.id.tv_tomorrow);
        tomorrowView.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        fromDateView = (TextView) view.findViewById(R.id.tv_from_date);
        fromDateView.setOnClickListener(this);
        untilDateView = (TextView) view.findViewById(R.id.tv_until_date);
        untilDateView.setOnClickListener(this);
        cityList = view.findViewById(R.id.rv_city);
        searchInput = view.findViewById(R.id.et_location);
        searchInput.addTextChangedListener(new CityTextWatcher());

        selectedIndexes = new ArrayList<>();

        // The picker opens on today's date until a pick is accepted.
        Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);

        if (TextUtils.isEmpty(city)) {
            allCitiesView.setTextColor(ContextCompat.getColor(getContext(), R.color.app_font_02));
        } else {
            // StringUtils.parseIntegers turns city into index values, and
            // TextFormatter.mapCitiesById turns those into the index-to-city map the adapter
            // highlights from.
            selectedIndexes = StringUtils.parseIntegers(city);
            citysMap = TextFormatter.mapCitiesById(selectedIndexes, citys);

            allCitiesView.setTextColor(ContextCompat.getColor(getContext(), R.color.app_font_03));
        }

        // dateType is compared against the localized strings, so it must come from the same string
        // resources; any other value highlights neither option.
        if (!TextUtils.isEmpty(dateType)) {
            if (dateType.equals(getString(R.string.today))) {
                todayView.setTextColor(ContextCompat.getColor(getContext(), R.color.app_font_02));
            } else if (dateType.equals(getString(R.string.tomorrow))) {
                tomorrowView.setTextColor(ContextCompat.getColor(getContext(), R.color.app_font_02));
            }
        }

        // A saved range end is shown and highlighted; an empty one keeps whatever text the layout
        // gives the view.
        if (!TextUtils.isEmpty(fromDate)) {
            fromDateView.setText(fromDate);
            fromDateView.setTextColor(ContextCompat.getColor(getContext(), R.color.app_font_02));
        }
        if (!TextUtils.isEmpty(untilDate)) {
            untilDateView.setText(untilDate);
            untilDateView.setTextColor(ContextCompat.getColor(getContext(), R.color.app_font_02));
        }

        initCityList();

        // The Done key only hides the keyboard, because filtering already runs on every text
        // change.
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    hideKeyboard(getActivity(), searchInput);
                    return true;
                }
                return false;
            }
        });

        return view;
    }
    /**
     * Stretches the dialog window over the whole screen with a transparent background.
     */
    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();

        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));//设置窗口背景透明
        if(window!= null){

            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT , WindowManager.LayoutParams.MATCH_PARENT);
        }
        //点击返回键无效
        Dialog dialog = getDialog();
        if (null != dialog){
            // Consuming the down event of the back key keeps that key from reaching the dialog.
            dialog.setOnKeyListener((dialog1, keyCode, event) -> {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN){
                    //按下返回键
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
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }
    /**
     * Sets up the city RecyclerView with vertical spacing and an adapter over filterCitys; each
     * notifyDataSetChanged repaints every row from citysMap.
     */
    private void initCityList() {
        cityList.setLayoutManager(new LinearLayoutManager(getContext()));
        SpaceItemDecoration decoration = new SpaceItemDecoration();
        decoration.setVerticalSpacingAndEdge(5, true);
        cityList.addItemDecoration(decoration);

        cityAdapter = new RVCommonAdapter<CityAndTypeResult.ContactCityResult>(getContext(), R.layout.item_city, filterCitys) {
            @Override
            protected void convert(ViewHolder holder, CityAndTypeResult.ContactCityResult city, int position) {

                holder.setText(R.id.tv_city, city.getCityName());
                holder.setText(R.id.tv_country, city.getCountryName());
                if (selectedPosition == position) {
                    ((TextView) holder.getView(R.id.tv_city)).setTextColor(ContextCompat.getColor(EventChooseDialog.this.getContext(), R.color.app_font_02));
                    ((TextView) holder.getView(R.id.tv_country)).setTextColor(ContextCompat.getColor(EventChooseDialog.this.getContext(), R.color.app_font_02));
                } else {
                    ((TextView) holder.getView(R.id.tv_city)).setTextColor(ContextCompat.getColor(EventChooseDialog.this.getContext(), R.color.app_font_03));
                    ((TextView) holder.getView(R.id.tv_country)).setTextColor(ContextCompat.getColor(EventChooseDialog.this.getContext(), R.color.app_font_03));
                }
                // A non-empty citysMap decides the row color through the city's index in citys. If
                // citys is A, B, C and the map has key 1, a search that shows only B still
                // highlights it, because citys.indexOf(B) is 1 whatever its row position.
                if (citysMap.size() > 0) {
                    try {
                        if (citysMap.containsKey(citys.indexOf(city))) {
                            ((TextView) holder.getView(R.id.tv_city)).setTextColor(ContextCompat.getColor(EventChooseDialog.this.getContext(), R.color.app_font_02));
                            ((TextView) holder.getView(R.id.tv_country)).setTextColor(ContextCompat.getColor(EventChooseDialog.this.getContext(), R.color.app_font_02));
                        } else {
                            ((TextView) holder.getView(R.id.tv_city)).setTextColor(ContextCompat.getColor(EventChooseDialog.this.getContext(), R.color.app_font_03));
                            ((TextView) holder.getView(R.id.tv_country)).setTextColor(ContextCompat.getColor(EventChooseDialog.this.getContext(), R.color.app_font_03));
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }

                // An empty map means no city is chosen, so the row stays grey, the all-cities
                // option is highlighted and city is cleared; this runs for each bound row.
                if (citysMap.size() == 0) {
                    ((TextView) holder.getView(R.id.tv_city)).setTextColor(ContextCompat.getColor(EventChooseDialog.this.getContext(), R.color.app_font_03));
                    ((TextView) holder.getView(R.id.tv_country)).setTextColor(ContextCompat.getColor(EventChooseDialog.this.getContext(), R.color.app_font_03));
                    allCitiesChecked = true;
                    EventChooseDialog.this.city = null;
                    allCitiesView.setTextColor(ContextCompat.getColor(EventChooseDialog.this.getContext(), R.color.app_font_02));
                }
            }
        };
        cityAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                allCitiesChecked = false;
                allCitiesView.setTextColor(ContextCompat.getColor(getContext(), R.color.app_font_03));
                selectedPosition = position;
                // The tapped position is in the filtered list, so it is turned back into the
                // city's index in citys, which is the key citysMap uses.
                int index = citys.indexOf(filterCitys.get(position));
                // A tap toggles the city: it is added when absent and removed when present.
                // Removing the last city empties the map, and the next bind treats an empty map as
                // all cities.
                if (!citysMap.containsKey(index)) {
                    citysMap.put(index, filterCitys.get(position));
                } else {
                    // Removes only the key equal to index. It has the same effect as
                    // citysMap.remove(index).
                    Iterator<Integer> it = citysMap.keySet().iterator();
                    while (it.hasNext()) {
                        int key = it.next();
                        if (index == key) {

                            it.remove();
                        }
                    }
                }
                // Rebinding every row updates both the row colors and the all-cities highlight.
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
     * Asks the input method service to hide the keyboard for the edit text's window; any
     * exception, such as one from a null activity after the fragment is detached, is printed and
     * ignored.
     */
    public void hideKeyboard(Activity activity, EditText editText) {
        try {
            InputMethodManager imm;
            imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(editText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Entry point. It stores the callback statically, passes all state through arguments so it is
     * restored with the fragment.
     */
    public static void show(FragmentActivity activity, String type, String dateType, List<CityAndTypeResult.ContactCityResult> citys, String city, String fromDate, String untilDate, FilterCallback callback) {

        listener = callback;
        Bundle bundle = new Bundle();
        bundle.putString("bundle_type", type);
        bundle.putString("bundle_today_or", dateType);
        // The cast throws ClassCastException unless the caller's list implements Serializable, as
        // ArrayList does.
        bundle.putSerializable("bundle_citys", (Serializable) citys);
        bundle.putString("bundle_city", city);
        bundle.putString("bundle_from_date", fromDate);
        bundle.putString("bundle_until_date", untilDate);

        EventChooseDialog dialog = new EventChooseDialog();
        dialog.setArguments(bundle);
        dialog.show(activity.getSupportFragmentManager(), "EventChooseDialog");
    }
    /**
     * Opens a DatePickerDialog on the stored year, month and day; viewId decides which end of the
     * range the result fills.
     */
    private void showDatePicker(int viewId){
        datePickerDialog = new DatePickerDialog(getContext(), (view, year, month, dayOfMonth) -> {

            // DatePicker months are zero-based, so one is added for display and subtracted again
            // for setDate; month index 2 and day 5 become 03 and 05.
            month++;
            String monthText = String.valueOf(month);
            if (month < 10) {
                monthText = "0" + month;
            }
            String dayText = String.valueOf(dayOfMonth);
            if (dayOfMonth < 10) {
                dayText = "0" + dayOfMonth;
            }
            // Zero padding gives every date the fixed yyyy-MM-dd shape, so the plain string
            // comparisons below order dates correctly; without it, month 9 would compare greater
            // than month 10.
            String pickedDate = year + "-" + monthText + "-" + dayText;
            if (TextUtils.isEmpty(pickedDate)) {
                return;
            }

            // Read again from the views, so the check compares against the other end as it is
            // currently shown.
            fromDate = fromDateView.getText().toString();
            untilDate = untilDateView.getText().toString();

            switch (viewId) {
                case R.id.tv_from_date:
                    fromDateView.setText(pickedDate);
                    //结束时间不为空时
                    if (!TextUtils.isEmpty(untilDate)) {
                        // A start after the saved end is undone with a toast, and the stored
                        // picker date changes only for accepted picks; equal dates are accepted.
                        if (pickedDate.compareTo(untilDate) > 0) {
                            fromDateView.setText("");
                            ToastUtils.show(getString(R.string.begin_after_end));
                        } else {
                            setDate(year, month - 1, dayOfMonth);
                        }
                    } else {
                        setDate(year, month - 1, dayOfMonth);
                    }
                    updateDateHighlight(R.id.tv_from_date);
                    break;

                case R.id.tv_until_date:
                    untilDateView.setText(pickedDate);
                    //开始时间不为空时
                    if (!TextUtils.isEmpty(fromDate)) {
                        // An end before the saved start is undone the same way; equal dates are
                        // accepted.
                        if (pickedDate.compareTo(fromDate) < 0) {
                            untilDateView.setText("");
                            ToastUtils.show(getString(R.string.end_after_before));
                        } else {
                            setDate(year, month - 1, dayOfMonth);
                        }
                    } else {
                        setDate(year, month - 1, dayOfMonth);
                    }
                    updateDateHighlight(R.id.tv_until_date);
                    break;
            }
        }, this.year, this.month, this.day);

        datePickerDialog.show();
    }
    /**
     * Stores the date the next picker opens on; month is zero-based here.
     */
    private void setDate(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }
    /**
     * Copies the current view texts into fromDate and untilDate, including a value just cleared by
     * a rejected pick, and moves the highlight from today and tomorrow to the picked end; the
     * other end keeps its color.
     */
    private void updateDateHighlight(int viewId) {

        fromDate = fromDateView.getText().toString();
        untilDate = untilDateView.getText().toString();

        switch (viewId) {
            case R.id.tv_from_date:

                todayView.setTextColor(ContextCompat.getColor(getContext(), R.color.app_font_03));
                tomorrowView.setTextColor(ContextCompat.getColor(getContext(), R.color.app_font_03));
                fromDateView.setTextColor(ContextCompat.getColor(getContext(), R.color.app_font_02));
                break;

            case R.id.tv_until_date:

                todayView.setTextColor(ContextCompat.getColor(getContext(), R.color.app_font_03));
                tomorrowView.setTextColor(ContextCompat.getColor(getContext(), R.color.app_font_03));
                untilDateView.setTextColor(ContextCompat.getColor(getContext(), R.color.app_font_02));
                break;
        }
    }
    /**
     * Rebuilds filterCitys with every city whose city or country name contains key, ignoring case,
     * in citys order.
     */
    private void filterCities(String key) {
        filterCitys.clear();
        for (int i = 0; i < citys.size(); i++) {
            CityAndTypeResult.ContactCityResult bean = citys.get(i);
            String cityName = bean.getCityName();
            String countryName = bean.getCountryName();
            // Both sides are lowercased with the default locale before the substring test.
            if (cityName.toLowerCase().indexOf(key.toLowerCase()) != -1 || countryName.toLowerCase().indexOf(key.toLowerCase()) != -1) {
                //将含有搜索内容的数据添加到搜索集合中。
                filterCitys.add(bean);
            }
        }
        cityAdapter.notifyDataSetChanged();//通知数据适配器更新数据
    }

    /**
     * Cancels an open date picker, drops the static callback and dismisses this dialog.
     */
    private void dismissDialogs() {
        if (datePickerDialog != null && datePickerDialog.isShowing()) {
            datePickerDialog.cancel();
        }
        if (null != listener) {
            listener = null;
        }
        if (getDialog() != null && getDialog().isShowing()) {
            dismiss();
        }
    }
}
