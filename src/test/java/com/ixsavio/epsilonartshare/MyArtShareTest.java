/*
 * Robolectric tests that drive the fourth bottom tab of MainActivity into its grid screens
 * (collection, financial figures, transaction history and notifications). They check the rendered
 * text, the backend state read back through call, and which activity each tap starts. Every test
 * enters through grid(), which logs in, loads the user, clicks a grid row and launches the
 * activity that the row's intent names. Dialog flows are followed through shown(), which polls the
 * dialogs that Robolectric has recorded. Backend and preferences are reset before each test, and
 * opened activities are destroyed after it.
 */
package com.ixsavio.epsilonartshare;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.*;
import android.widget.*;
import androidx.fragment.app.*;
import androidx.recyclerview.widget.RecyclerView;
import com.flyco.tablayout.SegmentTabLayout;
import com.ixsavio.epsilonartshare.activity.MainActivity;
import com.ixsavio.epsilonartshare.bean.MainEvent;
import com.ixsavio.epsilonartshare.dialog.*;
import com.ixsavio.epsilonartshare.fragment.*;
import com.ixsavio.epsilonartshare.util.UserPrefs;
import org.greenrobot.eventbus.EventBus;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import java.util.*;

import static com.ixsavio.epsilonartshare.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** My ArtShare, reached from MainActivity's grid, against the replacement. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1200dp-h2000dp")  // tall enough for every row of a page to be laid out
public class MyArtShareTest {
    @Before
    public void setUp() {
        // Each test starts from the seeded backend data and empty preferences, so the amounts and
        // counts asserted below do not depend on the order the tests run in.
        resetBackendAndPreferences();
    }

    @After
    public void tearDown() {
        // Closes any dialog still showing so that none of them outlives its activity when the
        // opened activities are destroyed next.
        for (Dialog d : ShadowDialog.getShownDialogs()) d.dismiss();
        destroyOpenedActivities();
    }

    @Test
    public void myCollectionShowsHoldingsAndOpensALot() throws Exception {
        Activity a = grid("seed-token-alice", 1, "My collection");
        // The list fills asynchronously, so the wait is on the adapter's item count rather than on
        // the text.
        waitFor(() -> count(a) == 5);
        assertTrue(screen(a).contains("My collection\nMei Lin Chau\n120,000 USD\n150\n(12.50%)\nHenri Vasseur\n"));
        assertEquals("ArtDetailActivity", tap(a, row(a.getWindow().getDecorView(), "Henri Vasseur")));
    }

    @Test
    public void financialInformationShowsTotalsAndReloads() throws Exception {
        Activity a = grid("seed-token-alice", 1, "Financial information");
        waitFor(() -> screen(a).contains("101,500 USD"));  // holdings at cost, income, free reallocations, fees...
        assertTrue(screen(a).contains("101,500 USD\n7,520 USD\n0\n0 USD\n3,000 USD\n52,437.84 USD\n2,500 USD\n"));
        // The total is in hundredths, so 100000 is 1,000.00. The message type 9 event then asks
        // the screen to reload so the new figure shows up.
        call("POST", "/epsilon/wallets/turn", "seed-token-alice", "noticeId=1&total=100000");  // 1,000.00 of the income reinvested
        EventBus.getDefault().post(new MainEvent().setMsgType(9));
        waitFor(() -> screen(a).endsWith("3,500 USD\n"));
        // The tap target is the balance-due figure, and it must open the payment screen.
        assertEquals("DepositPaidActivity", tap(a, a.findViewById(R.id.wait_pay_balance)));
    }

