package com.ixsavio.epsilonartshare;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.RadioGroup;
import android.widget.SearchView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.LineChart;
import com.ixsavio.banner.util.SpUtils;
import com.ixsavio.epsilonartshare.activity.MainActivity;
import com.ixsavio.epsilonartshare.activity.artshare.ArtSaleOnlyDetailActivity;
import com.ixsavio.epsilonartshare.fragment.InfoFragment;
import com.ixsavio.epsilonartshare.util.ConfigPrefs;
import com.ixsavio.epsilonartshare.util.UserPrefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Scanner;

import static com.ixsavio.epsilonartshare.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Info tab and the lot detail screens, reached from MainActivity, against the replacement. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1200dp-h2000dp")
public class InfoTest {
    private Intent last;  // the intent last followed
    private MainActivity main;  // the main screen last opened

    @Before
    public void setUp() {
        resetBackendAndPreferences();
    }

    @After
    public void tearDown() {
        destroyOpenedActivities();
    }

    @Test
    public void statsShowTheNumbersAndCharts() throws Exception {
        Activity stats = fromMain(BRUNO, 2, "Stats", "StatsActivity");
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        waitFor(() -> screen(stats).contains("Last updated: " + today));
        // users, visits, verified users, collectors, buyers, invested in interests, value with and without sold lots (USD);
        // lots sold 12.5 %, average time, holders' return after the commission (Copper Field: 7,520 USD on 6,000 USD)
        assertTrue(screen(stats), screen(stats).contains("\n4\n1\n2\n3\n3\n221,100\n1,853,000\n1,764,000\n100%\n12.50%\n138 days\n25.33%\n43.20%\n"));
        assertTrue(call("GET", "/epsilon/nums/visitorsNumData", null, "").contains("{\"dates\":\"" + today + "\",\"nums\":1}"));  // the start's visit
        assertEquals(2, count(stats, R.id.rv));  // Copper Field and The Long Table were sold
        stats.findViewById(R.id.rea_user_sum).performClick();
        Activity detail = follow(stats, "StatsDetailActivity");
        assertTrue(screen(detail).contains("Total number of registered users."));
        LineChart chart = detail.findViewById(R.id.line_chart);
        waitFor(() -> chart.getData() != null);
        int n = chart.getData().getDataSetByIndex(0).getEntryCount();
        assertEquals(4f, chart.getData().getDataSetByIndex(0).getEntryForIndex(n - 1).getY(), 0);  // 4 users in all
        ((RadioGroup) detail.findViewById(R.id.rg_time)).check(R.id.rb_day);
        assertTrue(chart.getData().getDataSetByIndex(0).getEntryCount() <= 7);
        for (int row : new int[]{R.id.rea_day_user_sum, R.id.rea_inverst_user, R.id.rea_inverst_shares,
                R.id.rea_lot_include, R.id.rea_lot_exclude}) {  // every other series draws too
            stats.findViewById(row).performClick();
            LineChart other = follow(stats, "StatsDetailActivity").findViewById(R.id.line_chart);
            waitFor(() -> other.getData() != null && other.getData().getDataSetByIndex(0).getEntryCount() > 0);
        }
        row(stats, "Lena Okafor").performClick();  // a sold lot opens its detail
        assertEquals("ArtDetailActivity", started(stats));
    }

