/*
 * Lists the signed-in user's unpaid orders of one kind, chosen by the "desc" intent extra:
 * "interests" orders are fetched through UserPresenter and "balance" orders through
 * ArtworkPresenter, page by page, into a RecyclerView wrapped in an EmptyWrapper with
 * pull-to-refresh and load-more. The refresh listener and the list callbacks share mPage and
 * mLoadType, which decide whether a page replaces the list or is appended to it. Paying a balance
 * runs as a chain: the row's pay button loads the artwork details, their callback shows a notice
 * dialog, the dialog opens the card picker, and onActivityResult sends the chosen card and
 * password to the pay call. A successful payment then reloads the first balance page.
 */
package com.ixsavio.epsilonartshare.activity.info;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ixsavio.banner.text.StringUtils;
import com.ixsavio.banner.util.ToastUtils;
import com.ixsavio.epsilonartshare.R;
import com.ixsavio.epsilonartshare.activity.artshare.ArtDetailActivity;
import com.ixsavio.epsilonartshare.activity.artshare.ArtSaleOnlyDetailActivity;
import com.ixsavio.epsilonartshare.activity.artshare.CardManageActivity;
import com.ixsavio.epsilonartshare.adapter.recyclerview.MultiItemTypeAdapter;
import com.ixsavio.epsilonartshare.adapter.recyclerview.RVCommonAdapter;
import com.ixsavio.epsilonartshare.adapter.recyclerview.SpaceItemDecoration;
import com.ixsavio.epsilonartshare.adapter.recyclerview.base.ViewHolder;
import com.ixsavio.epsilonartshare.adapter.recyclerview.wrapper.EmptyWrapper;
import com.ixsavio.epsilonartshare.base.BaseToolbarScrollActivity;
import com.ixsavio.epsilonartshare.bean.MainEvent;
import com.ixsavio.epsilonartshare.common.glide.ImageLoader;
import com.ixsavio.epsilonartshare.dialog.InputPasswordDialog;
import com.ixsavio.epsilonartshare.callback.LoadCallback;
import com.ixsavio.epsilonartshare.request.ArtworkPresenter;
import com.ixsavio.epsilonartshare.request.UserPresenter;
import com.ixsavio.epsilonartshare.result.ArtworkDetailsResult;
import com.ixsavio.epsilonartshare.result.LocalNoticeDetailResult;
import com.ixsavio.epsilonartshare.result.OrderResult;
import com.ixsavio.epsilonartshare.dialog2.LoadingDialog;
import com.ixsavio.epsilonartshare.util.DialogManager;
import com.ixsavio.epsilonartshare.util.TextFormatter;
import com.ixsavio.epsilonartshare.util.UserPrefs;
import com.ixsavio.epsilonartshare.util.ViewUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.stripe.android.model.Source;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 待付权益订单和待付尾款订单
 */
public class DepositPaidActivity extends BaseToolbarScrollActivity implements InputPasswordDialog.OnPasswordEnteredListener {

    /**
     * Assigned by DepositPaidActivity_ViewBinding from R.id.rv_main and set back to null when that
     * binding is unbound.
     */
    @BindView(R.id.rv_main)
    RecyclerView mRvMain;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;

    /**
     * The adapters are built over these exact list objects, so the callbacks change them in place
     * instead of replacing them.
     */
    private List<OrderResult> mBalanceOrders = new ArrayList<>();
    private List<OrderResult> mInterestOrders = new ArrayList<>();

