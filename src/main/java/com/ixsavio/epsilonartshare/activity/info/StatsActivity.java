/*
 * Loads a statistics snapshot once through UserPresenter.loadDataStatistics and shows it as
 * formatted figures plus a horizontal list of sold artworks. The presenter callback drives a
 * loading dialog and hands a successful result to showStats. showStats writes every figure and
 * replaces the sold-artwork list. initView must run before the request, because showStats writes
 * to the views and adapter that initView creates. Tapping one of the summary rows opens
 * StatsDetailActivity with a string resource id. Tapping an artwork opens its detail screen for a
 * signed-in user; otherwise it clears the activity stack down to MainActivity and posts a
 * MainEvent of type 6.
 */
package com.ixsavio.epsilonartshare.activity.info;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsavio.banner.text.StringUtils;
import com.ixsavio.banner.util.ToastUtils;
import com.ixsavio.epsilonartshare.R;
import com.ixsavio.epsilonartshare.activity.ActivityStackManager;
import com.ixsavio.epsilonartshare.activity.MainActivity;
import com.ixsavio.epsilonartshare.activity.artshare.ArtDetailActivity;
import com.ixsavio.epsilonartshare.activity.artshare.ArtSaleOnlyDetailActivity;
import com.ixsavio.epsilonartshare.adapter.recyclerview.MultiItemTypeAdapter;
import com.ixsavio.epsilonartshare.adapter.recyclerview.RVCommonAdapter;
import com.ixsavio.epsilonartshare.adapter.recyclerview.SpaceItemDecoration;
import com.ixsavio.epsilonartshare.adapter.recyclerview.base.ViewHolder;
import com.ixsavio.epsilonartshare.base.BaseToolbarScrollActivity;
import com.ixsavio.epsilonartshare.bean.MainEvent;
import com.ixsavio.epsilonartshare.common.glide.ImageLoader;
import com.ixsavio.epsilonartshare.common.view.HorizontalRecyclerView;
import com.ixsavio.epsilonartshare.dialog2.LoadingDialog;
import com.ixsavio.epsilonartshare.util.TextFormatter;
import com.ixsavio.epsilonartshare.util.UserPrefs;
import com.ixsavio.epsilonartshare.callback.LoadCallback;
import com.ixsavio.epsilonartshare.request.UserPresenter;
import com.ixsavio.epsilonartshare.result.ArtWorkListResult;
import com.ixsavio.epsilonartshare.result.StatsResult;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class StatsActivity extends BaseToolbarScrollActivity implements View.OnClickListener {

    private TextView tvUpdateTime;
    private TextView tvTotalUser;
    private TextView tvVisitors;
    private TextView tvUsers;
    private TextView tvUserCollected;
    private TextView tvTotalCollectors;
    private TextView tvTotalInvested;
    private TextView tvTotalValue;
    private TextView tvSoldPercentage;
    private TextView tvSoldSale;
    private TextView tvAverageTime;
    private TextView tvUserProfit;
    private TextView tvYearsProfit;
    private TextView tvFastestSale;
    private TextView tvUnsold;
    private TextView tvLongestSale;
    private TextView tvTotalSold;
    private TextView tvTotalSoldValue;
    private TextView tvLossUser;
    private TextView tvProfitUser;
    private TextView tvAvgProfit;
    private TextView tvLossSold;
    private TextView tvLossTime;
    private TextView tvLossPercentage;

    /**
     * Horizontal list of sold artworks, bound to soldArtworks through adapter.
     */
    private HorizontalRecyclerView rvSoldArt;
    private UserPresenter<StatsResult> presenter;
    /**
     * Backing list shared with adapter. showStats clears and refills it in place, so the adapter
     * keeps seeing the same list object.
     */
    private List<ArtWorkListResult> soldArtworks = new ArrayList<>();
    private RVCommonAdapter<ArtWorkListResult> adapter;
    private List<String> imageUrls;
    /**
     * Summary rows whose clicks go to onClick, where each is mapped to its own stats_id.
     */
    private RelativeLayout reaUserSum;
    private RelativeLayout reaDayUserSum;
    private RelativeLayout reaInvestUser;
    private RelativeLayout reaInvestShares;
    /**
     * Shows totalValueAll, next to tvTotalValue, which shows totalValue.
     */
    private TextView tvTotalValueInclude;
    private RelativeLayout reaLotInclude;
    private RelativeLayout reaLotExclude;
    @Override
    protected void onPreInflate() {
       // The loading dialog is shown from onComplete and closed from onFinish and onFailure.
       // onSuccess only fills the screen and does not close the dialog itself.
       presenter = new UserPresenter<>(new LoadCallback<StatsResult>() {
           @Override
           public void onComplete() {
               LoadingDialog.showLoading();
           }

           @Override
           public void onFinish(String message) {
               LoadingDialog.dismissAll();
           }

           @Override
           public void onSuccess(StatsResult result) {
               showStats(result);
           }

           @Override
           public void onFailure(String message, String code) {
               // The message is shown and the dialog is closed, leaving the views as they were
               // before the request.
               ToastUtils.show(message);
               LoadingDialog.dismissAll();
           }
       });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setTitleResId(R.string.info1);
        initLeftBack();
        // initView must come first, because the views and adapter it creates are written by
        // showStats when the result arrives.
        initView();
        // A single request with no parameters. This screen issues no further requests, so it shows
        // the data as of opening.
        presenter.loadDataStatistics();


    }

    private void showStats(StatsResult result) {
        // dates is passed through stripTrailingZero and inserted into the last_updated string
        // resource.
        tvUpdateTime.setText(getString(R.string.last_updated, TextFormatter.stripTrailingZero(result.getDates())));
        // Counts use grouped formatting, with the int variant only for the collector count. Ratios
        // go through formatPercent and money through formatCurrency.
        tvTotalUser.setText(TextFormatter.formatLongGrouped(result.getTotalUser()));
        tvVisitors.setText(TextFormatter.formatLongGrouped(result.getVisitors()));
        tvUsers.setText(TextFormatter.formatLongGrouped(result.getUsers()));
        tvUserCollected.setText(TextFormatter.formatLongGrouped(result.getUserCollected()));
        tvTotalCollectors.setText(TextFormatter.formatIntGrouped(result.getUserBuyArt()));
        tvTotalInvested.setText(TextFormatter.formatLongGrouped(result.getTotalInvested()));
        tvTotalValueInclude.setText(TextFormatter.formatLongGrouped(result.getTotalValueAll()));
        tvTotalValue.setText(TextFormatter.formatLongGrouped(result.getTotalValue()));
        tvSoldPercentage.setText(TextFormatter.formatPercent(result.getSoldPercentage()));
        tvSoldSale.setText(TextFormatter.formatPercent(result.getSoldSale()));
        // Time-like values arrive as text and are shown unchanged, like fastestSale, unsold,
        // longestSale and lossTime below.
        tvAverageTime.setText(result.getAverageTime());
        tvUserProfit.setText(TextFormatter.formatPercent(result.getUserProfit()));
        tvYearsProfit.setText(TextFormatter.formatPercent(result.getYearsProfit()));
        tvFastestSale.setText(result.getFastestSale());
        tvUnsold.setText(result.getUnsold());
        tvLongestSale.setText(result.getLongestSale());
        tvTotalSold.setText(TextFormatter.formatLongGrouped(result.getTotalSold()));
        tvTotalSoldValue.setText( TextFormatter.formatCurrency(result.getTotalSoldValue()));
        tvLossUser.setText(TextFormatter.formatLongGrouped(result.getLossUser()));
        tvProfitUser.setText(TextFormatter.formatLongGrouped(result.getProfitUser()));
        tvAvgProfit.setText(TextFormatter.formatPercent(result.getAvgProfit()));
        tvLossSold.setText(TextFormatter.formatLongGrouped(result.getLossSold()));
        tvLossTime.setText(result.getLossTime());
        tvLossPercentage.setText(TextFormatter.formatPercent(result.getLossPercentage()));
        // The sold list is replaced rather than appended, so a second result would not duplicate
        // cards.
        soldArtworks.clear();
        soldArtworks.addAll(result.getSoldArt());
        adapter.notifyDataSetChanged();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_in_numbers;
    }

    private void initView() {
        imageUrls = new ArrayList<>();
        tvUpdateTime = (TextView) findViewById(R.id.stats_update_time);
        tvTotalUser = (TextView) findViewById(R.id.tv_total_user);
        tvVisitors = (TextView) findViewById(R.id.tv_visitors);
        tvUsers = (TextView) findViewById(R.id.tv_users);
        tvUserCollected = (TextView) findViewById(R.id.tv_user_collected);
        tvTotalCollectors = (TextView) findViewById(R.id.tv_total_collectors);
        tvTotalInvested = (TextView) findViewById(R.id.tv_total_invested);
        tvTotalValue = (TextView) findViewById(R.id.tv_total_value);
        tvSoldPercentage = (TextView) findViewById(R.id.tv_sold_percentage);
        tvSoldSale = (TextView) findViewById(R.id.tv_sold_sale);
        tvAverageTime = (TextView) findViewById(R.id.tv_average_time);
        tvUserProfit = (TextView) findViewById(R.id.tv_user_profit);
        tvYearsProfit = (TextView) findViewById(R.id.tv_years_profit);
        tvFastestSale = (TextView) findViewById(R.id.tv_fastest_sale);
        tvUnsold = (TextView) findViewById(R.id.tv_unsold);
        tvLongestSale = (TextView) findViewById(R.id.tv_longest_sale);
        tvTotalSold = (TextView) findViewById(R.id.tv_total_sold);
        tvTotalSoldValue = (TextView) findViewById(R.id.tv_total_sold_value);
        tvLossUser = (TextView) findViewById(R.id.tv_loss_user);
        tvProfitUser = (TextView) findViewById(R.id.tv_profit_user);
        tvAvgProfit = (TextView) findViewById(R.id.tv_avg_profit);
        tvLossSold = (TextView) findViewById(R.id.tv_loss_sold);
        tvLossTime = (TextView) findViewById(R.id.tv_loss_time);
        tvLossPercentage = (TextView) findViewById(R.id.tv_loss_percentage);
        rvSoldArt = (HorizontalRecyclerView) findViewById(R.id.rv);
        tvTotalValueInclude = (TextView) findViewById(R.id.tv_total_value_include);
        reaUserSum = (RelativeLayout) findViewById(R.id.rea_user_sum);
        reaUserSum.setOnClickListener(this);
        reaDayUserSum = (RelativeLayout) findViewById(R.id.rea_day_user_sum);
        reaDayUserSum.setOnClickListener(this);
        RelativeLayout rea_total_verify_user = (RelativeLayout) findViewById(R.id.rea_total_verify_user);
        reaInvestUser = (RelativeLayout) findViewById(R.id.rea_inverst_user);
        reaInvestUser.setOnClickListener(this);
        reaInvestShares = (RelativeLayout) findViewById(R.id.rea_inverst_shares);
        reaInvestShares.setOnClickListener(this);
        reaLotInclude = (RelativeLayout) findViewById(R.id.rea_lot_include);
        reaLotInclude.setOnClickListener(this);
        reaLotExclude = (RelativeLayout) findViewById(R.id.rea_lot_exclude);
        reaLotExclude.setOnClickListener(this);

        // Cards scroll horizontally with 20 units of spacing between them.
        rvSoldArt.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        SpaceItemDecoration decoration = new SpaceItemDecoration();
        decoration.setHorizontalSpacing(20);
        rvSoldArt.addItemDecoration(decoration);
        adapter = new RVCommonAdapter<ArtWorkListResult>(this, R.layout.activity_in_numbers_item, soldArtworks) {
            @Override
            protected void convert(ViewHolder holder, ArtWorkListResult item, int position) {
                // imgUrl is parsed into a list. Only the first image is loaded, and nothing is
                // loaded when the list is empty.
                imageUrls = StringUtils.parseStrings(item.getImgUrl());
                if (imageUrls.size() > 0) {
                    ImageLoader.load(StatsActivity.this, imageUrls.get(0), (ImageView) holder.getView(R.id.img_pic));
                }
                // Price goes through the same currency formatter as the totals, and size text is
                // built from the whole item by getListSizeText.
                holder.setText(R.id.tv_price, TextFormatter.formatCurrency(item.getPrice()));
                holder.setText(R.id.tv_artist_name, item.getArtistName());
                holder.setText(R.id.tv_data, item.getBirthDeath());
                holder.setText(R.id.tv_material, item.getTypeName());
                holder.setText(R.id.tv_size, TextFormatter.getListSizeText(item));
                // Type 2 shows the marker image. Other types use GONE, which collapses its space,
                // unlike the INVISIBLE used in the sold history rows.
                if (item.getType() == 2) {
                    holder.setVisibility(R.id.iv_img, View.VISIBLE);
                } else {
                    holder.setVisibility(R.id.iv_img, View.GONE);
                }
            }
        };
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
               // Signed-in users open the artwork, passing its id as artworkId: type 2 goes to
               // ArtDetailActivity and others to ArtSaleOnlyDetailActivity. For anyone else, every
               // activity except MainActivity is finished and a MainEvent with message type 6 is
               // posted on the default EventBus.
               if (UserPrefs.isLoggedIn()) {
                   Intent intent = new Intent();
                   intent.putExtra("artworkId", soldArtworks.get(position).getId());
                   if (soldArtworks.get(position).getType() == 2) {
                       openActivityWithIntent(ArtDetailActivity.class, intent);
                   } else {
                       openActivityWithIntent(ArtSaleOnlyDetailActivity.class, intent);
                   }
               } else {
                   ActivityStackManager.getInstance().finishOtherActivities(MainActivity.class);
                   EventBus.getDefault().post(new MainEvent().setMsgType(6));
               }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        rvSoldArt.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        // Each summary row maps to a string resource id sent as stats_id, so StatsDetailActivity
        // receives an int resource id, not text. Example: tapping rea_user_sum sends
        // R.string.numbers_total_of_user.
        switch (v.getId()) {
            case  R.id.rea_user_sum:
                intent.putExtra("stats_id", R.string.numbers_total_of_user);
                break;
            case R.id.rea_day_user_sum:
                intent.putExtra("stats_id", R.string.number_total_of_daily_users);
                break;
            case R.id.rea_inverst_user:
                intent.putExtra("stats_id", R.string.total_number_of_investing_users);
                break;
            case R.id.rea_inverst_shares:
                intent.putExtra("stats_id", R.string.total_amount_currently_invested_by_users_in_interests);
                break;
            case R.id.rea_lot_include:
                intent.putExtra("stats_id",R.string.total_value_collection_include);

                break;
            case R.id.rea_lot_exclude:
                intent.putExtra("stats_id", R.string.total_value_collection);

                break;
            // Any other view leaves the intent without stats_id, and StatsDetailActivity is still
            // opened after the switch.
            default:
               break;
        }
        openActivityWithIntent(StatsDetailActivity.class, intent);
    }

    @Override
    protected void onDestroy() {
        // Drops this activity's reference to the presenter before the base class handles
        // destruction.
        if (presenter != null) {
            presenter = null;
        }
        super.onDestroy();
    }
}