    @Test
    public void lotsSoldHistoryListsAndSearches() throws Exception {
        Activity sold = fromMain(BRUNO, 2, "Lots sold history", "LotsSoldHistoryActivity");
        waitFor(() -> count(sold, R.id.rv_main) == 2);
        assertTrue(screen(sold).contains("Lena Okafor") && screen(sold).contains("Marcus Bell"));
        sold.findViewById(R.id.tv_search).performClick();
        Activity search = follow(sold, "SearchActivity");
        ((SearchView) search.findViewById(R.id.sv_search)).setQuery("copper", true);
        shadowOf(sold).receiveResult(last, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        waitFor(() -> count(sold, R.id.rv_main) == 1);
        assertTrue(screen(sold), screen(sold).contains("Lena Okafor（b. 1985）\nES-2025-003\n2025-11-05 18:00:22\n"
                + "79,000 USD\nFinal selling price*\n214 days"));
        row(sold, "Lena Okafor").performClick();
        Activity lot = follow(sold, "ArtDetailActivity");  // Copper Field, an interests lot Bruno bought
        waitFor(() -> screen(lot).contains("You bought this lot for 79,000 USD on 2025-11-05"));
    }

    @Test
    public void termsOpenTheirPages() throws Exception {
        Activity terms = fromMain(BRUNO, 2, "Terms and conditions", "TermsAndConditionsActivity");
        assertEquals(4, count(terms, R.id.rv_terms));
        row(terms, "Privacy policy").performClick();
        Activity web = follow(terms, "InfoWebActivity");
        assertTrue(screen(web).contains("Privacy policy"));
        assertTrue(get(loaded(web, R.id.web_view), null).contains("We keep your data only to run your account"));
    }

    @Test
    public void faqAndAboutPagesLoadAndClearTheirBadges() throws Exception {
        SpUtils.getDefault().clear(true);  // a fresh start: the replacement reports new FAQ and About pages
        login(BRUNO);
        main = openActivity(MainActivity.class, new Intent()).get();
        RecyclerView info = ((FragmentActivity) main).getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof InfoFragment).findFirst().get().getView().findViewById(R.id.rv_info);
        waitFor(() -> badge(info, 2) && badge(info, 4) && !badge(info, 3));
        Activity faq = fromMain(BRUNO, 2, "FAQ", "InfoWebActivity");
        assertTrue(screen(faq).contains("FAQ"));
        assertTrue(get(loaded(faq, R.id.web_view), null).contains("What is an interest?"));
        assertEquals(0, ConfigPrefs.getAboutFaqNum());
        Activity about = fromMain(BRUNO, 2, "About us", "InfoWebActivity");
        String url = loaded(about, R.id.web_view);
        assertTrue(get(url, null).contains("ArtShare lets collectors buy whole lots"));
        assertEquals(0, ConfigPrefs.getAboutNum());
        WebView view = about.findViewById(R.id.web_view);
        waitFor(() -> {  // once the screen's own configs have come, the page is told the version; 1.0 < 1.4.0
            shadowOf(view).getWebViewClient().onPageFinished(view, url);
            return shadowOf(view).getLastLoadedUrl().contains("showUpdate");
        });
    }

    @Test
    public void anInterestsLotShowsItsDetails() throws Exception {
        Activity detail = fromMain(ALICE, 0, "Mei Lin Chau", "ArtDetailActivity");  // Harbour at Dusk: Alice holds 150 of 1,200
        waitFor(() -> screen(detail).contains("Lot reference: ES-2026-001"));
        String s = screen(detail);
        assertTrue(s, s.contains("You can invest in this lot by buying interests.\n"));
        assertTrue(s, s.contains("Our cost price\n120,000 USD\nMinimum selling price\n156,000 USD\nNumber of interests\nPrice per interest\n1,200\n100 USD\n"));
        assertTrue(s, s.contains("3 users have invested in this lot.") && s.contains("150 (12.50%)"));  // 150 are Alice's
        assertEquals(View.VISIBLE, detail.findViewById(R.id.btn_buy_share).getVisibility());
        assertTrue(loaded(detail, R.id.wv_info).endsWith("/page/artwork/1"));
    }

    @Test
    public void aSaleOnlyLotShowsItsState() throws Exception {
        Activity detail = fromMain(BRUNO, 0, "Kwame Mensah", "ArtSaleOnlyDetailActivity");  // Red Horizon: Bruno bids highest
        waitFor(() -> screen(detail).contains("Lot reference: ES-2026-011"));
        assertTrue(screen(detail).contains("You are currently the highest bidder.") && screen(detail).contains("36,500 USD"));
        assertTrue(loaded(detail, R.id.wv_info).endsWith("/page/artwork/7"));
        detail.findViewById(R.id.btn_buy_artwork).performClick();  // a bid
        assertEquals("BuyLotActivity", started(detail));
        login(ALICE);  // Winter Canal: Alice won it and owes the balance
        Activity won = openActivity(ArtSaleOnlyDetailActivity.class, new Intent().putExtra("artworkId", 9)).get();
        waitFor(() -> screen(won).contains("You are the successful bidder."));
        assertTrue(screen(won), screen(won).contains("Pay balance"));
    }

