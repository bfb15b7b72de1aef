package com.stripe.android;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.stripe.android.model.Customer;
import com.stripe.android.model.CustomerSource;
import com.stripe.android.model.Source;

import java.util.ArrayList;
import java.util.List;

// Stand-in for the Stripe Android library (com.stripe.android): only the members this app calls.
// Billing is not rebuilt here: the customer has no card and every new card is declined.
// The signed-in user's Stripe customer. It starts with no card, keeps the default-source and
// removal changes made to it, and declines every card added. Only a test may give it cards, through
// setCustomerForTest.
public class CustomerSession {
    private static final String DECLINED = "Your card was declined.";

    public interface CustomerRetrievalListener {
        void onCustomerRetrieved(@NonNull Customer customer);

        void onError(int httpCode, @Nullable String errorMessage, @Nullable StripeError stripeError);
    }

    public interface SourceRetrievalListener {
        void onSourceRetrieved(@NonNull Source source);

        void onError(int httpCode, @Nullable String errorMessage, @Nullable StripeError stripeError);
    }

    private static CustomerSession instance;

    private Customer customer = new Customer(null, null, new ArrayList<CustomerSource>());

    private CustomerSession() {
    }

    /** Starts a new session, whose customer has no card yet. */
    public static void initCustomerSession() {
        instance = new CustomerSession();
    }

    /** As in the library, the session must have been started first. */
    public static CustomerSession getInstance() {
        if (instance == null) {
            throw new IllegalStateException("Attempted to get instance of CustomerSession without initialization.");
        }
        return instance;
    }

    /** For tests only: gives the session this customer, e.g. one built with Customer.fromString. */
    @VisibleForTesting
    public static void setCustomerForTest(Customer customer) {
        if (instance == null) {
            initCustomerSession();
        }
        instance.customer = customer;
    }

    @Nullable
    public Customer getCachedCustomer() {
        return customer;
    }

    public void retrieveCurrentCustomer(@NonNull CustomerRetrievalListener listener) {
        listener.onCustomerRetrieved(customer);
    }

    public void updateCurrentCustomer(@NonNull CustomerRetrievalListener listener) {
        listener.onCustomerRetrieved(customer);
    }

    /** The library sends these tokens with its usage analytics; nothing here collects them. */
    public void addProductUsageTokenIfValid(@NonNull String token) {
    }

    public void setCustomerDefaultSource(@NonNull Context context, @NonNull String sourceId, @NonNull String sourceType,
                                         @Nullable CustomerRetrievalListener listener) {
        if (customer.getSourceById(sourceId) == null) {
            if (listener != null) {
                listener.onError(404, "No such source: " + sourceId, missing(sourceId));
            }
            return;
        }
        customer = new Customer(customer.getId(), sourceId, customer.getSources());
        if (listener != null) {
            listener.onCustomerRetrieved(customer);
        }
    }

    /** Removes the source from the customer; a removed default leaves the customer without one. */
    public void deleteCustomerSource(@NonNull Context context, @NonNull String sourceId, @Nullable SourceRetrievalListener listener) {
        CustomerSource source = customer.getSourceById(sourceId);
        if (source == null) {
            if (listener != null) {
                listener.onError(404, "No such source: " + sourceId, missing(sourceId));
            }
            return;
        }
        List<CustomerSource> rest = new ArrayList<>(customer.getSources());
        rest.remove(source);
        String defaultSource = sourceId.equals(customer.getDefaultSource()) ? null : customer.getDefaultSource();
        customer = new Customer(customer.getId(), defaultSource, rest);
        if (listener != null) {
            listener.onSourceRetrieved(source.asSource());
        }
    }

    /** Billing is not rebuilt: every card is declined and the customer is left unchanged. */
    public void addCustomerSource(@NonNull Context context, @Nullable String sourceId, @NonNull String sourceType,
                                  @Nullable SourceRetrievalListener listener) {
        if (listener != null) {
            listener.onError(402, DECLINED, new StripeError("card_error", DECLINED, "card_declined"));
        }
    }

    private static StripeError missing(String sourceId) {
        return new StripeError("invalid_request_error", "No such source: " + sourceId, "resource_missing");
    }
}
