/*
 * Screen for reallocating part of the user's holding in one artwork. The user enters a share
 * count, accepts the terms and continues to ReallocateSelectLotActivity, which receives the
 * artwork id and the count. initData first finds the views and wires the listeners, then fills the
 * artwork details if the "artworkDetails" extra is present. Each edit to the count recomputes the
 * fee line through updatePoundage. submit checks for a non-empty integer and a ticked agreement
 * before it navigates.
 */
package com.ixsavio.epsilonartshare.activity.artshare;

import android.annotation.SuppressLint;
import android.content.Intent;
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
import android.widget.TextView;

import com.ixsavio.banner.text.StringUtils;
import com.ixsavio.banner.util.ToastUtils;
import com.ixsavio.epsilonartshare.R;
import com.ixsavio.epsilonartshare.util.TextFormatter;
import com.ixsavio.epsilonartshare.util.UserPrefs;
import com.ixsavio.epsilonartshare.activity.info.InfoWebActivity;
import com.ixsavio.epsilonartshare.base.BaseToolbarScrollActivity;
import com.ixsavio.epsilonartshare.common.glide.ImageLoader;
import com.ixsavio.epsilonartshare.common.widget.SharesInputFilter;
import com.ixsavio.epsilonartshare.result.ArtworkDetailsResult;

import java.util.List;

public class ReallocateInterestsActivity extends BaseToolbarScrollActivity implements View.OnClickListener {
    private TextView nameText;
    private ImageView picImage;
    private TextView refNoText;
    private TextView introText;
    private TextView descText;
    private TextView myInterestsText;
    private EditText sharesEdit;
    private Button continueButton;
    private CheckBox agreeCheck;
    private TextView agreeText;
    private TextView poundageText;
    private ArtworkDetailsResult artwork;
    private TextView sumText;

    /**
     * Parsed from the artwork's image string; only the first entry is displayed.
     */
    private List<String> images;

