/*
 * Shows a line chart for one user or collection statistic, chosen by a string resource id passed
 * in the launching Intent. initData sets up the views and chart, then resolveTitle records the
 * chosen statistic and asks the loader for its series. The loader callback trims the series to its
 * newest entries, caches it as JSON, splits it into week, month and quarter tails, and draws the
 * range currently selected. The radio buttons only change timeRange and redraw from those cached
 * lists, so they do not fetch again.
 */
package com.ixsavio.epsilonartshare.activity.info;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ixsavio.banner.util.SpUtils;
import com.ixsavio.epsilonartshare.R;
import com.ixsavio.epsilonartshare.callback.LoadCallback;
import com.ixsavio.epsilonartshare.dialog2.LoadingDialog;
import com.ixsavio.epsilonartshare.request.UserPresenter;
import com.ixsavio.epsilonartshare.base.BaseToolbarActivity;
import com.ixsavio.epsilonartshare.result.TotalUserResult;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.Utils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.List;

/**
 * 统计明细
 * 输出各个数据指标的图表数据
 */

public class StatsDetailActivity extends BaseToolbarActivity implements RadioGroup.OnCheckedChangeListener {
    private LineChart lineChart;
    private XAxis xAxis;
    private YAxis leftAxis;
    private TextView contentView;
    /**
     * Created in onPreInflate. resolveTitle calls it directly, so it must already exist when
     * initData runs.
     */
    private UserPresenter<List<TotalUserResult>> statsLoader;
    private IAxisValueFormatter axisFormatter;

    private RadioGroup timeGroup;
    private RadioButton dayButton;
    private RadioButton oneMonthButton;
    private RadioButton threeMonthButton;
    private RadioButton yearButton;

    /**
     * Holds the string resource id of the chosen statistic, or -1 when none matched. It drives the
     * title, the cents-to-units scaling in updateChart, and which cache key loadSuccess writes.
     */
    int selectedTitleId = -1;//当前选中的Title
    /**
     * 1 is week, 2 is month, 3 is quarter and 4 is all. It starts at 4, so the first successful
     * load draws the whole series.
     */
    int timeRange = 4;//当前选中的时间范围

    /**
     * The raw list from the last successful load, after the one-year trim.
     */
    List<TotalUserResult> results;
    /**
     * The three range lists below are rebuilt from this list by buildRangeLists after each load.
     * Until then they are empty, and updateChart ignores empty lists.
     */
    List<TotalUserResult> allResults = new ArrayList<>(); //存放全部的数据
    List<TotalUserResult> weekResults = new ArrayList<>(); //存放一周的数据
    List<TotalUserResult> monthResults = new ArrayList<>(); //存放一月的数据
    List<TotalUserResult> quarterResults = new ArrayList<>(); //存放三月的数据

