/*
 * Drives the interests screens of an art-share app through Robolectric for the logged-in user 1,
 * and checks what the backend stores afterwards. Each test resets the backend and preferences,
 * logs in through the real login screen, and reaches a screen by tapping a button on a lot's
 * detail screen or a row of the My ArtShare tab. Screen flow goes through openStartedActivity and
 * back(), which returns a finished screen's result to the screen that started it. Store state is
 * read with direct GET calls that carry the session token saved at login and unwrap the answer's
 * "data" member.
 */
package com.ixsavio.epsilonartshare;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioGroup;
import android.widget.SearchView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ixsavio.banner.util.SpUtils;
import com.ixsavio.epsilonartshare.activity.MainActivity;
import com.ixsavio.epsilonartshare.activity.account.LoginActivity;
import com.ixsavio.epsilonartshare.activity.artshare.ArtDetailActivity;
import com.ixsavio.epsilonartshare.dialog.SelectLotConfirmDialog;
import com.ixsavio.epsilonartshare.util.UserPrefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static com.ixsavio.epsilonartshare.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Buying, offering, selling and reallocating interests, as Alice, against the replacement. */
@RunWith(RobolectricTestRunner.class)
public class InterestsTest {
    /**
     * Session token from the UI login in setUp; get() sends it with every direct store query. It
     * is refreshed before each test because the backend is reset.
     */
    private String token;

    @Before
    public void setUp() {
        // Must run before login, so the login meets freshly seeded data and every test starts from
        // the same holdings and wallet.
        resetBackendAndPreferences();
        token = login();
    }

    @After
    public void tearDown() {
        // Destroys the screens a test opened so they do not outlive it into the next test.
        destroyOpenedActivities();
    }

    @Test
    public void buyNewInterests() throws Exception {  // Harbour at Dusk, 100 USD an interest; Alice holds 150
        // Lot 1's detail screen is opened, and the test waits until its details and the buy button
        // are shown before the button is tapped.
        Activity buy = fromLot(1, R.id.btn_buy_share, "BuyInterestsActivity");
        assertTrue(screen(buy).contains("Invest in this lot\n"));
        assertTrue(screen(buy).contains("Your available wallet balance: 2,500 USD"));
        // The field takes USD, not interests: 500 USD at 100 USD an interest gives 500 / 100 = 5
        // interests, as the next line expects.
        type(buy, R.id.edit_interests, "500");  // an amount in USD
        assertTrue(screen(buy).contains("You are investing 500 USD for 5 interests"));
        buy.findViewById(R.id.btn_continue).performClick();
        // With the terms box unticked, continue only shows this toast and opens no password
        // dialog.
        assertEquals("Please agree to the terms and conditions.", toast());
        tick(buy).findViewById(R.id.btn_continue).performClick();
        // A null answer means the password dialog closed, so the password was accepted.
        assertNull(pin());
        waitFor(buy::isFinishing);
        // Holdings after the purchase: 150 held before + 5 bought = 155.
        assertEquals(155, details(1).get("myShares").getAsInt());
        // The store keeps money in cents: 2,500 USD available − 500 USD paid = 2,000 USD, that is
        // 200000.
        assertEquals(200000, get("/epsilon/hold/income?userId=1").getAsJsonObject().get("wallet").getAsLong());  // paid from it
    }

    @Test
    public void buyInterestsOfferedByAnotherUser() throws Exception {  // Bruno offers 40 at 110 USD
        Activity offers = fromLot(1, R.id.btn_view_offers, "OffersActivity");
        // The offers list loads asynchronously, so the test polls the screen text rather than
        // reading it once.
        waitFor(() -> screen(offers).contains("40 interests\n110 USD"));
        row(offers, "40 interests").findViewById(R.id.btn_buy).performClick();
        Activity buy = openStartedActivity(offers, "BuyInterestsActivity");
        waitFor(() -> screen(buy).contains("Interests available for this offer: 40"));
        // 50 is more than the 40 interests on offer, so the screen rejects it with a toast before
        // asking for the password.
        tick(type(buy, R.id.edit_interests, "50")).findViewById(R.id.btn_continue).performClick();
        assertEquals("This is more than the interests available.", toast());
        type(buy, R.id.edit_interests, "10").findViewById(R.id.btn_continue).performClick();
        assertNull(pin());
        waitFor(buy::isFinishing);
        // 150 held + 10 bought from the offer = 160.
        assertEquals(160, details(1).get("myShares").getAsInt());
        // 10 interests × 110 USD = 1,100 USD; 2,500 − 1,100 = 1,400 USD, that is 140000 cents.
        assertEquals(140000, get("/epsilon/hold/income?userId=1").getAsJsonObject().get("wallet").getAsLong());
        // Passing the buy screen's result back makes the offers list reload, which now shows 40 −
        // 10 = 30 interests left.
        back(offers, buy);
        waitFor(() -> screen(offers).contains("30 interests\n110 USD"));
    }

