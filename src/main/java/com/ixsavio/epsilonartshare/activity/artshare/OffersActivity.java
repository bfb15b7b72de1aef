/*
 * Shows one artwork, passed in the "artworkDetails" extra, above a list of open offers for it that
 * SharesPresenter loads. onPreInflate builds the presenter. initData then reads the artwork and
 * calls startLoading, which finds the views, builds the query parameters, fills the header and
 * asks for the offers. The callback replaces the contents of the shared offers list and refreshes
 * the adapter. Pull-to-refresh and a buy screen that returns result code 1 both re-run the same
 * query. Tapping a row's buy button records its position and, if the login check passes, opens
 * BuyInterestsActivity for a result.
 */
package com.ixsavio.epsilonartshare.activity.artshare;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.ArrayMap;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsavio.banner.text.StringUtils;
import com.ixsavio.banner.util.ToastUtils;
import com.ixsavio.epsilonartshare.R;
import com.ixsavio.epsilonartshare.util.TextFormatter;
import com.ixsavio.epsilonartshare.util.UserPrefs;
import com.ixsavio.epsilonartshare.adapter.recyclerview.RVCommonAdapter;
import com.ixsavio.epsilonartshare.adapter.recyclerview.SpaceItemDecoration;
import com.ixsavio.epsilonartshare.adapter.recyclerview.base.ViewHolder;
import com.ixsavio.epsilonartshare.base.BaseToolbarActivity;
import com.ixsavio.epsilonartshare.callback.LoadCallback;
import com.ixsavio.epsilonartshare.common.glide.ImageLoader;
import com.ixsavio.epsilonartshare.dialog2.LoadingDialog;
import com.ixsavio.epsilonartshare.request.SharesPresenter;
import com.ixsavio.epsilonartshare.result.ArtworkDetailsResult;
import com.ixsavio.epsilonartshare.result.OffersResult;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class OffersActivity extends BaseToolbarActivity {

    private TextView nameText;
    private ImageView picImage;
    private TextView refNoText;
    private TextView introText;
    private TextView descText;
    private TextView shareTotalText;
    private TextView sharePriceText;
    private int artworkId;
    /**
     * Built once in startLoading and reused by refresh and by onActivityResult. It stays null when
     * the artwork extra is missing.
     */
    private Map<String, Integer> queryParams;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;

    private SharesPresenter<List<OffersResult>> presenter;
    private RVCommonAdapter<OffersResult> adapter;
    /**
     * Matched in onActivityResult so that only a return from the buy screen triggers a reload.
     */
    private Integer buyRequestCode = 101;

    private void openBuyInterests() {
        // Passes the tapped offer, this screen's own "perShare" extra (0.1f if absent) and
        // buyInterestsType 1. selectedPosition must already be set, which the row click does just
        // before calling this method.
        openActivityForResultWithIntent(BuyInterestsActivity.class, new Intent().putExtra("OffersResult", offers.get(selectedPosition)).putExtra("perShare", getIntent().getFloatExtra("perShare", 0.1f)).putExtra("buyInterestsType", 1), buyRequestCode);
    }

    private ArtworkDetailsResult artwork;
    /**
     * Index into offers of the row whose buy button was tapped last.
     */
    private int selectedPosition;

    private void bindDetails() {
        nameText.setText(TextFormatter.artistLine(artwork));
        introText.setText(TextFormatter.artistLine(artwork));

        List<String> images = StringUtils.parseStrings(artwork.getImgUrl());
        // Only the first parsed image is shown; with an empty list the image view keeps whatever
        // it had.
        if (images.size() > 0) {
            ImageLoader.load(this, images.get(0), picImage);
        }
        refNoText.setText(getString(R.string.lot_reference_2, artwork.getReferenceNo()));
        descText.setText(TextFormatter.describeArtwork(artwork));
        shareTotalText.setText(TextFormatter.formatIntGrouped(artwork.getTotalShares()));
        // The two-argument Html.fromHtml overload exists only from API 24 (N), so older devices
        // use the single-argument form. Both branches show the same value: costPrice divided by
        // totalShares.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            sharePriceText.setText(Html.fromHtml(TextFormatter.formatCurrency(artwork.getCostPrice() / artwork.getTotalShares()), Html.FROM_HTML_MODE_LEGACY));
        } else {
            sharePriceText.setText(Html.fromHtml(TextFormatter.formatCurrency(artwork.getCostPrice() / artwork.getTotalShares())));
        }
        // Refreshing re-sends the stored queryParams; the callback ends the refresh animation with
        // success or failure.
        refreshLayout.setOnRefreshListener(refreshLayout1 -> presenter.loadOffers(queryParams));
    }

    private void initViews() {
        refreshLayout = findViewById(R.id.refresh_layout);
        nameText = findViewById(R.id.tv_name);
        picImage = findViewById(R.id.iv_pic);
        refNoText = findViewById(R.id.tv_no);
        introText = findViewById(R.id.tv_intro);
        descText = findViewById(R.id.tv_desc_info);
        shareTotalText = findViewById(R.id.tv_share_total);
        sharePriceText = findViewById(R.id.tv_share_price);
        recyclerView = findViewById(R.id.rv);

        // The adapter wraps the offers list object itself, so onSuccess can change it in place and
        // only needs notifyDataSetChanged.
        adapter = new RVCommonAdapter<OffersResult>(OffersActivity.this, R.layout.activity_offers_item, offers) {
            @Override
            protected void convert(ViewHolder holder, OffersResult o, final int position) {
                holder.setText(R.id.tv_shares, getString(R.string.shares, TextFormatter.formatIntGrouped(o.getTotal())));
                TextView view = holder.getView(R.id.tv_shares_unit_price);
                view.setText(TextFormatter.formatCurrency(o.getUnitPrice()));

                holder.setOnClickListener(R.id.btn_buy, view1 -> {
                    // The position is captured when the row is bound and read later by
                    // openBuyInterests.
                    selectedPosition = position;
                    // If checkLoginState returns false, nothing opens and selectedPosition still
                    // holds the tapped row.
                    if (checkLoginState()) {
                        openBuyInterests();
                    }
                });
            }
        };
        recyclerView.setAdapter(adapter);
        SpaceItemDecoration decoration = new SpaceItemDecoration();
        decoration.setVerticalSpacing(10);
        recyclerView.addItemDecoration(decoration);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    private void startLoading() {
        // Without the artwork extra, no views are looked up, no adapter is attached and no request
        // is sent.
        if (artwork != null) {
            initViews();
            artworkId = artwork.getId();
            queryParams = new ArrayMap<>();
            queryParams.put("artworkId", artworkId);
            // userId is added only when it is positive; otherwise the query carries just
            // artworkId.
            if (UserPrefs.getUserId() > 0) {
                queryParams.put("userId", UserPrefs.getUserId());
            }
            bindDetails();
            presenter.loadOffers(queryParams);

        }
    }

    @Override
    protected void onPreInflate() {
        // The presenter has to exist before startLoading calls loadOffers. Its callback uses
        // refreshLayout and adapter, which initViews sets.
        presenter = new SharesPresenter<>(new LoadCallback<List<OffersResult>>() {
            @Override
            public void onSuccess(List<OffersResult> data) {
                refreshLayout.finishRefresh(true);
                // Clearing before addAll replaces the rows rather than appending, so a reload
                // never shows duplicates.
                offers.clear();
                offers.addAll(data);
                adapter.notifyDataSetChanged();
                LoadingDialog.dismissAll();
            }

            @Override
            public void onFailure(String message, String code) {
                // A failure marks the refresh as failed and shows the server message; the current
                // rows stay as they are.
                refreshLayout.finishRefresh(false);
                ToastUtils.show(message);
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onFailure(String error) {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // presenter is checked because onDestroy sets it to null.
        if (requestCode == buyRequestCode && resultCode == 1) {
            if (presenter != null) {
                presenter.loadOffers(queryParams);
            }
        }
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter = null;
        }
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_offers;
    }

    /**
     * Although it is declared down here, the field is initialised when the object is constructed,
     * before initData, so the adapter never gets a null list.
     */
    private List<OffersResult> offers = new ArrayList<>();

    @Override
    protected void initData(Bundle savedInstanceState) {
        setTitleResId(R.string.offers);
        initLeftBack();
        artwork = (ArtworkDetailsResult) getIntent().getSerializableExtra("artworkDetails");
        startLoading();
    }
}
