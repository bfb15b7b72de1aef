/*
 * Tests buying a lot outright: paying a deposit with a card, bidding again once a deposit is paid,
 * paying the balance of a lot the user has won, and managing saved cards. Each test resets the
 * backend and logs user 1 in through the login API, so the UI starts already signed in. Card
 * payments go through the card screen with a Stripe customer that the test builds from JSON; pay()
 * gives the password, confirms, and returns the card screen's result to the screen that asked for
 * it. Afterwards the tests read the lot from the store through call(), where money is in cents.
 */
package com.ixsavio.epsilonartshare;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ixsavio.epsilonartshare.activity.MainActivity;
import com.ixsavio.epsilonartshare.activity.artshare.ArtDetailActivity;
import com.ixsavio.epsilonartshare.activity.artshare.ArtSaleOnlyDetailActivity;
import com.ixsavio.epsilonartshare.dialog.NotificationDialog;
import com.ixsavio.epsilonartshare.dialog2.LoadingDialog;
import com.ixsavio.epsilonartshare.result.UserResult;
import com.ixsavio.epsilonartshare.util.UserPrefs;
import com.stripe.android.CustomerSession;
import com.stripe.android.model.Customer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import static com.ixsavio.epsilonartshare.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Buying lots and paying for them, against the replacement and the Stripe stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LotsTest {
    /**
     * Static because login(), lot(int) and call() are static; it is set by login() before each
     * test.
     */
    private static String token;

    @Before
    public void setUp() {
        resetBackendAndPreferences();
        login();
    }

    @After
    public void tearDown() {  // spinners closed, screens destroyed: later tests neither hear them nor get their windows
        // Loading dialogs are dismissed before the screens are destroyed.
        LoadingDialog.dismissAll();
        destroyOpenedActivities();
    }

    @Test
    public void buyALotWithADeposit() throws Exception {  // a lot on sale: deposit, card, order
        Activity detail = lot(ArtSaleOnlyDetailActivity.class, 16);
        Activity buy = openStartedActivity(detail, R.id.btn_buy_artwork, "BuyLotActivity");
        // Until the terms are ticked, continue shows only a toast and no deposit dialog.
        assertTrue(screen(buy).contains("Lanterns\nPainting 90 x 90 cm\n\nMinimum selling price\n21,000 USD\n"));
        buy.findViewById(R.id.btn_continue).performClick();  // terms not ticked yet
        assertEquals("You need to agree to the terms and conditions.", toast());
        Dialog deposit = confirmDeposit(buy);
        // The deposit is 2% of the bid: 2% of 21,000 USD = 420 USD.
        assertTrue(texts(deposit.getWindow().getDecorView()).contains("420 USD\n21,000 USD\n"));  // deposit, bid
        deposit.findViewById(R.id.tv_confirm_10).performClick();
        // The Stripe customer is set before the card screen opens, so that screen lists one Visa
        // card.
        CustomerSession.setCustomerForTest(Customer.fromString(cards("src_visa")));
        pay(buy, openStartedActivity(buy, 0, "CardManageActivity"));
        waitFor(buy::isFinishing);  // the lot's screen shows the bid
        waitFor(() -> screen(detail).contains("You are currently the highest bidder.\n"));
        JsonObject lot = lot(16);  // bidding is open, Alice's bid the highest
        // JsonElement.toString on numbers prints them bare. In cents, the 21,000 USD bid is
        // 2100000 and the 420 USD deposit is 42000, with user 1 as the current bidder.
        assertEquals("3 1 2100000 42000", lot.get("state") + " " + lot.get("currentUserId") + " " + lot.get("currentPrice") + " " + lot.get("yourDeposit"));
    }

    @Test
    public void bidAgainWithTheDepositPaid() throws Exception {  // outbid on Red Horizon: password, bid
        Activity detail = lot(ArtSaleOnlyDetailActivity.class, 7);
        // Another bid now tops this user's earlier one on lot 7.
        assertTrue(screen(detail).contains("You are no longer the highest bidder.\n"));
        Activity buy = openStartedActivity(detail, R.id.btn_buy_artwork, "BuyLotActivity");
        // Because the deposit is already paid, the bid field starts at the highest offer and no
        // deposit is asked.
        assertTrue(screen(buy).contains("Highest offer to date\n36,500 USD\nYou have already paid a deposit for this lot.\nYour new bid\n36500\n"));
        // Reducing below the highest offer is refused with a toast, and the field is unchanged.
        buy.findViewById(R.id.iv_reduce).performClick();  // not below the highest offer
        assertEquals("You cannot bid on this lot.", toast());
        // One step up is 500 USD: 36,500 + 500 = 37,000.
        buy.findViewById(R.id.iv_add).performClick();  // one step: 500 USD
        assertNull(toast());
        assertEquals("37000", ((TextView) buy.findViewById(R.id.et_price)).getText().toString());
        ((CompoundButton) buy.findViewById(R.id.radioButton)).setChecked(true);
        ((TextView) buy.findViewById(R.id.et_price)).setText("36500");  // the highest offer is not enough
        buy.findViewById(R.id.btn_continue).performClick();
        assertEquals("You cannot bid on this lot.", toast());
        ((TextView) buy.findViewById(R.id.et_price)).setText("37000.5");
        buy.findViewById(R.id.btn_continue).performClick();
        // With the deposit paid, continue opens the password dialog straight away instead of the
        // deposit dialog and the card screen.
        pin(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_password));
        waitFor(buy::isFinishing);
        waitFor(() -> screen(detail).contains("You are currently the highest bidder.\n"));
        assertTrue(screen(detail).contains("Current highest bid (Your bid)\n37,000.50 USD\n"));
        assertEquals(3700050, lot(7).get("currentPrice").getAsLong());
    }

    @Test
    public void withoutACardNothingIsBought() throws Exception {  // the stand-in has no card and declines new ones
        Activity detail = lot(ArtDetailActivity.class, 12);  // a lot with interests
        Activity buy = openStartedActivity(detail, R.id.btn_buy_artwork, "BuyLotActivity");
        Dialog deposit = confirmDeposit(buy);
        // For this lot the deposit is 2% of the 190,000 USD bid = 3,800 USD.
        assertTrue(texts(deposit.getWindow().getDecorView()).contains("150,000 USD\n3,800 USD\n190,000 USD\n190,000 USD\n"));  // cost, deposit, minimum, bid
        deposit.findViewById(R.id.tv_confirm_10).performClick();
        Activity cards = openStartedActivity(buy, 0, "CardManageActivity");
        // With no card set on the Stripe customer, the card list is empty.
        assertEquals(0, ((RecyclerView) cards.findViewById(R.id.card_list_recycler)).getAdapter().getItemCount());
        cards.findViewById(R.id.btn_confirm_card).performClick();
        assertEquals("Please add a credit card.", toast());
        Activity add = openStartedActivity(cards, R.id.btn_add_new_card, "AddCardActivity");
        // Opening the add-card screen gives the declined message and a cancelled result.
        assertEquals("Your card was declined.\n", screen(add));
        assertEquals(Activity.RESULT_CANCELED, shadowOf(add).getResultCode());
        // The lot stays at state 1 and has no order id, so nothing was bought.
        assertEquals("1 0", lot(12).get("state") + " " + lot(12).get("yourOrderId"));  // still on sale, no order
    }

    @Test
    public void payTheBalanceOfAWonLot() throws Exception {  // Winter Canal won by Alice
        Activity detail = lot(ArtSaleOnlyDetailActivity.class, 9);
        assertTrue(screen(detail).contains("You are the successful bidder.\n"));
        // The balance is the winning bid less the deposit: 52,000 − 1,040 = 50,960 USD.
        assertTrue(screen(detail).contains("Your winning bid\n52,000 USD\nDeposit already paid\n1,040 USD\n"
                + "Balance to be paid\n50,960 USD\n"));
        detail.findViewById(R.id.btn_buy_artwork).performClick();
        Dialog balance = notice(detail);  // balance with the card fee, fee, deposit, minimum, bid
        // Balance with card fee: 50,960 + 1,477.84 = 52,437.84 USD.
        assertTrue(texts(balance.getWindow().getDecorView()).contains("52,437.84 USD\n1,477.84 USD\n1,040 USD\n50,000 USD\n52,000 USD\n"));
        balance.findViewById(R.id.tv_pay_11).performClick();
        CustomerSession.setCustomerForTest(Customer.fromString(cards("src_visa")));
        pay(detail, openStartedActivity(detail, 0, "CardManageActivity"));
        waitFor(() -> screen(detail).contains("You bought this lot for 52,000 USD"));
        // State 0 after the balance is paid; the detail screen now shows the purchase price.
        assertEquals(0, lot(9).get("state").getAsInt());  // sold
    }

    @Test
    public void manageMyCards() throws Exception {  // from My profile: two cards, both removed
        CustomerSession.setCustomerForTest(Customer.fromString(cards("src_visa", "src_amex")));
        Activity person = myArtShare("My profile", "PersonActivity");
        Activity cards = openStartedActivity(person, R.id.btn_card, "CardManageActivity");
        // Both cards read Visa •••• 4242 because cards() gives every source the same brand and
        // last four digits.
        assertTrue(screen(cards).contains("My cards\nAdd a new card\nVisa\n•••• 4242\nVisa\n•••• 4242\n"));
        RecyclerView list = cards.findViewById(R.id.card_list_recycler);
        // The first row is removed each time and left counts the cards remaining, 1 and then 0, in
        // the list and in Stripe's cached customer alike.
        for (int left = 1; left >= 0; left--) {
            ((ViewGroup) list.getChildAt(0).findViewById(R.id.masked_card_item)).getChildAt(2).performClick();  // remove
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Drains the looper so the deletion's callbacks update the list before the counts are
            // read.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(left, list.getAdapter().getItemCount());
            assertEquals(left, CustomerSession.getInstance().getCachedCustomer().getSources().size());
        }
    }

    @Test
    public void interestsAndBalanceToBePaid() throws Exception {  // from Financial information
        Activity finance = myArtShare("Financial information", "FinancialInformationActivity");
        // One activity class serves both lists; the row tapped decides whether it shows interests
        // to be paid or balances.
        Activity interests = openStartedActivity(finance, R.id.interests_to_be_paid, "DepositPaidActivity");
        waitFor(() -> screen(interests).contains("Ingrid Solberg"));
        assertTrue(screen(interests).contains("Northern Light Study\nLot reference: ES-2025-022\nNumber of interests: 20\n"
                + "Price per interest: 150 USD\nAmount to be paid: 3,000 USD\n"));
        Activity balances = openStartedActivity(finance, R.id.wait_pay_balance, "DepositPaidActivity");
        waitFor(() -> screen(balances).contains("Winter Canal"));
        assertTrue(screen(balances).contains("Minimum selling price: 50,000 USD\nYour successful bid: 52,000 USD\n"
                + "Deposit already paid: 1,040 USD\nPay\nBalance to be paid: 50,960 USD\n"));
        balances.findViewById(R.id.btn_pay).performClick();
        Dialog balance = notice(balances);
        assertTrue(texts(balance.getWindow().getDecorView()).contains("52,437.84 USD\n"));
        balance.findViewById(R.id.tv_pay_11).performClick();
        CustomerSession.setCustomerForTest(Customer.fromString(cards("src_visa")));
        pay(balances, openStartedActivity(balances, 0, "CardManageActivity"));
        // Paying the only outstanding balance empties the balances list.
        waitFor(() -> screen(balances).contains("You have not bought any lots yet."));
        assertEquals(0, lot(9).get("state").getAsInt());
    }

    // ---- helpers

    /** Alice, logged in on the app with her own password. */
    private static void login() {
        // The form sends the phone, the dial code in "head" and the password; there is no token
        // yet, so null skips the header.
        UserResult user = new Gson().fromJson(call("POST", "/epsilon/api/loginApp", null, "phone=7700900123&head=44&pwd=246810"), UserResult.class);
        // The token goes both into the app's preferences, so the UI is signed in, and into the
        // field used by direct calls.
        UserPrefs.setToken(token = user.getToken());
        UserPrefs.saveUser(user);
    }

    /** A Stripe customer whose cards (Visa 4242) have these ids, the first the default. */
    private static String cards(String... ids) {
        List<String> data = new ArrayList<>();
        // Every source is a Visa card ending 4242; only the id varies.
        for (String id : ids) data.add("{\"id\":\"" + id + "\",\"object\":\"source\",\"type\":\"card\",\"card\":{\"brand\":\"Visa\",\"last4\":\"4242\"}}");
        // default_source is ids[0], so at least one id is needed or this throws.
        return "{\"id\":\"cus_alice\",\"default_source\":\"" + ids[0] + "\",\"sources\":{\"data\":[" + String.join(",", data) + "]}}";
    }

    /** Ticks the terms and goes on: the deposit dialog. */
    private static Dialog confirmDeposit(Activity buy) {
        ((CompoundButton) buy.findViewById(R.id.radioButton)).setChecked(true);
        buy.findViewById(R.id.btn_continue).performClick();
        // The dialog appears asynchronously, so notice() polls for it.
        return notice(buy);
    }

    /** The notice dialog the screen shows, once there; it brings its screen to the front, a start skipped here. */
    private static Dialog notice(Activity from) {
        // The test polls until the latest dialog is the NotificationDialog, because other dialogs
        // such as loading spinners may come first.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof NotificationDialog);
        // The screen-to-front start the dialog records is removed here, so the next
        // openStartedActivity finds the card screen.
        shadowOf(from).getNextStartedActivity();
        return ShadowDialog.getLatestDialog();
    }

    /** Gives the password in the card screen, confirms, and hands its answer back to the screen that asked. */
    private static void pay(Activity from, Activity cards) {
        pin(cards.findViewById(R.id.card_manager_password));
        cards.findViewById(R.id.btn_confirm_card).performClick();
        // Confirming with a card finishes the card screen at once, so its result can be handed
        // back.
        assertTrue(cards.isFinishing());
        // Returns the card screen's result code and data to the starting screen's pending
        // start-for-result, which lets that screen go on to pay.
        shadowOf(from).receiveResult(shadowOf(from).getNextStartedActivityForResult().intent,
                shadowOf(cards).getResultCode(), shadowOf(cards).getResultIntent());
    }

    private static void pin(View boxes) {
        typeDigits(boxes, "246810");
    }

    /** The toast the last tap showed, if any; the clicks are then let through again (they drop quick second taps). */
    private static String toast() {
        shadowOf(Looper.getMainLooper()).idle();
        String text = ShadowToast.getTextOfLatestToast();
        ShadowToast.reset();
        return text;
    }

    /** Main, the My ArtShare tab and one of its rows. */
    private Activity myArtShare(String row, String expected) throws Exception {
        Activity main = openActivity(MainActivity.class, new Intent()).get();
        ((RadioGroup) main.findViewById(R.id.rg_tab)).getChildAt(3).performClick();
        row(main, row).performClick();
        return openStartedActivity(main, expected);
    }

    /** A lot's screen, once its details are shown. */
    private Activity lot(Class<? extends Activity> type, int artworkId) {
        Activity a = openActivity(type, new Intent().putExtra("artworkId", artworkId)).get();
        waitFor(() -> screen(a).contains("Lot reference"));
        return a;
    }

    /** The lot as the store has it now, seen by Alice. */
    private static JsonObject lot(int artworkId) {
        return call("GET", "/epsilon/artworks/details?userId=1&artworkId=" + artworkId, token, "").getAsJsonObject();
    }

    /** A request to the replacement, as the app sends it; the answer's data. */
    private static JsonElement call(String method, String path, String token, String form) {
        try {
            // The base URL comes from the local test server.
            HttpURLConnection c = (HttpURLConnection) new URL(SERVER.baseUrl() + path).openConnection();
            c.setRequestMethod(method);
            // The token is sent as a "token" request header; null sends none, while an empty
            // string sends an empty header.
            if (token != null) c.setRequestProperty("token", token);
            // A body is written only for a non-empty form, so GETs pass ""; form must not be null.
            if (!form.isEmpty()) c.setDoOutput(true);
            if (!form.isEmpty()) c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
            // Reading the response sends the request; an error status makes getInputStream throw,
            // and that ends in the AssertionError below.
            return new Gson().fromJson(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8), JsonObject.class).get("data");
        } catch (Exception e) {
            // Wrapping in AssertionError lets the helpers be called without declaring checked
            // exceptions, while still failing the test.
            throw new AssertionError(e);
        }
    }
}
