package com.stripe.android.model;

import androidx.annotation.Nullable;

import org.json.JSONObject;

// Stand-in for the Stripe Android library (com.stripe.android): only the members this app calls.
// Billing is not rebuilt here: the customer has no card and every new card is declined.
// One of a customer's payment methods; here always a Source.
public class CustomerSource {
    private final Source source;

    private CustomerSource(Source source) {
        this.source = source;
    }

    @Nullable
    public static CustomerSource fromJson(@Nullable JSONObject jsonObject) {
        Source source = Source.fromJson(jsonObject);
        return source == null ? null : new CustomerSource(source);
    }

    @Nullable
    public String getId() {
        return source.getId();
    }

    public String getSourceType() {
        return source.getType();
    }

    @Nullable
    public Card asCard() {
        return null;
    }

    @Nullable
    public Source asSource() {
        return source;
    }

    public JSONObject toJson() {
        return source.toJson();
    }
}
