/*
 * Edits or withdraws an existing share-sale offer that is passed in as a DealResult extra.
 * initData fills the form from the deal, adds a delete button and asks ArtworkPresenter for the
 * artwork details, which showDetails puts on screen. Both the submit button and the delete
 * confirmation set actionType and then open a password dialog. onPasswordEntered sends either a
 * modify or a delete through its own SharesPresenter, and when either call succeeds the activity
 * sets result code 102 and finishes.
 */
package com.ixsavio.epsilonartshare.activity.artshare;

import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.ixsavio.banner.text.StringUtils;
import com.ixsavio.banner.util.ToastUtils;
import com.ixsavio.epsilonartshare.R;
import com.ixsavio.epsilonartshare.base.BaseToolbarScrollActivity;
import com.ixsavio.epsilonartshare.common.glide.ImageLoader;
import com.ixsavio.epsilonartshare.common.widget.DecimalInputFilter;
import com.ixsavio.epsilonartshare.common.widget.PriceInputFilter;
import com.ixsavio.epsilonartshare.dialog2.LoadingDialog;
import com.ixsavio.epsilonartshare.util.DialogManager;
import com.ixsavio.epsilonartshare.util.TextFormatter;
import com.ixsavio.epsilonartshare.util.UserPrefs;
import com.ixsavio.epsilonartshare.dialog.InputPasswordDialog;
import com.ixsavio.epsilonartshare.callback.LoadCallback;
import com.ixsavio.epsilonartshare.request.ArtworkPresenter;
import com.ixsavio.epsilonartshare.request.SharesPresenter;
import com.ixsavio.epsilonartshare.result.ArtworkDetailsResult;
import com.ixsavio.epsilonartshare.result.DealResult;

import java.util.List;

/**
 * 修改内容页面
 */
public class ModifyInterestsActivity extends BaseToolbarScrollActivity implements View.OnClickListener, InputPasswordDialog.OnPasswordEnteredListener {

    private TextView nameText;
    private ImageView picView;
    private TextView refNoText;
    private TextView introText;
    private TextView descText;

    private EditText priceEdit;
    private EditText sharesEdit;
    private RadioGroup methodGroup;
    private Button continueButton;

    private CheckBox agreeCheck;
    private TextView agreeText;
    private TextView takeText;

    /**
     * Each call has its own presenter so each can handle success differently: modify also clears
     * the share field, while delete only closes the screen.
     */
    private SharesPresenter<String> submitRequest;
    private SharesPresenter<String> removeRequest;
    private ArtworkPresenter<ArtworkDetailsResult> detailsRequest;
    private DealResult deal;
    /**
     * Starts at the deal's share count and is reduced by the offered shares after a successful
     * modify.
     */
    private long remainingShares;

    /**
     * These hold the validated values from the last submit, which onPasswordEntered reads once the
     * password arrives.
     */
    private int offerShares = 0;
    private float unitPrice = 0f;
    private int artworkId = 0;

    /**
     * 0 for modify and 1 for delete; it is set just before the password dialog opens and read in
     * onPasswordEntered.
     */
    private int actionType;

    private void initViews() {
        nameText = findViewById(R.id.tv_name);
        picView = findViewById(R.id.iv_pic);
        refNoText = findViewById(R.id.tv_ref_no);
        introText = findViewById(R.id.tv_intro);
        descText = findViewById(R.id.tv_desc_info);

        priceEdit = findViewById(R.id.edit_price);
        sharesEdit = findViewById(R.id.edit_shares);

        methodGroup = findViewById(R.id.btn_method);
        continueButton = findViewById(R.id.btn_continue);
        continueButton.setText(getString(R.string.submit));
        continueButton.setOnClickListener(this);

        agreeCheck = findViewById(R.id.radioButton);
        agreeText = findViewById(R.id.tv_agree);

        takeText = findViewById(R.id.tv_artshare_take);

        // Both fields are capped at 15 characters in addition to their own format filters.
        priceEdit.setFilters(new InputFilter[]{new PriceInputFilter(), new InputFilter.LengthFilter(15)});
        sharesEdit.setFilters(new InputFilter[]{new DecimalInputFilter(), new InputFilter.LengthFilter(15)});
    }