    @Test
    public void sellInterests() throws Exception {  // Alice holds 150 of Harbour at Dusk
        Activity sell = fromLot(1, R.id.btn_sell, "SellInterestsActivity");
        // 151 is one more than the 150 held, so the screen shows a toast and clears the field, as
        // the next line checks.
        type(sell, R.id.edit_shares, "151");
        assertEquals("You can sell at most 150", toast());
        assertEquals("", ((TextView) sell.findViewById(R.id.edit_shares)).getText().toString());
        // The price is typed before the share count, because type() returns the activity so calls
        // can be chained.
        type(type(sell, R.id.edit_price, "120"), R.id.edit_shares, "20");
        ((RadioGroup) sell.findViewById(R.id.btn_method)).check(R.id.btn_method1);  // sell individually
        tick(sell).findViewById(R.id.btn_continue).performClick();
        assertNull(pin());
        waitFor(sell::isFinishing);
        // myDeals() lists the user's sale offers, and this test has created exactly one.
        JsonObject deal = myDeals().get(0).getAsJsonObject();  // the newest first
        // unitPrice is in cents: 120 USD becomes 12000; total is the number of interests offered.
        assertEquals("[1, 20, 12000, 2]", List.of(deal.get("artworkId").getAsInt(), deal.get("total").getAsInt(),
                deal.get("unitPrice").getAsInt(), deal.get("type").getAsInt()).toString());
    }

    @Test
    public void modifyAndWithdrawMyInterestsForSale() throws Exception {  // 50 of Blue Orchard at 125 USD
        Activity main = openActivity(MainActivity.class, new Intent()).get();
        ((RadioGroup) main.findViewById(R.id.rg_tab)).getChildAt(3).performClick();  // My ArtShare
        // Tapping a row of the My ArtShare tab starts the list of the user's interests for sale.
        row(main, "My interests for sale").performClick();
        Activity list = openStartedActivity(main, "MyInterestsForSaleActivity");
        waitFor(() -> screen(list).contains("Henri Vasseur"));
        assertTrue(screen(list), screen(list).contains("50 interests\n125 USD per interest"));
        row(list, "Henri Vasseur").findViewById(R.id.btn_modify).performClick();
        Activity modify = openStartedActivity(list, "ModifyInterestsActivity");
        assertEquals("50", ((TextView) modify.findViewById(R.id.edit_shares)).getText().toString());
        // The share count drops from 50 to 40 and the price becomes 130.01, which checks that
        // cents survive the round trip.
        tick(type(type(modify, R.id.edit_shares, "40"), R.id.edit_price, "130.01")).findViewById(R.id.btn_continue).performClick();  // a price with cents
        assertNull(pin());
        waitFor(modify::isFinishing);
        // Returning the modify screen's result makes the list reload and show the new count and
        // price.
        back(list, modify);
        waitFor(() -> screen(list).contains("40 interests\n130.01 USD per interest"));
        row(list, "Henri Vasseur").findViewById(R.id.btn_modify).performClick();
        Activity withdraw = openStartedActivity(list, "ModifyInterestsActivity");
        withdraw.findViewById(R.id.btn_right_img).performClick();  // delete
        // android.R.id.button1 is the dialog's positive button.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();  // Confirm
        assertNull(pin());
        waitFor(withdraw::isFinishing);
        back(list, withdraw);
        waitFor(() -> screen(list).contains("You have no interests for sale."));
        // Withdrawing the only offer leaves the store with no deals for this user.
        assertEquals(0, myDeals().size());
    }

    @Test
    public void reallocateInterestsToAnotherLot() throws Exception {  // 29 of Harbour at Dusk (2,900 USD), for a fee
        Activity realloc = fromLot(1, R.id.btn_reallocate, "ReallocateInterestsActivity");
        // Ticking the terms and continuing with 29 interests shows the fee line, then the
        // lot-selection screen is started.
        tick(type(realloc, R.id.edit_shares, "29")).findViewById(R.id.btn_continue).performClick();
        // The fee works out to one cent per interest: 29 × 0.01 = 0.29 USD.
        assertTrue(screen(realloc).contains("Reallocation fee: 0.29 USD"));  // no free reallocation left: a cent an interest
        Activity select = openStartedActivity(realloc, "ReallocateSelectLotActivity");
        waitFor(() -> screen(select).contains("Tomasz Wierzbicki"));  // Silent Quarry, 100 USD an interest
        select.findViewById(R.id.tv_search).performClick();
        Activity search = openStartedActivity(select, "SearchActivity");
        ((SearchView) search.findViewById(R.id.sv_search)).setQuery("quarry", true);
        // The search screen's result filters the lot list, so only the lot matching "quarry" is
        // left.
        back(select, search);
        waitFor(() -> !screen(select).contains("Henri Vasseur"));  // the other lots are gone
        row(select, "Tomasz Wierzbicki").performClick();
        Dialog check = ShadowDialog.getLatestDialog();
        // (?s) lets .* run across line breaks, so the count and the fee may sit on different lines
        // of the dialog's text.
        assertTrue(texts(check.getWindow().getDecorView()).matches("(?s).*Interests reallocated: +29\n.*0.29 USD.*"));
        check.findViewById(R.id.btn_confirm).performClick();
        assertNull(pin());
        waitFor(select::isFinishing);
        // Confirming finishes both the lot-selection screen and the reallocation screen that
        // started it.
        assertTrue(realloc.isFinishing());
        // The result dialog is looked up among all dialogs shown, not taken as the latest, and
        // must be a SelectLotConfirmDialog that is still showing.
        Dialog result = ShadowDialog.getShownDialogs().stream()
                .filter(d -> d instanceof SelectLotConfirmDialog && d.isShowing()).findFirst().get();
        assertTrue(texts(result.getWindow().getDecorView()).contains("Reallocation confirmation"));
        // Lot 1 keeps 150 − 29 = 121 interests and lot 3 receives the 29.
        assertEquals(121, details(1).get("myShares").getAsInt());
        assertEquals(29, details(3).get("myShares").getAsInt());
        // handFee is in cents: 29 = 0.29 USD, the fee the confirmation showed.
        assertEquals(29, get("/epsilon/realls/record?page=1&limit=6").getAsJsonArray().get(0).getAsJsonObject().get("handFee").getAsInt());  // charged as shown
    }

