/*
 * Lists the customer's saved Stripe card sources and lets the user add and delete cards. In
 * selection mode (managerType 1) the user can also pick one card plus an entered code and return
 * both to the caller. initData reads the mode and, unless the proxy_delay extra is set, loads the
 * customer from the session cache or the network; createListFromCustomerSources then builds or
 * refreshes the adapter. A successful add-card result (request 700) makes refreshCustomer fetch
 * the customer again, and a lone card may then be made the default. Confirming sets the chosen
 * card as default and finishes; every session call except the delete in onRemove goes through
 * sessionDelegate when one is set.
 */
package com.ixsavio.epsilonartshare.activity.artshare;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsavio.banner.util.ToastUtils;
import com.ixsavio.epsilonartshare.R;
import com.ixsavio.epsilonartshare.dialog2.LoadingDialog;
import com.ixsavio.epsilonartshare.adapter.recyclerview.CustomMaskedCardAdapter;
import com.ixsavio.epsilonartshare.base.BaseToolbarActivity;
import com.ixsavio.epsilonartshare.common.utils.stripe.StripeUtils;
import com.ixsavio.epsilonartshare.common.view.PassordNewView;
import com.stripe.android.CustomerSession;
import com.stripe.android.StripeError;
import com.stripe.android.model.Customer;
import com.stripe.android.model.CustomerSource;
import com.stripe.android.model.Source;

import java.util.List;
import java.util.Objects;

public class CardManageActivity extends BaseToolbarActivity implements View.OnClickListener, CustomMaskedCardAdapter.CardRemoveListener {

  /**
   * When non-null, cache reads, retrieval, updates, default-source changes and usage tokens go
   * through this object instead of CustomerSession.getInstance().
   */
  private CustomerSessionDelegate sessionDelegate;

  private LinearLayout addCardLayout;

  private RecyclerView recyclerView;

  private TextView confirmButton;

  private Customer customer;

  private CustomMaskedCardAdapter cardAdapter;

  private LinearLayout passwordLayout;
  private PassordNewView passwordView;

  /**
   * 1 means selection mode, with the confirm button and password entry shown; any other value,
   * including the default 0, hides both.
   */
  private int managerType;

  /**
   * Snapshot of the customer's sources that onRemove uses to map a list position to a source id;
   * it is replaced each time the customer is reloaded.
   */
  private List<CustomerSource> customerSources;
  private boolean paymentSessionActive;
  /**
   * Makes sure only one adapter is ever built; later loads just swap its source list.
   */
  private boolean adapterCreated;
  /**
   * Set only when the entry view holds text of its full length; while it is empty, onClick treats
   * the code as missing.
   */
  private String passwordCode = "";

  /**
   * Returns early while no customer has been loaded. The first call builds the adapter and layout
   * manager; later calls hand the new source list to the same adapter.
   */
  private void createListFromCustomerSources() {
    if (customer == null) {
      return;
    }

    List<CustomerSource> customerSourceList = customer.getSources();
    customerSources = customerSourceList;
    if (!adapterCreated) {
      cardAdapter = new CustomMaskedCardAdapter(this, customerSourceList, managerType, this);
      recyclerView.setHasFixedSize(false);
      recyclerView.setLayoutManager(new LinearLayoutManager(this));
      recyclerView.setAdapter(cardAdapter);
      adapterCreated = true;
    } else {
      cardAdapter.setCustomerSourceList(customerSourceList);
    }
    String defaultSourceId = customer.getDefaultSource();
    // Preselects the customer's default card so that selection mode opens with it chosen; with no
    // default, no card is preselected.
    if (defaultSourceId != null && !TextUtils.isEmpty(defaultSourceId)) {
      cardAdapter.setSelectedSource(defaultSourceId);
    }
    cardAdapter.notifyDataSetChanged();
    LoadingDialog.dismissAll();
    // In selection mode the password row is shown only if the adapter has a selected source after
    // loading.
    if (managerType == 1) {
      if (cardAdapter != null && cardAdapter.getSelectedSource() != null) {
        passwordLayout.setVisibility(View.VISIBLE);
        confirmButton.setVisibility(View.VISIBLE);
      } else {
        passwordLayout.setVisibility(View.GONE);
      }
    }
  }