    /**
     * 2 when btn_method1 is checked, otherwise 1; it is sent with the modify request.
     */
    private int payMethod;

    private void submit() {
        String priceStr = priceEdit.getText().toString().trim();
        if (TextUtils.isEmpty(priceStr)) {
            ToastUtils.show(getString(R.string.sell_shares_price_hint));
            return;
        } else {
            try {
                // Non-numeric text is caught below and shows the price hint.
                unitPrice = Float.parseFloat(priceStr);
            } catch (Exception e) {
                ToastUtils.show(getString(R.string.sell_shares_price_hint));
                return;
            }
            // A zero or negative price is replaced in the field with the minimum of 0.01, and the
            // user must press submit again.
            if (unitPrice <= 0) {
                unitPrice = 0.01f;
                priceEdit.setText(String.valueOf(unitPrice));
                ToastUtils.show(getString(R.string.sell_shares_min_unitPrice) + unitPrice);
                return;
            }
        }
        String sharesStr = sharesEdit.getText().toString().trim();
        if (TextUtils.isEmpty(sharesStr)) {
            ToastUtils.show(getString(R.string.sell_shares_shares_hint));
            return;
        } else {
            try {
                // Text beyond int range, for example fifteen nines, throws here and shows the same
                // hint as non-numeric input.
                offerShares = Integer.parseInt(sharesStr);
            } catch (Exception e) {
                ToastUtils.show(getString(R.string.sell_shares_shares_hint));
                return;
            }
            // At least one share must be offered.
            if (offerShares < 1) {
                ToastUtils.show(getString(R.string.sell_shares_min_number));
                return;
            }
        }
        if (!agreeCheck.isChecked()) {
            ToastUtils.show(getString(R.string.need_agree_terms));
            return;
        }
        // Any state other than btn_method1 being checked, including nothing checked, maps to 1.
        if (methodGroup.getCheckedRadioButtonId() == R.id.btn_method1) {
            payMethod = 2;
        } else {
            payMethod = 1;
        }
        // Nothing is sent yet; the request goes out from onPasswordEntered once a password is
        // given.
        DialogManager.showInputPassword(this,this);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_shares;
    }