    @Test
    public void transactionHistoryShowsEachKind() throws Exception {
        Activity a = grid("seed-token-alice", 1, "Transaction history");
        // The first tab's fragment is the only one guaranteed to be attached, so its content is
        // awaited before any tab is switched.
        waitFor(() -> page(a, InterestsBoughtFragment.class).contains("Northern Light Study"));
        assertTrue(page(a, InterestsBoughtFragment.class).startsWith("Northern Light Study\nES-2025-022\n2026-12-08 10:15:00\n"
                + "150 USD\nNumber of interests: \n20\nTotal amount paid\n3,000 USD\n"));
        tab(a, 1);
        waitFor(() -> page(a, InterestsSoldFragment.class).equals("You have not sold any interests yet.\n"));
        tab(a, 2);
        waitFor(() -> page(a, InterestsReallocatedFragment.class).contains("Interests reallocated: \n30\nRemaining interests\n25\n"));
        tab(a, 3);
        waitFor(() -> page(a, LotsBoughtFragment.class).contains("Winter Canal"));
        assertTrue(page(a, LotsBoughtFragment.class).contains("The Long Table\nES-2025-017\n2025-10-16 09:01:55\n14,500 USD\n"));
        assertEquals("ArtSaleOnlyDetailActivity", tap(a, row(fragment(a, LotsBoughtFragment.class).getView(), "Winter Canal")));

        // A second login, as user 2, reuses the same flow. The sold-interests tab must show the
        // other side of the 60-interest sale.
        Activity b = grid("seed-token-bruno", 2, "Transaction history");  // Bruno sold 60 interests to Alice
        tab(b, 1);
        waitFor(() -> page(b, InterestsSoldFragment.class).contains("Harbour at Dusk"));
        assertTrue(page(b, InterestsSoldFragment.class).contains("110 USD\nInterests sold\n60\nTotal amount received\n6,600 USD\n"));
        assertEquals("ArtDetailActivity", tap(b, row(fragment(b, InterestsSoldFragment.class).getView(), "Harbour at Dusk")));
    }

    @Test
    public void notificationsListAndDetail() throws Exception {
        Activity a = grid("seed-token-alice", 1, "Notifications");
        waitFor(() -> count(a) == 5);
        assertTrue(screen(a).contains("You won the lot\n2026-11-30 11:02:45\n"
                + "Your bid of 52,000.00 USD for Winter Canal won. Please pay the balance.\nImportant\nNew\n"));
        assertTrue(call("GET", "/epsilon/notices/isRead", "seed-token-alice", "").contains("\"noticeRead\":3"));
        row(a.getWindow().getDecorView(), "You won the lot").performClick();
        Dialog d = shown(NotificationDialog.class);
        assertTrue(texts(d.getWindow().getDecorView()).startsWith("You won the lot\nPieter de Groot\n1931-2002\nWinter Canal\n"
                + "Lot reference: ES-2025-008\n 70 x 50 cm\nPainting\n"));
        assertTrue(call("GET", "/epsilon/notices/isRead", "seed-token-alice", "").contains("\"noticeRead\":2"));  // read in the store
        // The row's "new" mark is hidden in the list as well as in the backend.
        assertEquals(View.INVISIBLE, row(a.getWindow().getDecorView(), "You won the lot").findViewById(R.id.tv_mark).getVisibility());
        assertTrue(texts(d.getWindow().getDecorView()).contains("We also accept card payments (fee 2.90%).\n"));
        assertEquals("1,477.84 USD", ((TextView) d.findViewById(R.id.tv_credit_card_value_215)).getText().toString());  // 2.90% of 50,960
        assertEquals("Pay balance", ((TextView) d.findViewById(R.id.tv_overbid_215)).getText().toString());
        assertEquals("ArtSaleOnlyDetailActivity", tap(a, d.findViewById(R.id.tv_overbid_215)));  // on to the lot, where the balance is paid
        assertFalse(d.isShowing());
        closeWhileRefreshing(a);  // the delayed reload finds the screen gone
    }

    @Test
    public void convertIncomeIntoTheWallet() throws Exception {
        Dialog d = incomeNotice();
        assertTrue(texts(d.getWindow().getDecorView()).contains("Dear Alice Martin, your lot has been sold. You can reinvest your income or have it paid to your bank.\n"
                + "7,520 USD\n7,520 USD\nTotal amount we pay you\n"));  // owed, less unpaid fees, paid
        // Choosing to reinvest opens the amount dialog, which is prefilled with the whole income.
        d.findViewById(R.id.btn_yes_112).performClick();
        Dialog in = shown(InputInvestDialog.class);
        EditText amount = in.findViewById(R.id.et_money);
        assertEquals("7520.0", amount.getText().toString());  // at most the income
        // Both the lower and the upper bound are probed: zero is refused, and so is one cent above
        // the 7,520 income.
        for (String refused : new String[]{"0.00", "7520.01"}) {
            amount.setText(refused);
            in.findViewById(R.id.btn_yes).performClick();
            assertEquals("", amount.getText().toString());  // cleared, nothing sent
        }
        amount.setText("1000");
        in.findViewById(R.id.btn_yes).performClick();
        assertTrue(texts(shown(ShowNotificationYESDialog.class).getWindow().getDecorView()).startsWith("Payment of your income\n"
                + "1,000 USD will be invested and 6,520 USD will be paid to your bank account.\nAmount invested\n1,000 USD\n"
                + "Paid to your bank\n6,520 USD\nBest wishes, the ArtShare team\nBank country: United Kingdom\n"));
        assertFalse(in.isShowing());
        // The wallet is held in hundredths. It was 250000 (see the decline test), and investing
        // 1,000 adds 100000, which gives 350000.
        assertTrue(call("GET", "/epsilon/api/users/info?userId=1", "seed-token-alice", "").contains("\"wallet\":350000"));
    }