  /**
   * Looks the id up among the current customer's sources. If no source matches, the caller gets
   * RESULT_CANCELED with no data. Otherwise the source goes out as JSON under selected_payment,
   * with the entered code under PASSWORD_CODE.
   */
  private void finishWithSelection(String selectedSourceId) {
    CustomerSource customerSource = customer.getSourceById(selectedSourceId);
    if (customerSource != null) {
      Intent selectionIntent = new Intent();
      selectionIntent.putExtra("selected_payment", customerSource.toJson().toString()).putExtra("PASSWORD_CODE", passwordCode);
      setResult(Activity.RESULT_OK, selectionIntent);
    } else {
      setResult(Activity.RESULT_CANCELED);
    }

    LoadingDialog.dismissAll();
    finish();
  }

  private void getCustomerFromSession() {
    CustomerSession.CustomerRetrievalListener retrieveCallback = new CustomerSession.CustomerRetrievalListener() {
      @Override
      public void onCustomerRetrieved(@NonNull Customer customer) {
        CardManageActivity.this.customer = customer;
        createListFromCustomerSources();
      }

      @Override
      public void onError(int httpCode, @Nullable String errorMessage, @Nullable StripeError stripeError) {
        Log.d("CardManageActivity", "errorMessage: " + errorMessage);
        LoadingDialog.dismissAll();
      }
    };
    if (sessionDelegate == null) {
      CustomerSession.getInstance().retrieveCurrentCustomer(retrieveCallback);
    } else {
      sessionDelegate.retrieveCustomer(retrieveCallback);
    }
    // This runs as soon as the request is started, not when it completes, so the spinner closes
    // before the customer arrives; the callbacks dismiss it again.
    LoadingDialog.dismissAll();
  }

  /**
   * Asks the session for an updated customer after a card was added or deleted, and passes the
   * result to updateCustomerAndSetDefaultSourceIfNecessary.
   */
  private void refreshCustomer() {
    CustomerSession.CustomerRetrievalListener listener = new CustomerSession.CustomerRetrievalListener() {
      @Override
      public void onCustomerRetrieved(@NonNull Customer customer) {
        updateCustomerAndSetDefaultSourceIfNecessary(customer);
      }

      @Override
      public void onError(int httpCode, @Nullable String errorMessage, @Nullable StripeError stripeError) {
        Log.d("CardManageActivity", "errorMessage: " + errorMessage);
        LoadingDialog.dismissAll();
      }
    };
    if (sessionDelegate == null) {
      CustomerSession.getInstance().updateCurrentCustomer(listener);
    } else {
      sessionDelegate.updateCustomer(listener);
    }
  }

  /**
   * addProductUsageTokenIfValid is restricted to the library, hence the lint suppression. The
   * PaymentSession token is added only when the intent carried payment_session_active.
   */
  @SuppressLint("RestrictedApi")
  private void initLoggingTokens() {
    if (sessionDelegate == null) {
      if (paymentSessionActive) {
        CustomerSession.getInstance().addProductUsageTokenIfValid("PaymentSession");
      }
      CustomerSession.getInstance().addProductUsageTokenIfValid("PaymentMethodsActivity");
    } else {
      if (paymentSessionActive) {
        sessionDelegate.addProductUsageTokenIfValid("PaymentSession");
      }
      sessionDelegate.addProductUsageTokenIfValid("PaymentMethodsActivity");
    }
  }

  /**
   * Makes the adapter's selected card the customer's default, then finishes with the default that
   * the returned customer reports, so the result matches the server's state.
   */
  private void setSelectionAndFinish() {
    CustomerSource selection = cardAdapter.getSelectedSource();
    CustomerSession.CustomerRetrievalListener listener = new CustomerSession.CustomerRetrievalListener() {
      @Override
      public void onCustomerRetrieved(@NonNull Customer customer) {
        CardManageActivity.this.customer = customer;
        finishWithSelection(customer.getDefaultSource());
      }

      @Override
      public void onError(int httpCode, @Nullable String errorMessage, @Nullable StripeError stripeError) {
        Log.d("CardManageActivity", "errorMessage: " + errorMessage);
        LoadingDialog.dismissAll();
      }
    };
    if (selection != null && selection.getId() != null) {
      if (sessionDelegate == null) {
        CustomerSession.getInstance().setCustomerDefaultSource(this, selection.getId(), selection.getSourceType(), listener);
      } else {
        sessionDelegate.setDefaultSource(selection.getId(), selection.getSourceType(), listener);
      }
    }
  }