    //绘制图表数据
    private void updateChart(final List<TotalUserResult> items) {
        ArrayList<Entry> entries = new ArrayList<>();
        // An empty or null list returns before the chart is touched, so whatever was drawn before
        // stays visible.
        if (items == null || items.size() <= 0) {
            return;
        }
        //循环的添加数据
        for (int i = 0; i < items.size(); i++) {
            float value = items.get(i).getNums();
            // For these three statistics the raw number is divided by 100 before plotting. For
            // example, 12345 is drawn as 123.45.
            switch (selectedTitleId) {
                case R.string.total_amount_currently_invested_by_users_in_interests:
                case R.string.total_value_collection_include:
                case R.string.total_value_collection:
                    value = items.get(i).getNums() / 100.0f;
                    break;
            }
            entries.add(new Entry(i, value));
        }

        //填充日期数据到xAxis的形式
        try {
            // Each x value is the item's list index, so the formatter turns an axis position back
            // into that item's date string. Positions outside the entries give an empty label.
            axisFormatter = new IAxisValueFormatter() {
                @Override
                public String getFormattedValue(float value, AxisBase axis) {
                    int index = (int) value;
                    if (index >= 0 && index < entries.size()) {
                        index = index % items.size();
                        TotalUserResult entry = items.get(index);
                        return entry.getDates();
                    } else {
                        return "";
                    }
                }
            };
            //设置xValue的显示个数
            if (timeRange == 1) {
                // Every branch forces an exact label count through the second argument. Week shows
                // one label per item (7). Month shows size/7, so 30 items give 4. Quarter and all
                // show size/30+1, so 90 items give 4 and 367 give 13.
                xAxis.setLabelCount(items.size(), true);
            } else if (timeRange == 2) {
                xAxis.setLabelCount(items.size() / 7, true);
            } else if (timeRange == 3) {
                xAxis.setLabelCount(items.size() / 30 + 1, true);
            } else if (timeRange == 4) {
                xAxis.setLabelCount(items.size() / 30 + 1, true);
            }
            xAxis.setValueFormatter(axisFormatter);
        } catch (Exception e) {
            e.printStackTrace();
        }
        leftAxis = lineChart.getAxisLeft();
        // When a data set already exists, only its values are swapped in. This keeps the styling
        // applied on the first draw.
        if (lineChart.getData() != null &&
                lineChart.getData().getDataSetCount() > 0) {
            //读取存在dataSets,直接更新数据
            LineDataSet set1 = (LineDataSet) lineChart.getData().getDataSetByIndex(0);
            set1.setValues(entries);
            // The y-axis top is set to 20% above the highest point, rounded, plus one. For
            // example, a maximum of 50 gives round(60)+1 = 61.
            leftAxis.setAxisMaximum(Math.round(set1.getYMax() * 1.2f) + 1);
            set1.notifyDataSetChanged();
            lineChart.getData().notifyDataChanged();
            lineChart.notifyDataSetChanged();
        } else {
            // set1 没有数据，新建进行创建
            LineDataSet set1 = new LineDataSet(entries, null);
            // On the first draw the series is built with no circles, a dashed line and a filled
            // area under the curve.
            set1.setDrawIcons(false);
            set1.setColor(ContextCompat.getColor(this, R.color.app_font_03));
            set1.setDrawCircles(false);
            set1.setDrawCircleHole(false);
            set1.enableDashedLine(10f, 5f, 0f);
            set1.setDrawFilled(true);

            // Only on API 18 and above is the gradient drawable used as the fill. Older versions
            // get a plain black fill.
            if (Utils.getSDKInt() >= 18) {
                // fill drawable only supported on api level 18 and above
                Drawable drawable = ContextCompat.getDrawable(this, R.drawable.fade_blue);
                set1.setFillDrawable(drawable);
            } else {
                set1.setFillColor(Color.BLACK);
            }

            leftAxis = lineChart.getAxisLeft();
            leftAxis.setAxisMaximum(Math.round(set1.getYMax() * 1.2f) + 1);
            set1.notifyDataSetChanged();
            ArrayList<ILineDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1);
            LineData data = new LineData(dataSets);
            // Hides the number printed at each point, so only the line and the axis labels show.
            data.setDrawValues(false);
            lineChart.setData(data);
            lineChart.notifyDataSetChanged();
        }
        // Forces a redraw so the new values and axis limits appear straight away.
        lineChart.invalidate();
    }

    //用于将指定天数的数据显示
    private void showRange(int range) {
        // Any range value other than 1 to 4 draws nothing and leaves the chart as it was.
        if (range == 1) {
            updateChart(weekResults); //显示本周
        } else if (range == 2) {
            updateChart(monthResults); //显示本月
        } else if (range == 3) {
            updateChart(quarterResults); //显示本季
        } else if (range == 4) {
            updateChart(allResults); //显示全部
        }
    }

    /**
     * Each range list is the newest N entries of allResults, or all of them when there are N or
     * fewer. With 100 entries, week is indices 93 to 99, month is 70 to 99 and quarter is 10 to
     * 99.
     */
    private void buildRangeLists() {
        //截取数据
        if (allResults.size() <= 7) {
            weekResults = allResults;
        } else {
            // subList returns views backed by allResults, not copies. Each load replaces
            // allResults with a new list and then rebuilds these views from it.
            weekResults = allResults.subList(allResults.size() - 7, allResults.size());
        }
        if (allResults.size() <= 30) {
            monthResults = allResults;
        } else {
            monthResults = allResults.subList(allResults.size() - 30, allResults.size());
        }
        if (allResults.size() <= 90) {
            quarterResults = allResults;
        } else {
            quarterResults = allResults.subList(allResults.size() - 90, allResults.size());
        }

    }

    @Override
    protected void onPreInflate() {
        // The callback runs the whole load-to-draw path. It stores the data, caches it, builds the
        // range lists and redraws the current range.
        statsLoader = new UserPresenter<>(new LoadCallback<List<TotalUserResult>>() {
            @Override
            public void loadSuccess(List<TotalUserResult> data) {
                results = data;
                if (results != null && results.size() > 0) {
                    // Keeps only the newest 367 entries. Any list of 367 or more is cut down to
                    // exactly 367.
                    if (results.size() >= 367) { //截取最新一年的数据
                        results = results.subList(results.size() - 367, results.size());
                    }
                    allResults = results;
                    // The trimmed series is saved as JSON under a key chosen by the current
                    // statistic. A statistic id not listed here is drawn but not saved.
                    switch (selectedTitleId) {
                        case R.string.number_total_of_daily_users:
                            SpUtils.getDefault().putString("STATS_02_ALL", new Gson().toJson(results));
                            break;
                        case R.string.numbers_total_of_user:
                            SpUtils.getDefault().putString("STATS_01_ALL", new Gson().toJson(results));
                            break;
                        case R.string.total_amount_currently_invested_by_users_in_interests:
                            SpUtils.getDefault().putString("STATS_04_ALL", new Gson().toJson(results));
                            break;
                        case R.string.total_number_of_investing_users:
                            SpUtils.getDefault().putString("STATS_03_ALL", new Gson().toJson(results));
                            break;
                        case R.string.total_value_collection:
                            SpUtils.getDefault().putString("STATS_06_ALL", new Gson().toJson(results));
                            break;
                        case R.string.total_value_collection_include:
                            SpUtils.getDefault().putString("STATS_05_ALL", new Gson().toJson(results));
                            break;
                    }
                    // The range lists must be rebuilt before showRange, which reads them.
                    buildRangeLists();
                    showRange(timeRange);
                }
            }

            @Override
            public void loadFailure(String msg) {
                // Both failure paths only close the loading dialog. The chart keeps its previous
                // content.
                LoadingDialog.dismissAll();
            }

            @Override
            public void loadComplate() {
                LoadingDialog.showLoading();
            }

            @Override
            public void loadError(String result, String msg) {
                LoadingDialog.dismissAll();
            }
        });
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int id) {
        // Each button turns its own text white and the other three to the normal colour, then
        // stores its range and redraws from the cached lists. rb_day maps to range 1, the 7-entry
        // list.
        switch (id) {
            case R.id.rb_day:
                dayButton.setTextColor(ContextCompat.getColor(this, R.color.white));
                oneMonthButton.setTextColor(ContextCompat.getColor(this, R.color.app_font_02));
                threeMonthButton.setTextColor(ContextCompat.getColor(this, R.color.app_font_02));
                yearButton.setTextColor(ContextCompat.getColor(this, R.color.app_font_02));
                timeRange = 1;
                showRange(timeRange);
                break;
            case R.id.rb_one_month:
                dayButton.setTextColor(ContextCompat.getColor(this, R.color.app_font_02));
                oneMonthButton.setTextColor(ContextCompat.getColor(this, R.color.white));
                threeMonthButton.setTextColor(ContextCompat.getColor(this, R.color.app_font_02));
                yearButton.setTextColor(ContextCompat.getColor(this, R.color.app_font_02));
                timeRange = 2;
                showRange(timeRange);
                break;
            case R.id.rb_three_month:
                dayButton.setTextColor(ContextCompat.getColor(this, R.color.app_font_02));
                oneMonthButton.setTextColor(ContextCompat.getColor(this, R.color.app_font_02));
                threeMonthButton.setTextColor(ContextCompat.getColor(this, R.color.white));
                yearButton.setTextColor(ContextCompat.getColor(this, R.color.app_font_02));
                timeRange = 3;
                showRange(timeRange);
                break;
            case R.id.rb_year:
                dayButton.setTextColor(ContextCompat.getColor(this, R.color.app_font_02));
                oneMonthButton.setTextColor(ContextCompat.getColor(this, R.color.app_font_02));
                threeMonthButton.setTextColor(ContextCompat.getColor(this, R.color.app_font_02));
                yearButton.setTextColor(ContextCompat.getColor(this, R.color.white));
                timeRange = 4;
                showRange(timeRange);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        if (statsLoader != null) {
            // Dropping the reference lets the activity stop holding the loader once it is
            // destroyed.
            statsLoader = null;
        }
        super.onDestroy();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        initLeftBack();
        // The chart, description view and radio buttons must be found here, before setupChart and
        // resolveTitle use them.
        lineChart = (LineChart) findViewById(R.id.line_chart);
        contentView = (TextView) findViewById(R.id.tv_content);
        timeGroup = (RadioGroup) findViewById(R.id.rg_time);
        timeGroup.setOnCheckedChangeListener(this);
        dayButton = (RadioButton) findViewById(R.id.rb_day);
        oneMonthButton = (RadioButton) findViewById(R.id.rb_one_month);
        threeMonthButton = (RadioButton) findViewById(R.id.rb_three_month);
        yearButton = (RadioButton) findViewById(R.id.rb_year);

        //获取传递的数据
        Intent mIntent = getIntent();
        // The extra holds a string resource id, not a position. The default 0 matches no case in
        // resolveTitle, so nothing is loaded and the title is empty.
        int statsIndex = mIntent.getIntExtra("stats_id", 0);

        // The chart is configured before resolveTitle starts the load, so the callback draws onto
        // an axis that is already set up.
        setupChart();
        String titleStr = resolveTitle(statsIndex);
        setTitleText(titleStr);
    }

    //根据统计项设置说明文字并加载数据，返回标题
    public String resolveTitle(int statsIndex) {
        // Each matched id sets selectedTitleId and the description text, then starts the matching
        // loader request. The request is made before the title is returned.
        String descriptionStr = "";
        try {
            switch (statsIndex) {
                case R.string.numbers_total_of_user:
                    selectedTitleId = R.string.numbers_total_of_user;
                    descriptionStr = getString(R.string.stats_users_01);
                    statsLoader.loadTotalUserNumData();
                    break;
                case R.string.number_total_of_daily_users:
                    selectedTitleId = R.string.number_total_of_daily_users;
                    descriptionStr = getString(R.string.stats_daily_users_02);
                    statsLoader.loadTotalDailyUsers();
                    break;
                case R.string.total_number_of_investing_users:
                    selectedTitleId = R.string.total_number_of_investing_users;
                    descriptionStr = getString(R.string.stats_total_invest_users_03);
                    statsLoader.loadTotalInvestUser();
                    break;
                case R.string.total_amount_currently_invested_by_users_in_interests:
                    selectedTitleId = R.string.total_amount_currently_invested_by_users_in_interests;
                    descriptionStr = getString(R.string.stats_total_invest_interests_04);
                    statsLoader.loadTotalInvestShares();
                    break;
                case R.string.total_value_collection_include:
                    selectedTitleId = R.string.total_value_collection_include;
                    descriptionStr = getString(R.string.stats_total_value_collection_include_05);
                    statsLoader.loadTotalValueInclude();
                    break;
                case R.string.total_value_collection:
                    selectedTitleId = R.string.total_value_collection;
                    descriptionStr = getString(R.string.stats_total_value_collection_exclude_06);
                    statsLoader.loadTotalValueExclude();
                    break;
            }
        } catch (com.google.gson.JsonSyntaxException e) {
            e.printStackTrace();
        }
        // An unknown id leaves selectedTitleId at -1. The method then returns an empty title
        // without setting any description text.
        if (selectedTitleId == -1) {
            return "";
        }
        contentView.setText(descriptionStr);
        return getString(selectedTitleId);
    }

    private void setupChart() {
        // All highlighting, dragging and scaling are turned off, so the chart is display-only even
        // though touch stays enabled.
        lineChart.setBackgroundColor(Color.WHITE);
        lineChart.setHighlightPerTapEnabled(false);
        lineChart.setHighlightPerDragEnabled(false);
        Description description = lineChart.getDescription();
        description.setYOffset(-12);
        description.setTextSize(11);
        description.setEnabled(false);

        // enable touch gestures
        lineChart.setTouchEnabled(true);

        lineChart.setDrawGridBackground(false);

        lineChart.setDragEnabled(false);
        lineChart.setScaleEnabled(false);
        lineChart.setScaleXEnabled(false);
        lineChart.setScaleYEnabled(false);
        // if disabled, scaling can be done on x- and y-axis separately
        lineChart.setPinchZoom(false);
        xAxis = lineChart.getXAxis();
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(true);
        xAxis.setDrawLabels(true);
        xAxis.setAxisMinimum(0f);
        // A granularity of 1 places x labels only at whole indices, which match the plotted
        // entries and the formatter lookup.
        xAxis.setGranularity(1f);
        xAxis.setLabelRotationAngle(-60);
        xAxis.setTextSize(10);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

        leftAxis = lineChart.getAxisLeft();

        YAxis rightAxis = lineChart.getAxisRight();
        rightAxis.setEnabled(false);

        leftAxis.enableGridDashedLine(10f, 10f, 0f);
        // The y-axis always starts at 0. updateChart changes only its maximum.
        leftAxis.setAxisMinimum(0);
        leftAxis.setDrawGridLines(false);

        lineChart.animateX(0);

        Legend legend = lineChart.getLegend();
        // The legend shows no colour marker, and the single data set is created with a null label.
        legend.setForm(Legend.LegendForm.NONE);
    }

    @Override
    protected int getLayoutId() {
        // The layout must contain line_chart, tv_content, rg_time and the four radio button ids
        // that initData looks up.
        return R.layout.activity_stats_detail;
    }

}