    @SuppressLint("StringFormatMatches")
    private void bindDetails() {
        nameText.setText(TextFormatter.artistLine(artwork));
        introText.setText(TextFormatter.artistLine(artwork));
        images = StringUtils.parseStrings(artwork.getImgUrl());
        if (images.size() > 0) {
            ImageLoader.load(this, images.get(0), picImage);
        }
        refNoText.setText(getString(R.string.lot_reference_2, artwork.getReferenceNo()));
        descText.setText(TextFormatter.describeArtwork(artwork));
        // myShares is cast to float before dividing, so holding 25 of 200 gives 0.125 instead of
        // integer division's 0.
        myInterestsText.setText(getString(R.string.my_interests_in_this_lot, TextFormatter.formatIntGrouped(artwork.getMyShares()), TextFormatter.formatPercentValue((float) artwork.getMyShares() / artwork.getTotalShares())));
        // The fee line starts at zero before anything is typed.
        poundageText.setText(getString(R.string.reallocate_poundage, TextFormatter.formatCurrency((long) 0 )));

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            // The label is built as HTML with the terms underlined; the plain text of the result
            // is then passed to TextFormatter.setLinkText with argument 2.
            agreeText.setText(Html.fromHtml(getString(R.string.agree_to) + " <u>" + getString(R.string.interest_purchase_terms_and_conditions) + "</u>", Html.FROM_HTML_MODE_LEGACY));
        } else {
            agreeText.setText(Html.fromHtml(getString(R.string.agree_to) + " <u>" + getString(R.string.interest_purchase_terms_and_conditions) + "</u>"));
        }
        TextFormatter.setLinkText(this, agreeText, agreeText.getText().toString().trim(), 2);
    }

    private void initViews() {
        nameText = findViewById(R.id.tv_name);
        picImage = findViewById(R.id.iv_pic);
        refNoText = findViewById(R.id.tv_ref_no);
        introText = findViewById(R.id.tv_intro);
        descText = findViewById(R.id.tv_desc_info);
        myInterestsText = findViewById(R.id.tv_my_interests);
        sharesEdit = findViewById(R.id.edit_shares);
        continueButton = findViewById(R.id.btn_continue);
        agreeCheck = findViewById(R.id.radioButton);
        agreeText = findViewById(R.id.tv_agree);
        poundageText = findViewById(R.id.tv_poundage);
        sumText = findViewById(R.id.tv_sum);

        // Fills the summary string with UserPrefs.getRealTimes() and the literal "1%".
        sumText.setText(String.format(getString(R.string.reallocate_shares_desc),UserPrefs.getRealTimes(),"1%"));

        continueButton.setText(getString(R.string.submit));
        continueButton.setOnClickListener(this);
        agreeText.setOnClickListener(this);
        // SharesInputFilter is applied together with a 15-character cap. A 15-digit number is
        // beyond int range, so it later fails Integer.parseInt and the hint toast appears.
        sharesEdit.setFilters(new InputFilter[]{new SharesInputFilter(), new InputFilter.LengthFilter(15)});
        sharesEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The fee is recomputed after every edit, including deletions that empty the
                // field.
                updatePoundage(editable);
            }
        });
    }

    /**
     * Written by both updatePoundage and submit; the value parsed in submit is the one sent on.
     */
    private int shares;

    private void submit() {
        String sharesText = sharesEdit.getText().toString().trim();
        // An empty field shows the hint toast and goes no further.
        if (TextUtils.isEmpty(sharesText)) {
            ToastUtils.show(getString(R.string.sell_shares_shares_hint));
            return;
        }
        try {
            // Text that is not a number, or is out of int range, shows the same hint; zero passes
            // this check.
            shares = Integer.parseInt(sharesText);
        } catch (Exception e) {
            ToastUtils.show(getString(R.string.sell_shares_shares_hint));
            return;
        }

        // The agreement is checked only after the count has parsed, so count errors are reported
        // first.
        if (!agreeCheck.isChecked()) {
            ToastUtils.show(getString(R.string.need_agree_terms));
            return;
        }
        // Only the artwork id and the share count go to the next screen.
        openActivityWithIntent(ReallocateSelectLotActivity.class, new Intent().putExtra("artworkId", artwork.getId()).putExtra("reallocateShares",shares));
    }


    @Override
    protected void onPreInflate() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_continue:
                submit();
                break;
            case R.id.tv_agree:
                // Opens InfoWebActivity with webUrlId 10 when the terms label is tapped.
                openActivityWithIntent(InfoWebActivity.class, new Intent().putExtra("webUrlId", 10));
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_reallocate_shares;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        initLeftBack();
        setTitleResId(R.string.reallocate_shares_title);
        // The views are wired whether or not the artwork extra arrives; bindDetails runs after
        // them because it writes into those fields.
        initViews();
        artwork = (ArtworkDetailsResult) getIntent().getSerializableExtra("artworkDetails");
        if (artwork != null) {
            bindDetails();
        }
    }

    /**
     * When UserPrefs.getRealTimes() is positive the fee always shows zero, whatever is typed.
     * Otherwise a non-empty count is converted: 29 shares gives 29 * 0.01 * 100 = 28.999..., rounded
     * to the nearest cent, 29.
     */
    private void updatePoundage(CharSequence s) {
        if (UserPrefs.getRealTimes() > 0) {
            poundageText.setText(getString(R.string.reallocate_poundage, TextFormatter.formatCurrency((long) 0 )));
        } else if (!TextUtils.isEmpty(s)) {
            try {
                // Parsing here also overwrites the shares field on every valid edit.
                shares = Integer.parseInt(s.toString());
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                    // The fee is multiplied by 100 before Math.round, so formatCurrency receives a
                    // long amount in hundredths.
                    poundageText.setText(Html.fromHtml(getString(R.string.reallocate_poundage, TextFormatter.formatCurrency(Math.round(shares * 0.01 * 100))), Html.FROM_HTML_MODE_LEGACY));
                } else {
                    poundageText.setText(Html.fromHtml(getString(R.string.reallocate_poundage, TextFormatter.formatCurrency(Math.round(shares * 0.01 * 100)))));
                }
            } catch (Exception e) {
                // If parsing fails, the toast is shown and the fee line keeps its previous text.
                ToastUtils.show(getString(R.string.sell_shares_shares_hint));
            }

        } else {
            // Clearing the field resets the fee line to zero.
            poundageText.setText(getString(R.string.reallocate_poundage, TextFormatter.formatCurrency((long) 0 )));
        }
    }
}