    @Test
    public void aStarLikesAndUnlikesALot() throws Exception {
        CompoundButton star = star(ALICE, "Mei Lin Chau", "ArtDetailActivity", "35");  // Bruno likes it already
        assertFalse(star.isChecked());
        star.performClick();
        assertEquals("36", star.getText().toString());
        stored(1, ALICE, 36, 1);
        star = star(ALICE, "Mei Lin Chau", "ArtDetailActivity", "36");  // the like is kept
        assertTrue(star.isChecked());
        star.performClick();
        assertEquals("35", star.getText().toString());
        stored(1, ALICE, 35, 0);
        star = star(BRUNO, "Kwame Mensah", "ArtSaleOnlyDetailActivity", "23");  // Alice likes it already
        star.performClick();
        assertEquals("24", star.getText().toString());
        stored(7, BRUNO, 24, 1);
        star = star(null, "Mei Lin Chau", "ArtDetailActivity", "35");
        star.performClick();  // logged out: log in first
        assertFalse(star.isChecked());
        assertEquals("LoginActivity", started(main));
    }

    // ---- helpers

    private static final String ALICE = "seed-token-alice", BRUNO = "seed-token-bruno";
    private static final String DETAILS = SERVER.baseUrl() + "/epsilon/artworks/details?artworkId=";

    private static void login(String token) {  // Alice is user 1, Bruno 2; both verified buyers
        logIn(token, ALICE.equals(token) ? 1 : 2);
        UserPrefs.setEmailState(1);
        UserPrefs.setUserType(1);
        UserPrefs.setState(2);
    }

    /** Opens the main screen (logged in with the token, or logged out), its tab, and taps the row that shows the text. */
    private Activity fromMain(String token, int tab, String text, String expected) throws Exception {
        UserPrefs.logout();
        if (token != null) login(token);
        main = openActivity(MainActivity.class, new Intent()).get();
        ((RadioGroup) main.findViewById(R.id.rg_tab)).getChildAt(tab).performClick();
        waitFor(() -> screen(main).contains(text));
        row(main, text).performClick();
        return follow(main, expected);
    }

    private static boolean badge(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_msg).getVisibility() == View.VISIBLE;
    }

    /** The detail screen's star, once it shows the lot's like count. */
    private CompoundButton star(String token, String lot, String screen, String likes) throws Exception {
        CompoundButton star = fromMain(token, 0, lot, screen).findViewById(R.id.btn_star);
        waitFor(() -> likes.equals(star.getText().toString()));
        return star;
    }

    /** Waits until the store holds the lot's like count and whether the user likes it. */
    private static void stored(int artworkId, String token, int likes, int isLike) {
        waitFor(() -> get(DETAILS + artworkId, token).matches(".*\"likeQuantity\":" + likes + "\\b.*\"isLike\":" + isLike + "\\b.*"));
    }

    /** A page or an answer of the backend, as the token's user sees it. */
    private static String get(String url, String token) {
        try (Scanner in = new Scanner(new URL(url + (token == null ? "" : "&token=" + token)).openStream(), "UTF-8")) {
            return in.useDelimiter("\\A").next();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The URL the screen's web view loaded (through the Sonic session), once it has. */
    private static String loaded(Activity a, int webViewId) {
        WebView view = a.findViewById(webViewId);
        waitFor(() -> shadowOf(view).getLastLoadedUrl() != null);
        return shadowOf(view).getLastLoadedUrl();
    }

    private String started(Activity from) {
        last = shadowOf(from).getNextStartedActivity();
        return last.getComponent().getShortClassName().replaceAll(".*\\.", "");
    }

    /** Opens the screen the activity started, which must be the expected one. */
    private Activity follow(Activity from, String expected) throws ClassNotFoundException {
        assertEquals(expected, started(from));
        return openActivity(Class.forName(last.getComponent().getClassName()).asSubclass(Activity.class), last).get();
    }
}