    @Override
    protected void onPreInflate() {
        submitRequest = new SharesPresenter<>(new LoadCallback<String>() {
            @Override
            public void onComplete() {
                LoadingDialog.showSpinLoading();
            }

            @Override
            public void onSuccess(String resp) {
                remainingShares -= offerShares;
                sharesEdit.setText("");
                ModifyInterestsActivity.this.setResult(102);
                finish();
            }

            @Override
            public void onFailure(String error) {
                ToastUtils.show(error);
            }

            @Override
            public void onError(String errorMsg, String errorCode) {
                ToastUtils.show(errorMsg);
            }
        });
        removeRequest = new SharesPresenter<>(new LoadCallback<String>() {
            @Override
            public void onComplete() {
                LoadingDialog.showSpinLoading();
            }

            @Override
            public void onSuccess(String resp) {
                ModifyInterestsActivity.this.setResult(102);
                finish();
            }

            @Override
            public void onFailure(String error) {
                ToastUtils.show(error);
            }

            @Override
            public void onError(String errorMsg, String errorCode) {
                ToastUtils.show(errorMsg);
            }
        });
        detailsRequest = new ArtworkPresenter<>(new LoadCallback<ArtworkDetailsResult>() {
            @Override
            public void onComplete() {
                LoadingDialog.showSpinLoading();
            }

            @Override
            public void onSuccess(ArtworkDetailsResult resp) {
                showDetails(resp);
            }

            @Override
            public void onError(String errorMsg, String errorCode) {
                ToastUtils.show(errorMsg);
            }

            @Override
            public void onFailure(String msg) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the submit button is routed here; actionType 0 marks the coming password as
        // confirming a modify.
        switch (v.getId()) {
            case R.id.btn_continue:
                actionType = 0;
                submit();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        if (submitRequest != null) {
            submitRequest = null;
        }
        if (removeRequest != null) {
            removeRequest = null;
        }
        if (detailsRequest != null) {
            detailsRequest = null;
        }
        // Closes any password dialog that is still open so it does not outlive the activity.
        DialogManager.dismissInputPassword();
        super.onDestroy();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setTitleResId(R.string.modify);
        initLeftBack();
        initViews();
        // Filling the form, the delete button and the details request all depend on this extra;
        // without it the form stays empty.
        deal = (DealResult) getIntent().getSerializableExtra("dealResult");
        if (deal != null) {
            setRightImageButton(R.mipmap.delete, v -> {
                // Set before the dialog so that onPasswordEntered treats the password as
                // confirming a delete; if the dialog is cancelled, actionType stays 1 until submit
                // resets it to 0.
                actionType = 1;
                final AlertDialog removeDialog = new AlertDialog.Builder(this)
                        .setMessage(R.string.reallocate_remove_tip)
                        .setPositiveButton(R.string.confirm, (dialog, which) -> {
                            DialogManager.showInputPassword(this,this);
                            dialog.cancel();
                        })
                        .setNegativeButton(R.string.cancel, null)
                        .create();
                removeDialog.show();
            });
            // The form starts with the deal's current price and share count, so the user edits
            // them rather than typing them again.
            priceEdit.setText(TextFormatter.formatCurrencyPlain(deal.getUnitPrice()));
            sharesEdit.setText(String.valueOf(deal.getTotal()));
            remainingShares = deal.getTotal();
            artworkId = deal.getArtworkId();

            // The fromHtml overload that takes a flag exists only from Android N (API 24); older
            // versions use the single-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                agreeText.setText(Html.fromHtml(getString(R.string.agree_to) + " " + "<u>" + getString(R.string.interest_purchase_terms_and_conditions) + "</u>", Html.FROM_HTML_MODE_LEGACY));
            } else {
                agreeText.setText(Html.fromHtml(getString(R.string.agree_to) + " " + "<u>" + getString(R.string.interest_purchase_terms_and_conditions) + "</u>"));
            }
            // The rendered text is read back, so the HTML tags are already gone before the link is
            // applied.
            TextFormatter.setLinkText(this, agreeText, agreeText.getText().toString().trim(), 2);

            // The deal carries only the artwork id; the name, image and text come from this
            // details reply.
            detailsRequest.loadArtDetail(UserPrefs.getUserId(), artworkId);
        }
    }

    private void showDetails(ArtworkDetailsResult resp) {
        // Example: an incomeSold of 10 puts "10%" into the take text.
        takeText.setText(String.format(getString(R.string.epsilon_artshare_takes), resp.getIncomeSold() + "%"));
        nameText.setText(TextFormatter.artistLine(resp));
        introText.setText(TextFormatter.artistLine(resp));
        // Only the first image URL is shown; nothing is loaded when the list is empty.
        List<String> imageUrls = StringUtils.parseStrings(resp.getImgUrl());
        if (imageUrls.size() > 0) {
            ImageLoader.load(this, imageUrls.get(0), picView);
        }
        refNoText.setText(getString(R.string.lot_reference_2, resp.getReferenceNo()));
        descText.setText(TextFormatter.describeArtwork(resp));

        // Deal type 1 preselects btn_method2; other types leave the group as the layout set it.
        if (deal.getType() == 1) {
            methodGroup.check(R.id.btn_method2);
        }

    }


    @Override
    public void onPasswordEntered(String password) {
        // Both branches use deal.getId(), so this relies on the dealResult extra having been
        // supplied.
        if (actionType == 0) {
            // Price is sent in hundredths as an int, rounded to the nearest hundredth.
            // Example: 12.5 becomes 1250.
            submitRequest.modifySellShares(deal.getId(), offerShares, Math.round(unitPrice * 100f), payMethod, UserPrefs.getUserId());
        } else {
            // Reached when actionType is 1, which only the delete confirmation sets.
            removeRequest.deleteSellShares(deal.getId());
        }
    }
}
