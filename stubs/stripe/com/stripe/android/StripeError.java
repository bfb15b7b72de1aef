package com.stripe.android;

// Stand-in for the Stripe Android library (com.stripe.android): only the members this app calls.
// Billing is not rebuilt here: the customer has no card and every new card is declined.
// What Stripe says went wrong.
public class StripeError {
    public final String type;
    public final String message;
    public final String code;

    public StripeError(String type, String message, String code) {
        this.type = type;
        this.message = message;
        this.code = code;
    }
}
