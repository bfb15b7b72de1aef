package com.ixsavio.epsilonartshare.activity.artshare;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixsavio.epsilonartshare.base.BaseActivity;
import com.stripe.android.CustomerSession;
import com.stripe.android.StripeError;
import com.stripe.android.model.Source;

/**
 * Adds a card to the Stripe customer. Billing is not rebuilt, so the session declines the card:
 * the screen shows the decline and returns RESULT_CANCELED. An accepted card would return
 * RESULT_OK, which makes CardManageActivity reload the customer.
 */
public class AddCardActivity extends BaseActivity {

    /**
     * Card details are never taken here, so the postal-code field and whether the card joins the
     * customer change nothing.
     */
    @NonNull
    public static Intent newIntent(@NonNull Context context, boolean requirePostalField, boolean updatesCustomer) {
        return new Intent(context, AddCardActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView messageView = new TextView(this);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        messageView.setPadding(padding, padding, padding, padding);
        setContentView(messageView);
        setResult(Activity.RESULT_CANCELED);
        CustomerSession.getInstance().addCustomerSource(this, null, Source.CARD, new CustomerSession.SourceRetrievalListener() {
            @Override
            public void onSourceRetrieved(@NonNull Source source) {
                setResult(Activity.RESULT_OK);
                finish();
            }

            @Override
            public void onError(int httpCode, @Nullable String errorMessage, @Nullable StripeError stripeError) {
                messageView.setText(errorMessage);
                setResult(Activity.RESULT_CANCELED);
            }
        });
    }
}