    private ArtworkPresenter<List<OrderResult>> mBalancePresenter;
    private ArtworkPresenter<String> mPayPresenter;
    private ArtworkPresenter<ArtworkDetailsResult> mDetailsPresenter;
    private EmptyWrapper mEmptyWrapper;
    /**
     * Page number sent with the next request. It is reset to 1 on refresh and after a payment, and
     * the success callbacks advance it only when a page brings back at least 4 rows.
     */
    private int mPage = 1;
    /**
     * The success callbacks read this to choose between clearing the list and finishing the
     * refresh, or appending and finishing the load more.
     */
    private int mLoadType = 1;//1 刷新，2 加载更多
    private String mDesc;//"interests" 或 "balance"
    /**
     * Index into mBalanceOrders of the row whose pay button was pressed last. It is read when the
     * artwork details arrive.
     */
    private int mSelectedPosition = 0;
    /**
     * The balance order being paid. It is set when the details arrive, and onActivityResult takes
     * its id from here.
     */
    private OrderResult mSelectedOrder;
    /**
     * Scratch lists that each row bind overwrites with that row's parsed image URLs. Only the
     * first URL is shown.
     */
    List<String> mInterestImages;
    List<String> mBalanceImages;
    /**
     * Artwork details for the balance order being paid, replaced on every successful details load.
     */
    private ArtworkDetailsResult mArtworkDetails;
    private LocalNoticeDetailResult mNoticeDetail = null;
    private UserPresenter<List<OrderResult>> mInterestPresenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_deposit_paid;
    }

    /**
     * Creates the presenters and callbacks that initData, the refresh listener and the pay chain
     * rely on.
     */
    @Override
    protected void onPreInflate() {

        mArtworkDetails = new ArtworkDetailsResult();
        mBalancePresenter = new ArtworkPresenter<>(new LoadCallback<List<OrderResult>>() {
            @Override
            public void onSuccess(List<OrderResult> entities) {
                // A refresh clears the old rows only once the new page has arrived, so a failed
                // refresh leaves the previous rows on screen.
                if (mLoadType == 1) {
                    mRefreshLayout.finishRefresh();
                    mBalanceOrders.clear();
                } else {
                    mRefreshLayout.finishLoadMore(true);
                }
                // Fewer than 4 rows counts as the last page. A page of 3 turns load more off and
                // leaves mPage alone, while a page of 5 turns it on and moves mPage from 1 to 2.
                if (entities.size() < 4) {
                    mRefreshLayout.setEnableLoadMore(false);
                } else {
                    mRefreshLayout.setEnableLoadMore(true);
                    mPage++;
                }
                mBalanceOrders.addAll(entities);
                // The wrapper is the adapter attached to mRvMain, so it is the one notified.
                mEmptyWrapper.notifyDataSetChanged();
            }

            @Override
            public void onFailure(String message, String code) {
                // Both list callbacks send coded failures to showLoadFailure so that whichever
                // indicator is running gets stopped.
                showLoadFailure(message);
            }

            @Override
            public void onFailure(String msg) {

            }

            @Override
            public void onComplete() {

            }
        });

        // Follows the same paging rules as the balance callback, but for mInterestOrders. Interest
        // requests ask for 6 rows, and load more stays on whenever at least 4 come back.
        mInterestPresenter = new UserPresenter<>(new LoadCallback<List<OrderResult>>() {
            @Override
            public void onSuccess(List<OrderResult> entities) {
                if (mLoadType == 1) {
                    mRefreshLayout.finishRefresh();
                    mInterestOrders.clear();
                } else {
                    mRefreshLayout.finishLoadMore(true);
                }
                if (entities.size() < 4) {
                    mRefreshLayout.setEnableLoadMore(false);
                } else {
                    mRefreshLayout.setEnableLoadMore(true);
                    mPage++;
                }
                mInterestOrders.addAll(entities);
                mEmptyWrapper.notifyDataSetChanged();
            }

            @Override
            public void onFailure(String message, String code) {
                showLoadFailure(message);
            }

            @Override
            public void onFailure(String msg) {

            }

            @Override
            public void onComplete() {

            }
        });


        // A raw LoadCallback, so the result arrives as Object and is cast to String before it is
        // handed on.
        mPayPresenter = new ArtworkPresenter<>(new LoadCallback() {
            @Override
            public void onSuccess(Object entities) {
                String s = (String) entities;
                onPaymentSuccess(s);
            }

            @Override
            public void onFailure(String message, String code) {
                ToastUtils.show(getString(R.string.payment_faild));
                mRefreshLayout.finishRefresh();
            }

            @Override
            public void onFailure(String msg) {
                ToastUtils.show(msg);
                // After the message, a MainEvent of type 9 goes out on the default EventBus for
                // its subscribers.
                EventBus.getDefault().post(new MainEvent().setMsgType(9));
            }

            @Override
            public void onComplete() {
                LoadingDialog.showSpinLoading();
            }

            // Reloads the first balance page as a refresh, so the list is replaced by what the
            // server now returns. The string argument is not read.
            public void onPaymentSuccess(String none) {
                mPage = 1;
                mLoadType = 1;
                // The presenter is checked because onDestroy sets it to null, and this callback
                // can arrive after that.
                if (mDesc.equals("balance") && mBalancePresenter != null) {
                    mBalancePresenter.getBalanceOrders(UserPrefs.getUserId(), mPage, 5);
                }
            }
        });

        // Middle step of paying a balance. The pay button requests these details, and only when
        // they arrive is the order picked and the payment notice shown.
        mDetailsPresenter = new ArtworkPresenter<>(new LoadCallback<ArtworkDetailsResult>() {
            @Override
            public void onSuccess(ArtworkDetailsResult entities) {

                mArtworkDetails = entities;
                if (mDesc.equals("balance")) {
                    // The order is looked up by the index saved at the button click, at the moment
                    // the details arrive.
                    mSelectedOrder = mBalanceOrders.get(mSelectedPosition);
                    payBalance(mArtworkDetails, mSelectedOrder);

                }
            }

            @Override
            public void onFailure(String message, String code) {

            }

            @Override
            public void onFailure(String msg) {

            }

            @Override
            public void onComplete() {
                LoadingDialog.showSpinLoading();
            }
        });
    }

    /**
     * mDesc must be "interests" or "balance". It picks the title, the first request (6 rows for
     * interests, 5 for balance) and the adapter. A missing extra makes mDesc.equals throw.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        initLeftBack();

        mInterestImages = new ArrayList<>();
        mBalanceImages = new ArrayList<>();
        mDesc = getIntent().getStringExtra("desc");

        mPage = 1;
        if (mDesc.equals("interests")) {
            setTitleResId(R.string.interests_to_be_paid);
            mInterestPresenter.getInterestOrders(UserPrefs.getUserId(), mPage, 6);
        } else if (mDesc.equals("balance")) {
            setTitleResId(R.string.balance_to_be_paid);
            mBalancePresenter.getBalanceOrders(UserPrefs.getUserId(), mPage, 5);
        }
        // mLoadType is set before each request so that the callback knows whether to replace the
        // list or append to it. Load more sends mPage as the last success left it, while refresh
        // resets it to 1.
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                mLoadType = 2;
                if (mDesc.equals("interests")) {
                    mInterestPresenter.getInterestOrders(UserPrefs.getUserId(), mPage, 6);
                } else if (mDesc.equals("balance")) {
                    mBalancePresenter.getBalanceOrders(UserPrefs.getUserId(), mPage, 5);
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mLoadType = 1;
                mPage = 1;
                if (mDesc.equals("interests")) {
                    mInterestPresenter.getInterestOrders(UserPrefs.getUserId(), mPage, 6);
                } else if (mDesc.equals("balance")) {
                    mBalancePresenter.getBalanceOrders(UserPrefs.getUserId(), mPage, 5);
                }
            }
        });

        initRecyclerView();
    }

    /**
     * Builds one adapter over the list that matches mDesc, wraps it in an EmptyWrapper with a
     * matching empty text, and attaches it. Any other mDesc leaves mRvMain with no adapter.
     */
    private void initRecyclerView() {
        mRvMain.setLayoutManager(new LinearLayoutManager(this));
        SpaceItemDecoration decoration = new SpaceItemDecoration();
        decoration.setVerticalSpacingAndEdge(30, true);
        mRvMain.addItemDecoration(decoration);

        if (mDesc.equals("interests")) {
            // Interest rows hide the pay button and show the price per interest as the total price
            // divided by the count; for example, a price of 600 over 3 interests shows 200.
            final MultiItemTypeAdapter adapter = new RVCommonAdapter<OrderResult>(this, R.layout.item_transation_pay, mInterestOrders) {
                @Override
                protected void convert(ViewHolder holder, final OrderResult result, int position) {
                    mInterestImages = StringUtils.parseStrings(result.getImgUrl());
                    if (mInterestImages.size() > 0) {
                        ImageLoader.load(DepositPaidActivity.this, mInterestImages.get(0), (ImageView) holder.getView(R.id.iv_url));
                    }
                    // The life dates are wrapped in full-width parentheses after the bold artist
                    // name, or dropped when they are empty.
                    String birthdeath = TextUtils.isEmpty(result.getBirthDeath())
                            ? ""
                            : "（" + result.getBirthDeath() + "）";

                    CharSequence s;
                    // API 24 and up use the fromHtml overload that takes a flag, and older
                    // versions use the one-argument form. Both branches set the same texts.
                    if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.N){
                        s=Html.fromHtml("<b>" + result.getArtistName() + "</b>"+birthdeath, Html.FROM_HTML_MODE_LEGACY);
                        holder.setText(R.id.tv_artist_name,s);
                        holder.setText(R.id.tv_art_name, result.getName());
                        holder.setText(R.id.tv_label1, getString(R.string.item_reference)+ result.getReferenceNo());
                        holder.setText(R.id.tv_label2, getString(R.string.number_of_interests_2)
                                + result.getTotal());
                        holder.setText(R.id.tv_label3, getString(R.string.price_per_interest_2,
                                TextFormatter.formatCurrency(result.getPrice() / result.getTotal())));
                        holder.setText(R.id.tv_label4, getString(R.string.amount_to_be_paid_2,
                                TextFormatter.formatCurrency(result.getPrice())));
                    }else{
                        s=Html.fromHtml("<b>" + result.getArtistName() + "</b>"+birthdeath);
                        holder.setText(R.id.tv_artist_name,s);
                        holder.setText(R.id.tv_art_name, result.getName());
                        holder.setText(R.id.tv_label1, getString(R.string.item_reference)+ result.getReferenceNo());
                        holder.setText(R.id.tv_label2, getString(R.string.number_of_interests_2)
                                + result.getTotal());
                        holder.setText(R.id.tv_label3, getString(R.string.price_per_interest_2,
                                TextFormatter.formatCurrency(result.getPrice() / result.getTotal())));
                        holder.setText(R.id.tv_label4, getString(R.string.amount_to_be_paid_2,
                                TextFormatter.formatCurrency(result.getPrice())));
                    }

                    // Interest rows cannot be paid from this screen, so their button is always
                    // hidden.
                    holder.getView(R.id.btn_pay).setVisibility(View.GONE);


                }
            };
            // Tapping an interest row always opens ArtDetailActivity for that row's artwork id.
            adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, final int position) {
                    openActivityWithIntent(ArtDetailActivity.class,
                            new Intent().putExtra("artworkId", mInterestOrders.get(position).getArtworkId()));
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    return false;
                }
            });
            // The empty view text refers to shares bought, to match the interests list.
            mEmptyWrapper = new EmptyWrapper<>(adapter);
            mEmptyWrapper.setEmptyView(ViewUtils.createEmptyView(this, R.string.empty_shares_bought));
            mRvMain.setAdapter(mEmptyWrapper);
        } else if (mDesc.equals("balance")) {
            // Balance rows show the minimum selling price, the winning offer, the deposit paid and
            // the balance still owed, with a visible pay button.
            final MultiItemTypeAdapter adapter = new RVCommonAdapter<OrderResult>(this, R.layout.item_transation_pay, mBalanceOrders) {
                @Override
                protected void convert(ViewHolder holder, final OrderResult result, final int position) {
                    mBalanceImages = StringUtils.parseStrings(result.getImgUrl());
                    if (mBalanceImages.size() > 0) {
                        ImageLoader.load(DepositPaidActivity.this, mBalanceImages.get(0), (ImageView) holder.getView(R.id.iv_url));
                    }
                    String birthdeath = TextUtils.isEmpty(result.getBirthDeath())
                            ? ""
                            : "（" + result.getBirthDeath() + "）";
                    CharSequence s;
                    if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.N){
                        s=Html.fromHtml("<b>" + result.getArtistName() + "</b>"+birthdeath, Html.FROM_HTML_MODE_LEGACY);
                        holder.setText(R.id.tv_artist_name,s);
                        holder.setText(R.id.tv_art_name, result.getName());
                        holder.setText(R.id.tv_label1, getString(R.string.item_reference)+ result.getReferenceNo());
                        holder.setText(R.id.tv_label2, getString(R.string.minimum_selling_price_2,
                                TextFormatter.formatCurrency(result.getMinPrice())));
                        holder.setText(R.id.tv_label3, getString(R.string.your_successful_bid,
                                TextFormatter.formatCurrency(result.getOfferPrice())));
                        holder.setText(R.id.tv_label4, getString(R.string.deposit_already_paid_2,
                                TextFormatter.formatCurrency(result.getDeposit())));
                        holder.setText(R.id.tv_label5, getString(R.string.balance_to_be_paid_2,
                                TextFormatter.formatCurrency(result.getBalance())));
                    }else{
                        s=Html.fromHtml("<b>" + result.getArtistName() + "</b>"+birthdeath);
                        holder.setText(R.id.tv_artist_name,s);
                        holder.setText(R.id.tv_art_name, result.getName());
                        holder.setText(R.id.tv_label1, getString(R.string.item_reference)+ result.getReferenceNo());
                        holder.setText(R.id.tv_label2, getString(R.string.minimum_selling_price_2,
                                TextFormatter.formatCurrency(result.getMinPrice())));
                        holder.setText(R.id.tv_label3, getString(R.string.your_successful_bid,
                                TextFormatter.formatCurrency(result.getOfferPrice())));
                        holder.setText(R.id.tv_label4, getString(R.string.deposit_already_paid_2,
                                TextFormatter.formatCurrency(result.getDeposit())));
                        holder.setText(R.id.tv_label5, getString(R.string.balance_to_be_paid_2,
                                TextFormatter.formatCurrency(result.getBalance())));
                    }

                    holder.getView(R.id.btn_pay).setVisibility(View.VISIBLE);
                    // Saves the row position and starts the details load. The mDetailsPresenter
                    // callback carries the payment on from there.
                    holder.setOnClickListener(R.id.btn_pay, view -> {
                        mSelectedPosition = position;
                        mDetailsPresenter.loadArtDetail(UserPrefs.getUserId(), result.getArtworkId());
                    });

                }
            };
            // An artType of 2 opens ArtDetailActivity, and any other value opens
            // ArtSaleOnlyDetailActivity.
            adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, final int position) {
                    Intent intent = new Intent().putExtra("artworkId", mBalanceOrders.get(position).getArtworkId());
                    if (mBalanceOrders.get(position).getArtType() == 2) {
                        intent.setClass(DepositPaidActivity.this, ArtDetailActivity.class);
                    } else {
                        intent.setClass(DepositPaidActivity.this, ArtSaleOnlyDetailActivity.class);
                    }
                    startActivity(intent);
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    return false;
                }
            });
            mEmptyWrapper = new EmptyWrapper<>(adapter);
            // The empty view text refers to artworks bought, to match the balance list.
            mEmptyWrapper.setEmptyView(ViewUtils.createEmptyView(this, R.string.empty_artworks_bought));
            mRvMain.setAdapter(mEmptyWrapper);
        }
    }

    /**
     * Shows why a list load failed and stops whichever indicator is running; a load more is
     * closed as failed.
     */
    private void showLoadFailure(String message) {
        ToastUtils.show(message);
        if (mLoadType == 1) {
            mRefreshLayout.finishRefresh();
        } else {
            mRefreshLayout.finishLoadMore(false);
        }
    }

    /**
     * Drops the presenter references, which is why the payment callback checks mBalancePresenter
     * before reusing it. It also dismisses the local notice dialog so the dialog does not outlive
     * the activity.
     */
    @Override
    protected void onDestroy() {
        if (mBalancePresenter != null) {
            mBalancePresenter = null;
        }
        if (mInterestPresenter != null) {
            mInterestPresenter = null;
        }
        if (mPayPresenter != null) {
            mPayPresenter = null;
        }

        if (mDetailsPresenter != null) {
            mDetailsPresenter = null;
        }
        DialogManager.dismissLocalNotice();
        super.onDestroy();
    }


    /**
     * Last step of paying a balance. The picker returns a Stripe Source as a string under
     * "selected_payment" and a password under "PASSWORD_CODE". If Source.fromString yields null, a
     * toast is shown and nothing is paid; otherwise mSelectedOrder's balance is paid with the
     * source id.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode,@Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 55 is the one openCardManage uses for the card picker.
        if (requestCode == 55 && resultCode == RESULT_OK) {
            Source source = Source.fromString(data.getStringExtra("selected_payment"));
            if (source == null) {
                ToastUtils.show(getString(R.string.the_credit_card_is_not_available));
                return;
            } else {
                String cardId = source.getId();
                String password = data.getStringExtra("PASSWORD_CODE");
                if (mDesc.equals("balance")) {
                    mPayPresenter.payBalance(mSelectedOrder.getId(), UserPrefs.getUserId(), cardId, password);
                } else if (mDesc.equals("interests")) {

                }

            }
        }
    }

    //选择支付卡，结果在 onActivityResult 中处理
    private void openCardManage() {
        // Mode 1 is passed to the card manager through its newIntent factory.
        openActivityForResultWithIntent(CardManageActivity.class,
                CardManageActivity.newIntent(DepositPaidActivity.this, 1), 55);
    }


    /**
     * Builds a notice of type 11 that carries the order and its artwork details, then shows it.
     * The dialog's listener opens the card picker, so payment goes on only from that dialog.
     */
    private void payBalance(ArtworkDetailsResult artworkDetailsResult, OrderResult result) {
        final LocalNoticeDetailResult localNoticeDetailResult = new LocalNoticeDetailResult();
        if (mDesc.equals("balance")) {
            localNoticeDetailResult.setType(11);
            localNoticeDetailResult.setTitle(getString(R.string.balance_to_be_paid));
            localNoticeDetailResult.setArtworkDetails(artworkDetailsResult);
            localNoticeDetailResult.setOrderResult(result);

            DialogManager.showLocalNoticeWithListener(DepositPaidActivity.this, localNoticeDetailResult, () -> openCardManage());
        }

    }

    /**
     * Callback from InputPasswordDialog. It shows the local notice built from mNoticeDetail.
     */
    @Override
    public void onPasswordEntered(String password) {
        DialogManager.showLocalNotice(this, mNoticeDetail);
    }
}
