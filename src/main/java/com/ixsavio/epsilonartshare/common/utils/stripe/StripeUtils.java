package com.ixsavio.epsilonartshare.common.utils.stripe;

import com.stripe.android.CustomerSession;

/**
 * Stripe setup for the card screens.
 */
public class StripeUtils {

    /**
     * Starts the Stripe customer session that CardManageActivity and AddCardActivity use.
     */
    public static void initCustomerSession() {
        CustomerSession.initCustomerSession();
    }
}