    // ---- helpers

    /** Opens an interests lot's detail screen, once loaded, and the screen one of its buttons starts. */
    private Activity fromLot(int artworkId, int button, String expected) throws Exception {
        // The lot id travels in the "artworkId" extra that the detail screen reads.
        Activity detail = openActivity(ArtDetailActivity.class, new Intent().putExtra("artworkId", artworkId)).get();
        // The test waits for the target button to be visible as well as for the details, because
        // which buttons show depends on the loaded lot.
        waitFor(() -> screen(detail).contains("Lot reference") && detail.findViewById(button).getVisibility() == View.VISIBLE);
        detail.findViewById(button).performClick();
        return openStartedActivity(detail, expected);
    }

    /**
     * Returns the activity so calls can be chained, for example tick(type(...)).
     */
    private static Activity type(Activity a, int id, String text) { ((TextView) a.findViewById(id)).setText(text); return a; }
    /** Ticks the terms box. */
    private static Activity tick(Activity a) { ((CompoundButton) a.findViewById(R.id.radioButton)).setChecked(true); return a; }

    /** Types Alice's password into the password dialog; the toast while it stays open, or null when it closes. */
    private static String pin() {
        // The main looper is drained first so the password dialog opened by the last tap is
        // showing before it is fetched.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Earlier toasts are cleared, so any toast found afterwards comes from this password
        // entry.
        ShadowToast.reset();
        typeDigits(dialog.findViewById(R.id.dialog_password), "246810");
        waitFor(() -> ShadowToast.getLatestToast() != null || !dialog.isShowing());
        // A dialog still open means the password was refused, so its toast text is returned; a
        // closed dialog returns null.
        return dialog.isShowing() ? ShadowToast.getTextOfLatestToast() : null;
    }

    /**
     * The looper is drained first, so a toast posted by the click just made is counted.
     */
    private static String toast() { shadowOf(Looper.getMainLooper()).idle(); return ShadowToast.getTextOfLatestToast(); }

    /** Hands a finished screen's result back to the screen that started it for a result. */
    private static void back(Activity to, Activity from) {
        // Takes the next start-for-result recorded on the starting screen, so each call matches
        // one earlier startActivityForResult, in order.
        shadowOf(to).receiveResult(shadowOf(to).getNextStartedActivityForResult().intent,
                shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }

    // ---- the store, as the replacement shows it to Alice

    private JsonObject details(int id) { return get("/epsilon/artworks/details?userId=1&artworkId=" + id).getAsJsonObject(); }
    private JsonArray myDeals() { return get("/epsilon/deal?userId=1&page=1&limit=6").getAsJsonArray(); }
    /**
     * Every answer is a JSON object whose "data" member holds the payload; callers then pick an
     * object or an array from it.
     */
    private JsonElement get(String path) { return new Gson().fromJson(call("GET", path, token, ""), JsonObject.class).get("data"); }

    /** Alice logs in on the app's login screen with her own password; her session's token. */
    private static String login() {
        // The login screen reads the country and dial code from these preferences, so the phone
        // number is taken as a +44 number.
        SpUtils.getDefault().putString("SP_COUNTRY", "United Kingdom");  // the country of the last login
        SpUtils.getDefault().putString("SP_COUNTRY_CODE", "+44");
        Activity login = openActivity(LoginActivity.class, new Intent()).get();
        type(login, R.id.edit_phone, "7700900123");
        type(login, R.id.edit_pwd, "246810").findViewById(R.id.btn_login).performClick();
        waitFor(login::isFinishing);
        // The token the login screen stored is returned for the direct store queries.
        return UserPrefs.getToken();
    }
}