    @Test
    public void declineToConvertIncome() throws Exception {
        Dialog d = incomeNotice();
        d.findViewById(R.id.btn_no_112).performClick();
        assertTrue(texts(shown(ShowNotification231Dialog.class).getWindow().getDecorView())
                .startsWith("Payment of your income\nYour income will be transferred\n7,520 USD\n0 USD\n7,520 USD\n0 USD\n"
                        + "Total amount we pay you\nBank country: United Kingdom\n"));  // owed, fees, paid, invested
        // Declining leaves the wallet at its seeded 250000 and pays the whole 7,520 to the bank.
        assertTrue(call("GET", "/epsilon/api/users/info?userId=1", "seed-token-alice", "").contains("\"wallet\":250000"));
    }

    /** Alice's notice that her lot was sold, opened from the list. */
    private Dialog incomeNotice() throws Exception {
        Activity a = grid("seed-token-alice", 1, "Notifications");
        waitFor(() -> count(a) == 5);
        // The sold-lot notice is found by its artwork title, so its position in the list does not
        // matter.
        row(a.getWindow().getDecorView(), "Copper Field").performClick();
        return shown(NotificationDialog.class);
    }

    /** Logs the user in (the user's details loaded as Main does), opens My ArtShare and the grid item's screen. */
    private Activity grid(String token, int userId, String item) throws Exception {
        logIn(token, userId);
        Activity main = openActivity(MainActivity.class, new Intent()).get();
        // Message type 5 triggers the same user load that Main performs. Waiting for a non-empty
        // stored name ensures the user data is present before the tab is opened.
        EventBus.getDefault().post(new MainEvent().setMsgType(5));
        waitFor(() -> !UserPrefs.getUserName().isEmpty());
        ((RadioGroup) main.findViewById(R.id.rg_tab)).getChildAt(3).performClick();
        row(main.getWindow().getDecorView(), item).performClick();
        // The grid row starts its screen through an intent. Robolectric records it without
        // launching it, so it is read back here.
        Intent intent = shadowOf(main).getNextStartedActivity();
        // The class is resolved from the intent's component name and opened with the same intent,
        // so any extras the row attached reach the screen.
        return openActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).get();
    }

    /** Waits for a dialog of the type to show; gives the latest. */
    private static Dialog shown(Class<? extends Dialog> type) {
        // A one-element array lets the polling lambda hand its result back out.
        Dialog[] d = {null};
        waitFor(() -> {
            // The loop keeps overwriting d[0], so the last showing dialog of that type in the
            // recorded list wins. A dismissed earlier instance is skipped.
            for (Dialog x : ShadowDialog.getShownDialogs()) if (type.isInstance(x) && x.isShowing()) d[0] = x;
            return d[0] != null;
        });
        return d[0];
    }

    /**
     * The tab strip's first child holds one view per segment, and clicking the view at the given
     * position switches the tab as a user tap would.
     */
    private static void tab(Activity a, int position) {
        ((ViewGroup) ((SegmentTabLayout) a.findViewById(R.id.tab_layout)).getChildAt(0)).getChildAt(position).performClick();
    }

    private static Fragment fragment(Activity a, Class<? extends Fragment> type) {
        // Only attached fragments are searched, and the first instance of the type is returned. A
        // missing one fails the test at once with its class name.
        for (Fragment f : ((FragmentActivity) a).getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return f;
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static String page(Activity a, Class<? extends Fragment> type) {
        return texts(fragment(a, type).getView());
    }

    private static int count(Activity a) {
        // The list screens use one of two ids for their RecyclerView: rv is tried first, and
        // rv_main is used otherwise.
        return ((RecyclerView) a.findViewById(a.findViewById(R.id.rv) != null ? R.id.rv : R.id.rv_main)).getAdapter().getItemCount();
    }

    /** Taps the view; gives the screen it starts. Idling lets ButterKnife take the next click. */
    private static String tap(Activity a, View v) {
        v.performClick();
        // Running the queued main-looper work lets the click's effects, including the started
        // intent, settle before the intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        return nextStartedActivityName(a);
    }
}
