package com.stripe.android.model;

// Stand-in for the Stripe Android library (com.stripe.android): only the members this app calls.
// Billing is not rebuilt here: the customer has no card and every new card is declined.
// A customer's payment methods are all kept as Sources here, so a Card is only a type.
public class Card {
}
