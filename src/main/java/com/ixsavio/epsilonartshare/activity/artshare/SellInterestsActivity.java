/*
 * Shows one artwork passed in through the intent and lets the user list some of their shares in it
 * for sale at a unit price. initData runs findViews before bindDetails, which fills the views and
 * stores the artwork id and owned share count, while text watchers on the price and share fields
 * clamp input as it is typed. The submit button goes through onClick to submitSale, which checks
 * both fields again and the terms box, then sends the request through the presenter built in
 * onPreInflate once the password dialog returns. A successful sale posts a sticky EventArt and
 * closes the screen.
 */
package com.ixsavio.epsilonartshare.activity.artshare;

import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ixsavio.banner.text.StringUtils;
import com.ixsavio.banner.util.ToastUtils;
import com.ixsavio.epsilonartshare.R;
import com.ixsavio.epsilonartshare.callback.LoadCallback;
import com.ixsavio.epsilonartshare.common.glide.ImageLoader;
import com.ixsavio.epsilonartshare.common.widget.DecimalInputFilter;
import com.ixsavio.epsilonartshare.common.widget.PriceInputFilter;
import com.ixsavio.epsilonartshare.base.BaseToolbarScrollActivity;
import com.ixsavio.epsilonartshare.dialog2.LoadingDialog;
import com.ixsavio.epsilonartshare.request.SharesPresenter;
import com.ixsavio.epsilonartshare.result.ArtworkDetailsResult;
import com.ixsavio.epsilonartshare.result.EventArt;
import com.ixsavio.epsilonartshare.util.DialogManager;
import com.ixsavio.epsilonartshare.util.TextFormatter;
import com.ixsavio.epsilonartshare.util.UserPrefs;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class SellInterestsActivity extends BaseToolbarScrollActivity implements View.OnClickListener {

    private TextView tvName;
    private ImageView ivPic;
    private TextView tvRefNo;
    private TextView tvIntro;
    private TextView tvDescInfo;
    private EditText editPrice;
    private EditText editShares;
    private RadioGroup btMethod;
    private Button btnContinue;
    private CheckBox radioButton;
    private TextView tvAgree;
    private TextView tvArtshareTake;

    /**
     * Built in onPreInflate; its callback decides what happens after the sale request, and
     * onDestroy drops the reference.
     */
    private SharesPresenter<String> sellRequest;

    private int sellShares = 0;//上架的份额
    /**
     * Upper bound for the share field, taken from the artwork's own share count and lowered after
     * a successful sale.
     */
    private long ownedShares;//用户拥有的份额
    private float unitPrice = 0;
    private int artworkId = 0;
    /**
     * Either 1 or 2, chosen in submitSale from the radio group.
     */
    private int saleMethod;
    private ArtworkDetailsResult artworkDetails;

    /**
     * Copies the intent's artwork into the views and fields; only the first URL parsed from the
     * image string is loaded, and no image is loaded when that list is empty.
     */
    private void bindDetails() {
        artworkId = artworkDetails.getId();
        // A percent sign is appended to the income value before it goes into the string resource,
        // so 5 shows as 5%.
        tvArtshareTake.setText(String.format(getString(R.string.epsilon_artshare_takes),artworkDetails.getIncomeSold()+"%"));
        ownedShares = artworkDetails.getMyShares();
        tvName.setText(TextFormatter.artistLine(artworkDetails));
        tvIntro.setText(TextFormatter.artistLine(artworkDetails));
        List<String> imgUrls = StringUtils.parseStrings(artworkDetails.getImgUrl());
        if (imgUrls.size() > 0) {
            ImageLoader.load(this, imgUrls.get(0), ivPic);
        }
        tvRefNo.setText(getString(R.string.lot_reference_2, artworkDetails.getReferenceNo()));

        tvDescInfo.setText(TextFormatter.describeArtwork(artworkDetails));

        // API 24 and above take a flags argument to Html.fromHtml, while older releases only have
        // the one-argument form; both build the same underlined terms label.
        if(Build.VERSION.SDK_INT>=24){
            tvAgree.setText(Html.fromHtml(getString(R.string.agree_to)+" <u>"+getString(R.string.interest_purchase_terms_and_conditions)+"</u>",Html.FROM_HTML_MODE_LEGACY));
        }else {
            tvAgree.setText(Html.fromHtml(getString(R.string.agree_to)+ " <u>"+getString(R.string.interest_purchase_terms_and_conditions)+"</u>"));
        }
        // Passes the rendered plain text, with the HTML tags already gone, to the link helper.
        TextFormatter.setLinkText(this, tvAgree, tvAgree.getText().toString().trim(), 2);
    }

    private void findViews() {
        tvName = (TextView) findViewById(R.id.tv_name);
        ivPic = (ImageView) findViewById(R.id.iv_pic);
        tvRefNo = (TextView) findViewById(R.id.tv_ref_no);
        tvIntro = (TextView) findViewById(R.id.tv_intro);
        tvDescInfo = (TextView) findViewById(R.id.tv_desc_info);
        editPrice = (EditText) findViewById(R.id.edit_price);
        editShares = (EditText) findViewById(R.id.edit_shares);
        btMethod = (RadioGroup) findViewById(R.id.btn_method);
        btnContinue = (Button) findViewById(R.id.btn_continue);
        radioButton = (CheckBox) findViewById(R.id.radioButton);
        tvAgree = (TextView) findViewById(R.id.tv_agree);

        btnContinue.setText(getString(R.string.submit));
        // The activity is the listener, so taps reach submitSale through onClick.
        btnContinue.setOnClickListener(this);


        tvArtshareTake = (TextView) findViewById(R.id.tv_artshare_take);

        // Caps the price at 15 characters on top of what the price filter allows.
        editPrice.setFilters(new InputFilter[]{new PriceInputFilter(), new InputFilter.LengthFilter(15)});
        editPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                //price
                if (!TextUtils.isEmpty(s)) {
                    String str = s.toString();
                    // The minimum is only enforced once the text is longer than three characters,
                    // so partial input such as 0.0 is accepted while typing. Typing 0.00 resets
                    // the field to 0.01; that setText runs this watcher again, and since 0.01 is
                    // not below 0.01 the second pass stores it in unitPrice.
                    if (str.length() > 3 && Float.parseFloat(str) < 0.01f) {
                        float minPrice = 0.01F;
                        editPrice.setText(String.valueOf(minPrice));
                        ToastUtils.show(getString(R.string.sell_shares_min_unitPrice) + minPrice);

                    } else
                        unitPrice = Float.parseFloat(str);
                } else
                    unitPrice = 0;
            }
        });

        editShares.setFilters(new InputFilter[]{new DecimalInputFilter()});
        editShares.addTextChangedListener(new TextWatcher() {
            // Holds the text from just before each edit so an entry over the limit can be rolled
            // back.
            String previous = "";

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                previous = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                //number of shares
                if (!TextUtils.isEmpty(s)) {
                    String str = s.toString();
                    // With 50 shares owned, typing 51 after 5 restores 5 and shows the limit; the
                    // restoring setText passes through this watcher again and stores 5 in
                    // sellShares.
                    if (Integer.parseInt(str) > ownedShares) {
                        editShares.setText(previous);
                        ToastUtils.show(getString(R.string.sell_shares_max_number) + ownedShares);
                    } else
                        sellShares = Integer.valueOf(str);
                } else
                    sellShares = 0;
            }
        });
    }

    /**
     * findViews has to run first, because bindDetails writes into the views it looks up. Without the
     * extra, the screen stays empty and artworkId stays 0.
     */
    private void loadArtwork() {
        findViews();
        artworkDetails = (ArtworkDetailsResult) getIntent().getSerializableExtra("artworkDetails");
        if (artworkDetails != null) {
            bindDetails();
        }
    }

    /**
     * Reads the fields afresh instead of trusting the watcher values, and stops at the first
     * failed check with a toast: empty or unparsable price, a price of zero or less, empty or
     * unparsable share count, fewer than one share, then the unticked terms box.
     */
    private void submitSale() {
        String priceInput = editPrice.getText().toString().trim();
        if (TextUtils.isEmpty(priceInput)) {
            ToastUtils.show(getString(R.string.sell_shares_price_hint));
            return;
        }
        try {
            unitPrice = Float.parseFloat(priceInput);
        } catch (Exception e) {
            ToastUtils.show(getString(R.string.sell_shares_price_hint));
            return;
        }
        // A zero price is replaced in the field with 0.01, but the submit still stops here, so the
        // user has to press again.
        if (unitPrice <= 0) {
            unitPrice = 0.01F;
            editPrice.setText(String.valueOf(unitPrice));
            ToastUtils.show(getString(R.string.sell_shares_min_unitPrice) + unitPrice);
            return;
        }

        //number of shares
        String sharesInput = editShares.getText().toString().trim();
        if (TextUtils.isEmpty(sharesInput)) {
            ToastUtils.show(getString(R.string.sell_shares_shares_hint));
            return;
        }
        try {
            sellShares = Integer.parseInt(sharesInput);
            if(sellShares < 1){
                ToastUtils.show(getString(R.string.sell_shares_min_number));
                return;
            }
        } catch (Exception e) {
            ToastUtils.show(getString(R.string.sell_shares_shares_hint));
            return;
        }
        if (!radioButton.isChecked()) {
            ToastUtils.show(getString(R.string.need_agree_terms));
            return;
        }

        // Sends 2 when the first radio button is checked; any other choice, including none, sends
        // 1.
        saleMethod = btMethod.getCheckedRadioButtonId() == (R.id.btn_method1)? 2:1;

        // The price is sent as an int in hundredths, rounded, so 12.5 becomes 1250.
        DialogManager.showInputPassword(this, password -> sellRequest.sellShares(UserPrefs.getUserId(), artworkId, sellShares, Math.round(unitPrice * 100), saleMethod));
    }

    /**
     * Failures from the request are shown as toasts, and success goes to onSellSuccess.
     */
    @Override
    protected void onPreInflate() {
        sellRequest = new SharesPresenter<>(new LoadCallback<String>() {
            @Override
            public void onSuccess(String item) {
                onSellSuccess(item);
            }

            public void onSellSuccess(String item) {
                // Lowers the local share limit and clears the field before finishing; posting the
                // event as sticky lets subscribers that register later still receive the update
                // for this artwork.
                ownedShares -= sellShares;
                editShares.setText("");
                EventBus.getDefault().postSticky(new EventArt(10,artworkId));
                finish();
            }

            @Override
            public void onComplete() {
                LoadingDialog.showSpinLoading();
            }

            @Override
            public void onFailure(String message) {
                ToastUtils.show(message);
            }

            @Override
            public void onFailure(String msg, String code) {
                ToastUtils.show(msg);
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_continue) {
            submitSale();
        }
    }

    @Override
    protected void onDestroy() {
        if (sellRequest != null) {
            sellRequest = null;
        }
        // Closes any password dialog that submitSale opened before the activity goes away.
        DialogManager.dismissInputPassword();
        super.onDestroy();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setTitleResId(R.string.sell_shares_title);
        initLeftBack();
        loadArtwork();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sell_shares;
    }
}