  /**
   * If the adapter is missing, it is first built from the stored customer; if no customer was ever
   * stored, the update is dropped. The passed customer then replaces the snapshot that onRemove
   * reads.
   */
  private void updateAdapterWithCustomer(@NonNull Customer customer) {
    if (cardAdapter == null) {
      createListFromCustomerSources();
      if (this.customer == null) {
        return;
      }
    }

    customerSources = customer.getSources();
    cardAdapter.updateCustomer(customer);
    LoadingDialog.dismissAll();
  }

  /**
   * Example: a customer with no default and exactly one card first gets that card set as default,
   * and the adapter is then updated from the customer that call returns. With two cards, or with a
   * default already set, the adapter is updated directly.
   */
  private void updateCustomerAndSetDefaultSourceIfNecessary(@NonNull Customer customer) {
    if (TextUtils.isEmpty(customer.getDefaultSource()) && customer.getSources().size() == 1) {
      CustomerSession.CustomerRetrievalListener listener = new CustomerSession.CustomerRetrievalListener() {
        @Override
        public void onCustomerRetrieved(@NonNull Customer customer) {
          CardManageActivity.this.updateAdapterWithCustomer(customer);
        }

        @Override
        public void onError(int httpCode, @Nullable String errorMessage, @Nullable StripeError stripeError) {
          LoadingDialog.dismissAll();
          Log.d("CardManageActivity", "errorMessage: " + errorMessage);
        }
      };

      CustomerSource source = customer.getSources().get(0);
      if (source != null && source.getId() != null) {
        if (sessionDelegate == null) {
          CustomerSession.getInstance().setCustomerDefaultSource(this, source.getId(), source.getSourceType(), listener);
        } else {
          sessionDelegate.setDefaultSource(source.getId(), source.getSourceType(), listener);
        }
      } else {
        updateAdapterWithCustomer(customer);
      }
    } else {
      updateAdapterWithCustomer(customer);
    }
  }

