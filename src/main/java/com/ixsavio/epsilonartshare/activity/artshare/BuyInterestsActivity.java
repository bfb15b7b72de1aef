/*
 * Screen for buying shares of an artwork lot, either new shares of the lot (buy type 0) or shares
 * that another user has put up in an offer. initData reads the type, the artwork details and the
 * offer from the launching intent and binds the views. It then fills them through bindDetails,
 * either at once or after detailsLoader has fetched the details for the offer's artwork. As the
 * user types, updateShareCount turns the input into shareCount and a summary line, reading the
 * pricePerShare and availableShares that bindDetails set. onClick checks the count, the terms
 * checkbox and the login state, asks for a password, and only then sends the purchase through
 * purchaseRequester.
 */
package com.ixsavio.epsilonartshare.activity.artshare;

import android.annotation.SuppressLint;
import android.content.Intent;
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
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.StringRes;

import com.ixsavio.banner.text.StringUtils;
import com.ixsavio.banner.util.ToastUtils;
import com.ixsavio.epsilonartshare.R;
import com.ixsavio.epsilonartshare.dialog2.LoadingDialog;
import com.ixsavio.epsilonartshare.util.DialogManager;
import com.ixsavio.epsilonartshare.util.TextFormatter;
import com.ixsavio.epsilonartshare.util.UserPrefs;
import com.ixsavio.epsilonartshare.base.BaseToolbarScrollActivity;
import com.ixsavio.epsilonartshare.common.glide.ImageLoader;
import com.ixsavio.epsilonartshare.common.widget.DecimalInputFilter;
import com.ixsavio.epsilonartshare.callback.LoadCallback;
import com.ixsavio.epsilonartshare.request.ArtworkPresenter;
import com.ixsavio.epsilonartshare.request.SharesPresenter;
import com.ixsavio.epsilonartshare.result.ArtworkDetailsResult;
import com.ixsavio.epsilonartshare.result.EventArt;
import com.ixsavio.epsilonartshare.result.OffersResult;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class BuyInterestsActivity extends BaseToolbarScrollActivity implements View.OnClickListener {
	private SharesPresenter<String> purchaseRequester;
	private ArtworkPresenter<ArtworkDetailsResult> detailsLoader;
	private ArtworkDetailsResult artworkDetails;
	private OffersResult offersResult;
	private TextView nameText;
	private ImageView picImage;
	private TextView refNoText;
	private TextView introText;
	private TextView descText;
	private LinearLayout label1Layout;
	private LinearLayout label2Layout;
	private LinearLayout label3Layout;
	private TextView label1Text;
	private TextView label2Text;
	private TextView label3Text;
	private TextView value1Text;
	private TextView value2Text;
	private TextView value3Text;
	private TextView info1Text;
	private TextView info2Text;
	private TextView info3Text;
	private TextView info5Text;
	private LinearLayout interestsLayout;
	private EditText interestsEdit;
	private Button continueButton;
	private CheckBox agreeCheckBox;
	private TextView agreeText;
	/**
	 * Price of one share. For new shares it is the lot's cost price divided by its total shares;
	 * for an offer it is the offer's unit price. updateShareCount divides it by 100 before using
	 * it against the typed amount.
	 */
	private float pricePerShare;
	/**
	 * For new shares this counts the shares that are neither held nor awaiting payment, and it is
	 * only displayed. For an offer it is the lot's total shares and serves as the base for the
	 * ownership percentage.
	 */
	private long availableShares;
	private LinearLayout walletLayout;
	private TextView walletText;

	/**
	 * 购买类型,0 新份额；1 其他人卖份额
	 */
	private int buyType;
	/**
	 * Shares to buy. It stays 0 until a valid number is entered, and onClick refuses to submit
	 * while it is not positive.
	 */
	private long shareCount = 0;
	/**
	 * Stays 0 for a new-share purchase, because onClick only overwrites it when an offer was
	 * passed in.
	 */
	private int offerId = 0;
	/**
	 * Set in onClick just before the purchase request, and also sent in the event posted by the
	 * purchase callback's single-argument onFailure.
	 */
	private int artworkId = 0;

	@Override
	protected void onPreInflate() {
		// Purchase callback. The two-argument onFailure shows the message and dismisses the
		// loading dialogs. The single-argument onFailure returns result 1 to the caller, posts an
		// EventArt with code 10 for this artwork and closes the screen.
		purchaseRequester = new SharesPresenter<>(new LoadCallback() {
			@Override
			public void onComplete() {
				LoadingDialog.showSpinLoading();
			}

			@Override
			public void onSuccess(Object obj) {
				handleSuccess((String) obj);
			}

			public void handleSuccess(String data) {

			}

			@Override
			public void onFailure(String msg) {
				Intent i = new Intent();
				i.putExtra("result", 1);
				setResult(1, i);
				EventBus.getDefault().post(new EventArt(10, artworkId));
				finish();
			}

			@Override
			public void onFailure(String msg, String code) {
				ToastUtils.show(msg);
				LoadingDialog.dismissAll();
			}
		});

		// Used only when buying from another user. On success it stores the details and runs
		// bindDetails, so the views are filled only after the request returns.
		detailsLoader = new ArtworkPresenter<>(new LoadCallback<ArtworkDetailsResult>() {
			@Override
			public void onComplete() {
				LoadingDialog.showSpinLoading();
			}

			@Override
			public void onSuccess(ArtworkDetailsResult obj) {
				artworkDetails = obj;
				bindDetails();
			}

			@Override
			public void onFailure(String msg) {

			}

			@Override
			public void onFailure(String msg, String code) {
				ToastUtils.show(msg);
			}
		});
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_buy_interests;
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		// The type defaults to 0 (new shares) when the extra is missing. In that case the offer
		// extra may be absent, which leaves offersResult null and makes onClick fall back to the
		// artwork's own id.
		buyType = getIntent().getIntExtra("buyInterestsType", 0);
		artworkDetails = (ArtworkDetailsResult) getIntent().getSerializableExtra("artworkDetails");
		offersResult = (OffersResult) getIntent().getSerializableExtra("OffersResult");
		initLeftBack();
		if (buyType == 0) {
			setTitleResId(R.string.invest_in_this_lot);
			// bindViews must run before initViews and bindDetails, because both use the view
			// fields it sets.
			bindViews();
			initViews();
			bindDetails();
		} else {
			setTitleResId(R.string.buy_interests_from_another_user);
			bindViews();
			initViews();
			// Only the offer is known here, so the details are fetched by the offer's artwork id
			// and bound in detailsLoader's onSuccess.
			detailsLoader.loadArtDetail(UserPrefs.getUserId(), offersResult.getArtworkId());
		}
	}

	protected void initViews() {
		// The length cap of 15 keeps any all-digit input within a long for Long.valueOf. Values
		// above the int range still make Integer.valueOf throw in the offer branch of
		// updateShareCount.
		interestsEdit.setFilters(new InputFilter[] {new DecimalInputFilter(), new InputFilter.LengthFilter(15)});
		interestsEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Recomputes shareCount and the summary after every edit, including deletions down
				// to an empty field.
				updateShareCount(s);
			}
		});
	}

	private void bindViews() {
		nameText = findViewById(R.id.tv_name);
		picImage = findViewById(R.id.img_pic);
		refNoText = findViewById(R.id.tv_ref_no);
		introText = findViewById(R.id.tv_intro);
		descText = findViewById(R.id.tv_desc_info);
		label1Layout = findViewById(R.id.layout_label_1);
		label2Layout = findViewById(R.id.layout_label_2);
		label3Layout = findViewById(R.id.layout_label_3);
		label1Text = findViewById(R.id.tv_label_1);
		label2Text = findViewById(R.id.tv_label_2);
		label3Text = findViewById(R.id.tv_label_3);
		value1Text = findViewById(R.id.tv_value_1);
		value2Text = findViewById(R.id.tv_value_2);
		value3Text = findViewById(R.id.tv_value_3);
		info1Text = findViewById(R.id.tv_info_1);
		info2Text = findViewById(R.id.tv_info_2);
		info3Text = findViewById(R.id.tv_info_3);
		TextView info4 = findViewById(R.id.tv_info_4);
		info5Text = findViewById(R.id.tv_info_5);
		interestsLayout = findViewById(R.id.layout_edit_interests);
		interestsEdit = findViewById(R.id.edit_interests);
		interestsEdit.setOnClickListener(this);
		continueButton = findViewById(R.id.btn_continue);
		continueButton.setOnClickListener(this);
		agreeCheckBox = findViewById(R.id.radioButton);
		agreeText = findViewById(R.id.tv_agree);

		continueButton.setText(getString(R.string.invest));

		walletLayout = findViewById(R.id.lin_wallet);
		walletText = findViewById(R.id.tv_user_wallet);

	}

	/**
	 * Fills the views from the artwork details and, when buying from another user, the offer.
	 */
	@SuppressLint("StringFormatMatches")
	private void bindDetails() {
		nameText.setText(TextFormatter.artistLine(artworkDetails));
		introText.setText(TextFormatter.artistLine(artworkDetails));
		// The image URLs arrive in one string. Only the first parsed URL is shown, and nothing is
		// loaded when the list is empty.
		List<String> imageUrls = StringUtils.parseStrings(artworkDetails.getImgUrl());
		if (imageUrls.size() > 0) {
			ImageLoader.load(this, imageUrls.get(0), picImage);
		}
		refNoText.setText(getString(R.string.lot_reference_2, artworkDetails.getReferenceNo()));
		descText.setText(TextFormatter.describeArtwork(artworkDetails));
		// Html.fromHtml with a mode flag exists only from API 24, so older versions use the
		// one-argument form; the same split recurs below.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			agreeText.setText(Html.fromHtml(
					getString(R.string.agree_to) + " <u>" + getString(R.string.interest_purchase_terms_and_conditions) + "</u>",
					Html.FROM_HTML_MODE_LEGACY));
		} else {
			agreeText.setText(Html.fromHtml(
					getString(R.string.agree_to) + " <u>" + getString(R.string.interest_purchase_terms_and_conditions) + "</u>"));
		}

		String agreementText = agreeText.getText().toString().trim();
		TextFormatter.setLinkText(this, agreeText, agreementText, 2);

		if (buyType == 0) {
			// Example: 1000 total shares, 300 held and 50 awaiting payment leave 650 available.
			availableShares = artworkDetails.getTotalShares() - artworkDetails.getHoldShares() - artworkDetails.getWaitPayShares();
			// Float division keeps the fraction. A cost price of 2500000 over 1000 shares gives
			// 2500.0 per share, which is shown truncated to a long.
			pricePerShare = (float) artworkDetails.getCostPrice() / (float) artworkDetails.getTotalShares();
			showText(info1Text, getString(R.string.remaining_interests_available, TextFormatter.formatLongGrouped(availableShares)));
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
				info2Text.setText(Html.fromHtml(
						"<b>" + getString(R.string.price_per_interest_2, TextFormatter.formatCurrency((long) pricePerShare)) + "</b>",
						Html.FROM_HTML_MODE_LEGACY));
			} else {
				info2Text.setText(Html.fromHtml("<b>" + getString(R.string.price_per_interest_2, TextFormatter.formatCurrency((long) pricePerShare)) + "</b>"));
			}
			info2Text.setVisibility(View.VISIBLE);
			info3Text.setTextColor(getResources().getColor(R.color.app_font_02));
			showTextRes(info3Text, R.string.after_you_click_Invest_you_will_be_invited);
		} else {
			// Example: buying 50 shares of a 1000-share lot is shown as 50 / 1000 = 0.05
			// ownership.
			availableShares = artworkDetails.getTotalShares();
			pricePerShare = (float) offersResult.getUnitPrice();
			// Type 1 offers must be bought whole. The count is fixed to the offer total and the
			// input row is hidden.
			if (offersResult.getType() == 1) {
				label1Text.setText(R.string.interests_available_for_this_offer_2);
				label2Text.setText(R.string.price_per_interest);
				label3Text.setText(R.string.total_amount);
				value1Text.setText(String.valueOf(offersResult.getTotal()));
				value2Text.setText(TextFormatter.formatCurrency(offersResult.getUnitPrice()));
				value3Text.setText(TextFormatter.formatCurrency(offersResult.getUnitPrice() * offersResult.getTotal()));
				label1Layout.setVisibility(View.VISIBLE);
				label2Layout.setVisibility(View.VISIBLE);
				label3Layout.setVisibility(View.VISIBLE);
				showTextRes(info1Text, R.string.this_offer_is_to_purchase_all);
				showTextRes(info2Text, R.string.it_is_not_possible_to_purchase_only_part_of);
				shareCount = offersResult.getTotal();
				interestsLayout.setVisibility(View.GONE);
				interestsEdit.setFocusable(false);
				interestsEdit.setCursorVisible(false);
				String sum = "";
				// For language codes 1 and 2, the share count and the total times 100 swap places
				// as the second and third format arguments compared with other languages.
				if (UserPrefs.getLanguage() == 1 || UserPrefs.getLanguage() == 2) {
					// The (long) cast applies to getTotal() before the multiplication, so the
					// product is computed in long.
					sum = getString(R.string.you_are_investing_2, TextFormatter.formatCurrency(
							(long) offersResult.getTotal() * offersResult.getUnitPrice()),
							TextFormatter.formatCurrency((long) offersResult.getTotal() * 100),
							String.valueOf(offersResult.getTotal()),
							TextFormatter.formatPercentValue((float) offersResult.getTotal() / availableShares));

				} else {
					sum = getString(R.string.you_are_investing_2, TextFormatter.formatCurrency(
							(long) offersResult.getTotal() * offersResult.getUnitPrice()),
							String.valueOf(offersResult.getTotal()),
							TextFormatter.formatCurrency((long) offersResult.getTotal() * 100),
							TextFormatter.formatPercentValue((float) offersResult.getTotal() / availableShares));
				}
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
					info5Text.setText(Html.fromHtml("<b>" + sum + "</b>",
							Html.FROM_HTML_MODE_LEGACY));
				} else {
					info5Text.setText(Html.fromHtml("<b>" + sum + "</b>"));
				}
				info5Text.setVisibility(View.VISIBLE);
			} else {
				String offerText = getString(R.string.interests_available_for_this_offer, String.valueOf(offersResult.getTotal()));
				offerText += "\n" + getString(R.string.price_per_interest_2, TextFormatter.formatCurrency(offersResult.getUnitPrice()));
				showText(info2Text, offerText);
				info3Text.setTextColor(getResources().getColor(R.color.app_font_02));
				showTextRes(info3Text, R.string.users_can_set_any_price_they);
				interestsEdit.setHint(R.string.number_of_interests_you_want_to_purchase);
			}
		}
		// The wallet row is shown only for a positive balance. Languages 1 and 2 pass the balance
		// to the format string twice, others once.
		if (UserPrefs.getWallet() > 0) {
			walletLayout.setVisibility(View.VISIBLE);
			String userBalance = TextFormatter.formatCurrency(UserPrefs.getWallet());
			String orderBal = "";
			if (UserPrefs.getLanguage() == 2 || UserPrefs.getLanguage() == 1) {
				orderBal = String.format(getString(R.string.your_available_wallet), userBalance, userBalance);
			} else {
				orderBal = String.format(getString(R.string.your_available_wallet), userBalance);
			}
			walletText.setText(orderBal);
		} else {
			walletLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_continue:
				// A count of 0 covers both an empty field and an amount smaller than one share's
				// price.
				if (shareCount <= 0) {
					ToastUtils.show(getString(R.string.sell_shares_min_number));
					return;
				}
				// For an offer, the count may not exceed the offer's total.
				if (buyType != 0 && shareCount > offersResult.getTotal()) {
					ToastUtils.show(getString(R.string.this_is_more_than));
					return;
				}
				if (agreeCheckBox.isChecked()) {
					if (checkLoginState()) {
						// The ids are picked only after the password is entered. With no offer,
						// offerId stays 0 and the artwork id comes from the details.
						DialogManager.showInputPassword(this, password -> {
							if (offersResult != null) {
								offerId = offersResult.getId();
								artworkId = offersResult.getArtworkId();
							} else {
								artworkId = artworkDetails.getId();
							}
							purchaseRequester.buyShares(UserPrefs.getUserId(), offerId, artworkId, shareCount);
						});
					}
				} else {
					ToastUtils.show(getString(R.string.need_agree_terms));
				}
				break;
			default:
				break;
		}
	}

	@SuppressLint("StringFormatMatches")
	private void updateShareCount(CharSequence s) {
		try {
			if (!TextUtils.isEmpty(s)) {
				String sum = "";
				if (buyType == 0) {
					// For new shares the field holds an amount of money, not a count. A decimal
					// point makes Long.valueOf throw, and the catch below then leaves shareCount
					// and the summary at their previous values.
					long amount = Long.valueOf(s.toString());
					// The zero price is replaced with 1 in the field itself, so it also stays 1
					// for later edits.
					if (pricePerShare == 0) {
						pricePerShare = 1;
					}
					// The price is divided by 100 and truncated, and any price under 100 gives 0,
					// which is raised to 1. Example: a price of 25000 gives 250, so typing 1000
					// buys 1000 / 250 = 4 shares, with integer division dropping any remainder.
					// The amount is then passed to formatCurrency as 1000 * 100.
					long unitPrice = (long) (pricePerShare / 100);
					if (unitPrice == 0) {
						unitPrice = 1;
					}
					shareCount = amount / unitPrice;
					sum = getString(R.string.you_are_investing, TextFormatter.formatCurrency(amount * 100), String.valueOf(shareCount),
							TextFormatter.formatPercentValue((float) shareCount / artworkDetails.getTotalShares()));
				} else {
					// For an offer the field holds a share count. Type 1 offers leave sum empty,
					// so info5Text is shown blank.
					shareCount = Integer.valueOf(s.toString());
					if (offersResult.getType() != 1) {
						if (UserPrefs.getLanguage() == 1 || UserPrefs.getLanguage() == 2) {
							// shareCount * pricePerShare is multiplied in float before it is
							// truncated. The percentage uses availableShares, which is the lot's
							// total shares here.
							sum = getString(R.string.you_are_investing_2, TextFormatter.formatCurrency((long) (shareCount * pricePerShare)),
									TextFormatter.formatCurrency((long) shareCount * 100), String.valueOf(shareCount),
									TextFormatter.formatPercentValue((float) shareCount / availableShares));

						} else {
							sum = getString(R.string.you_are_investing_2, TextFormatter.formatCurrency((long) (shareCount * pricePerShare)), String.valueOf(shareCount),
									TextFormatter.formatCurrency((long) shareCount * 100),
									TextFormatter.formatPercentValue((float) shareCount / availableShares));
						}
					}
				}
				showText(info5Text, sum);
			} else {

				// INVISIBLE keeps the summary's space in the layout. Resetting shareCount to 0
				// makes onClick reject the empty field.
				info5Text.setVisibility(View.INVISIBLE);
				shareCount = 0;
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
	}

	private void showTextRes(TextView textView, @StringRes int resId) {
		textView.setVisibility(View.VISIBLE);
		textView.setText(resId);
	}

	/**
	 * A null text is shown as empty, and the view is made visible either way.
	 */
	private void showText(TextView textView, String text) {
		textView.setVisibility(View.VISIBLE);
		if (text != null) {
			textView.setText(text);
		} else {
			textView.setText("");
		}
	}

	@Override
	protected void onDestroy() {
		// The password dialog is closed here because it sits over this activity and its callback
		// sends the purchase request. The presenter references are dropped afterwards.
		DialogManager.dismissInputPassword();
		if (detailsLoader != null) {
			detailsLoader = null;
		}
		if (purchaseRequester != null) {
			purchaseRequester = null;
		}
		DialogManager.dismissInputPassword();
		super.onDestroy();
	}
}