  /**
   * Uses the cached customer when there is one, so no network call is made; otherwise retrieval
   * starts. Any exception thrown while reading the cache or starting the retrieval is logged and
   * closes the spinner.
   */
  @VisibleForTesting
  public void initializeCustomerSourceData() {
    try {
      Customer cachedCustomer = null;
      if (sessionDelegate == null) {
        cachedCustomer = CustomerSession.getInstance().getCachedCustomer();
      } else {
        cachedCustomer = sessionDelegate.getCachedCustomer();
      }
      if (cachedCustomer == null) {
        getCustomerFromSession();
        return;
      }

      this.customer = cachedCustomer;
      createListFromCustomerSources();
    } catch (Exception e) {
      e.printStackTrace();
      LoadingDialog.dismissAll();
      Log.e("initializeCustomer", "initializeCustomerSourceData: "+e.getMessage()+"e++:"+e.getLocalizedMessage());
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only a successful return from the add-card screen triggers a reload; cancellations and other
    // request codes leave the list as it is.
    if (requestCode != 700 || resultCode != Activity.RESULT_OK) return;

    LoadingDialog.showSpinLoading();
    initLoggingTokens();
    refreshCustomer();
    // The password row is shown here before the refreshed customer arrives, whether or not a card
    // ends up selected.
    if (managerType == 1) {
      passwordLayout.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.btn_add_new_card: {
        StripeUtils.initCustomerSession();
        Intent addCardIntent = AddCardActivity.newIntent(this, false, true);
        if (paymentSessionActive) {
          addCardIntent.putExtra("payment_session_active", true);
        }
        startActivityForResult(addCardIntent, 700);
        break;
      }
      // The spinner is shown first and dismissed on each rejection. Example: with a card selected
      // and passwordCode "123", the too-short check rejects it; six or more characters go on to
      // setSelectionAndFinish.
      case R.id.btn_confirm_card:{
        LoadingDialog.showSpinLoading();
        if (cardAdapter == null || cardAdapter.getSelectedSource() == null) {
          ToastUtils.show(getString(R.string.please_add_credit_card));
          LoadingDialog.dismissAll();
        } else if (TextUtils.isEmpty(passwordCode)||passwordCode.length()<6) {
          ToastUtils.show(getString(R.string.please_enter_your));
          LoadingDialog.dismissAll();
        } else {
          setSelectionAndFinish();
        }
      }
      default:
        break;
    }
  }

  /**
   * managerType 1 opens the screen in selection mode; any other value opens card management.
   */
  @NonNull
  public static Intent newIntent(Context context, int managerType) {
    return new Intent(context, CardManageActivity.class).putExtra("card_manager_type", managerType);
  }

  @Override
  protected void initData(Bundle bundle) {
    initLeftBack();
    managerType = getIntent().getIntExtra("card_manager_type", 0);
    confirmButton = findViewById(R.id.btn_confirm_card);
    passwordView = findViewById(R.id.card_manager_password);
    passwordView.setSpace(0);
    passwordView.setdefaultColorColor(ContextCompat.getColor(this, R.color.app_font_03));
    passwordView.setcheckedColorColor(ContextCompat.getColor(this, R.color.app_font_01));
    passwordView.setRound(0);
    passwordView.setStrokeWidth(0);
    passwordLayout = findViewById(R.id.input_password_linear);
    if (managerType == 1) {
      setTitleResId(R.string.choose_credit_card);
      confirmButton.setVisibility(View.VISIBLE);
    } else {
      setTitleResId(R.string.my_card);
      confirmButton.setVisibility(View.GONE);
      passwordLayout.setVisibility(View.GONE);
    }
    addCardLayout = findViewById(R.id.btn_add_new_card);
    recyclerView = findViewById(R.id.card_list_recycler);
    confirmButton.setOnClickListener(this);
    addCardLayout.setOnClickListener(this);
    // passwordCode is updated only when the entry is full, so deleting digits afterwards leaves
    // the last full code in place.
    passwordView.setOnTextChangeListener(text -> {
      if (text.length() == passwordView.getTextLength()) {
        passwordCode = text;
      }
    });
    // When proxy_delay is true, initData does not load the customer and shows no spinner.
    if(!getIntent().getBooleanExtra("proxy_delay",false)){
      LoadingDialog.dismiss();
      LoadingDialog.showSpinLoading();
      initializeCustomerSourceData();
    }
    // This is read after the load has started, which is fine because only onClick and
    // initLoggingTokens consult it.
    paymentSessionActive = getIntent().hasExtra("payment_session_active");
  }

  /**
   * Returns without doing anything when the snapshot is empty, the position is beyond its size, or
   * the source has no id. The delete goes straight to CustomerSession, and on success the customer
   * is refreshed so that the list drops the card.
   */
  @Override
  public void onRemove(int position) {
    if (customerSources.size()==0){
      return;
    }
    if (customerSources.size()<position){
      return;
    }
    if (customerSources.get(position).getId() == null) {
      return;
    }
    LoadingDialog.showSpinLoading();
    CustomerSession.getInstance().deleteCustomerSource(this, Objects.requireNonNull(customerSources.get(position).getId()), new CustomerSession.SourceRetrievalListener() {
      @Override
      public void onSourceRetrieved(@NonNull Source source) {
        refreshCustomer();
        LoadingDialog.dismissAll();
      }

      @Override
      public void onError(int httpCode, @Nullable String errorMessage, @Nullable StripeError stripeError) {
        ToastUtils.show(getString(R.string.server_gateway_timeout));
        LoadingDialog.dismissAll();
      }

    });
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_my_credit_cards;
  }

  @Override
  protected void onPreInflate() {
  }

  /**
   * Covers the session calls this activity makes, so another implementation can stand in for the
   * CustomerSession singleton; deleting a source is not part of it.
   */
  interface CustomerSessionDelegate {
    @Nullable
    Customer getCachedCustomer();

    void updateCustomer(@NonNull CustomerSession.CustomerRetrievalListener listener);

    void setDefaultSource(@NonNull String sourceId, @NonNull String sourceType, @Nullable CustomerSession.CustomerRetrievalListener listener);

    void addProductUsageTokenIfValid(@NonNull String token);

    void retrieveCustomer(@NonNull CustomerSession.CustomerRetrievalListener listener);
  }
}
