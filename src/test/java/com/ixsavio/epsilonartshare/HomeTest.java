/*
 * Drives the main screen's tabs, home list, sort, preferences, section grid and search against the
 * test backend, which is reset before each test, with opened screens destroyed after it. Each test
 * opens activities itself, taps views by id or by shown text, and reads back either the screen
 * that the tap started or the text on the screen. Loads are asynchronous, so results are polled
 * with waitFor rather than checked at once. The helper home(true) logs in before the main screen
 * opens, so the logged-in and logged-out cases of one feature can run in the same test. Touch
 * gestures are built by hand in swipe and sent to the refresh layout or to a drag handle.
 */
package com.ixsavio.epsilonartshare;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioGroup;
import android.widget.SearchView;

import androidx.viewpager.widget.ViewPager;

import com.ixsavio.epsilonartshare.activity.MainActivity;
import com.ixsavio.epsilonartshare.activity.artshare.SearchActivity;
import com.ixsavio.epsilonartshare.activity.artshare.SearchResultActivity;
import com.ixsavio.epsilonartshare.activity.artshare.SortActivity;
import com.ixsavio.epsilonartshare.callback.LoadCallback;
import com.ixsavio.epsilonartshare.request.UserPresenter;
import com.ixsavio.epsilonartshare.util.UserPrefs;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;

import static com.ixsavio.epsilonartshare.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Main screen and home browsing, reached from MainActivity, against the replacement. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1200dp-h2000dp")  // wide enough for every lot of a section to be laid out
public class HomeTest {
    @Before
    public void setUp() {
        resetBackendAndPreferences();  // one file for the whole run: login, sort, preferences, history
    }

    @After
    public void tearDown() {
        destroyOpenedActivities();
    }

    @Test
    public void tabsSwitchAndGridsOpenTheirScreens() {
        MainActivity main = home(false);
        RadioGroup tabs = main.findViewById(R.id.rg_tab);
        // The radio buttons' indices match the ViewPager pages they select, as checked here for 2
        // and 1.
        tabs.getChildAt(2).performClick();
        assertEquals(2, ((ViewPager) main.findViewById(R.id.vp_main)).getCurrentItem());
        assertEquals("StatsActivity", tap(main, "Stats"));
        tabs.getChildAt(1).performClick();
        assertEquals(1, ((ViewPager) main.findViewById(R.id.vp_main)).getCurrentItem());
        assertEquals("LoginActivity", tap(main, "Stories"));  // logged out: log in first
        assertTrue(texts(main.findViewById(R.id.vp_main)).contains("Log in\nRegister\n"));
        // A second main screen is opened after logging in, and the same tap now starts the stories
        // screen instead of login.
        MainActivity user = home(true);
        assertEquals("StoresActivity", tap(user, "Stories"));
        ((RadioGroup) user.findViewById(R.id.rg_tab)).getChildAt(3).performClick();
        assertEquals("PersonActivity", tap(user, "My profile"));
    }

    @Test
    public void homeListShowsSectionsLoadsMoreAndRefreshes() {
        // The highest-bidder line belongs to the logged-in user, so it must be absent when logged
        // out.
        assertFalse(screen(home(false)).contains("You are the highest bidder"));
        MainActivity main = home(true);
        assertTrue(screen(main).contains("Bidding now\nKwame Mensah\n35h 59m left\n36,500 USD\nYou are the highest bidder"));
        // Five section rows on the first page.
        assertEquals(5, count(main, R.id.rv_main));
        assertEquals("ArtSaleOnlyDetailActivity", tap(main, "Kwame Mensah"));
        // Going from y 400 to 100 drags upward at the end of the list, which puts the layout into
        // Loading until page 2 arrives.
        swipe(main.findViewById(R.id.refresh_layout), 50, 400, -300);  // up at the end: page 2
        assertEquals(RefreshState.Loading, state(main));
        waitFor(() -> state(main) == RefreshState.None);
        // The same gesture now leaves the state at None, and the row count stays at 5.
        swipe(main.findViewById(R.id.refresh_layout), 50, 400, -300);  // page 2 was short: no more
        assertEquals(RefreshState.None, state(main));
        assertEquals(5, count(main, R.id.rv_main));
        boolean[] done = {false};  // favourites changed on another device show after a pull down
        // Changes the stored favourites through a presenter, bypassing the screen, and waits for
        // its success callback; the one-element array lets the anonymous callback set the flag.
        new UserPresenter<String>(new LoadCallback<String>() {
            @Override public void onSuccess(String s) { done[0] = true; }
        }).collectPreferences(2, 2, 103);
        waitFor(() -> done[0]);
        // A downward drag from y 100 to 400 reloads the list, which then shows only two sections.
        swipe(main.findViewById(R.id.refresh_layout), 50, 100, 300);
        waitFor(() -> count(main, R.id.rv_main) == 2);
        assertTrue(screen(main).contains("Bidding now\nAmira Haddad\n"));
        assertTrue(screen(main).contains("Photography and paper\nRafael Ortega\n"));
    }

    @Test
    public void sortChangesTheOrderOfLots() {
        // Logged out, the sort label starts login instead of the sort screen.
        assertEquals("LoginActivity", tap(home(false), R.id.tv_sort_name));  // logged out: log in first
        MainActivity main = home(true);
        assertEquals("SortActivity", tap(main, R.id.tv_sort_name));
        // The sort screen is opened by hand and torn down after one choice, and the main list is
        // then polled for the new order.
        ActivityController<?> sort = openActivity(SortActivity.class, new Intent());
        tap(sort.get(), "Price: high to low");
        sort.pause().stop().destroy();
        waitFor(() -> screen(main).contains("Price: high to low\nBidding now\nSofia Marchetti\n"));
        sort = openActivity(SortActivity.class, new Intent());
        ((CompoundButton) sort.get().findViewById(R.id.switch1)).setChecked(true);  // artist priority
        sort.pause().stop().destroy();
        waitFor(() -> screen(main).contains("Bidding now\nAmira Haddad\n"));
    }

    @Test
    public void preferencesChangeWhatTheHomeListAsksFor() throws Exception {
        // Logged out, the settings button starts login.
        assertEquals("LoginActivity", tap(home(false), R.id.btn_setting));  // logged out: log in first
        MainActivity main = home(true);
        main.findViewById(R.id.btn_setting).performClick();
        // openStartedActivity opens the screen that the settings tap started.
        Activity prefs = openStartedActivity(main, "MyPreferencesActivity");
        waitFor(() -> screen(prefs).contains("Home sections"));
        tap(prefs, "Home sections");
        waitFor(() -> screen(prefs).contains("Photography and paper"));
        // Marking this section as a favourite puts it first on the home list, as the final check
        // shows.
        row(prefs, "Photography and paper").findViewById(R.id.iv_pre_like).performClick();  // a favourite
        View bidding = row(prefs, "Bidding now");  // dragged by its handle below the next section
        View handle = bidding.findViewById(R.id.iv_pre_hild);
        // Coordinates are in the parent's space, so adding the row's and the handle's offsets plus
        // one pixel lands the touch inside the handle; 1.6 row heights moves the row past the next
        // one, for example 160 pixels in four 40-pixel steps for a 100-pixel row.
        swipe((View) bidding.getParent(), bidding.getLeft() + handle.getLeft() + 1, bidding.getTop() + handle.getTop() + 1,
                bidding.getHeight() * 1.6f);
        prefs.findViewById(R.id.btn_save).performClick();
        // Saving finishes the screen, and only after that are the stored preferences read.
        waitFor(prefs::isFinishing);
        assertTrue(UserPrefs.getPres().indexOf("Invest in interests") < UserPrefs.getPres().indexOf("Bidding now"));
        // The favourite first, then the saved order.
        waitFor(() -> screen(main).matches("(?s)Recommended\nPhotography and paper\n.*Invest in interests\n.*Bidding now\n.*"));
    }

    @Test
    public void aSectionOpensItsGrid() throws Exception {
        MainActivity main = home(true);
        // Tapping a section row opens that section's grid screen.
        row(main, "Bidding now").performClick();
        Activity grid = openStartedActivity(main, "HomepageTypeActivity");
        waitFor(() -> screen(grid).contains("Amira Haddad"));
        assertTrue(screen(grid).contains("Bidding now\n"));
        assertTrue(screen(grid).contains("Kwame Mensah\n35h 59m left\n36,500 USD\nYou are the highest bidder"));
        // A lot in the grid opens its detail screen.
        assertEquals("ArtDetailActivity", tap(grid, "Sofia Marchetti"));
        closeWhileRefreshing(grid);  // the delayed reload finds the screen gone
    }

    @Test
    public void searchFindsLotsByName() throws Exception {
        MainActivity main = home(false);
        main.findViewById(R.id.btn_search).performClick();
        Activity search = openStartedActivity(main, "SearchActivity");
        ((SearchView) search.findViewById(R.id.sv_search)).setQuery("harbour", true);
        assertTrue(search.isFinishing());
        Activity result = openStartedActivity(search, "SearchResultActivity");
        waitFor(() -> screen(result).contains("Mei Lin Chau"));  // Harbour at Dusk
        assertEquals(1, count(result, R.id.rv));
        assertEquals("ArtDetailActivity", tap(result, "Mei Lin Chau"));
    }

    // ---- the rules they rest on: paging ends on a short page; empty searches

    @Test
    public void pagingEndsOnAShortPage() {
        // With six lots to a page, the 14 matches for "e" load as 6, then 12, then 14.
        Activity result = openActivity(SearchResultActivity.class, new Intent().putExtra("keyword", "e")).get();
        waitFor(() -> count(result, R.id.rv) == 6);  // 14 lots match: 6, 6, 2
        swipe(result.findViewById(R.id.refresh_layout), 50, 400, -300);
        waitFor(() -> count(result, R.id.rv) == 12);
        swipe(result.findViewById(R.id.refresh_layout), 50, 400, -300);
        waitFor(() -> count(result, R.id.rv) == 14);
        // A fourth upward drag after the short page starts no load.
        swipe(result.findViewById(R.id.refresh_layout), 50, 400, -300);
        assertEquals(RefreshState.None, state(result));
        assertEquals(14, count(result, R.id.rv));
    }

    @Test
    public void emptySearches() {
        // The search screen is opened directly, with only a sale state in its intent.
        Activity search = openActivity(SearchActivity.class, new Intent().putExtra("saleState", 1)).get();
        ((SearchView) search.findViewById(R.id.sv_search)).setQuery("", true);
        search.findViewById(R.id.tv_cancel).performClick();  // reads Cancel while the box is empty
        assertTrue(search.isFinishing());
        // Neither the empty submit nor Cancel started another screen.
        assertNull(shadowOf(search).getNextStartedActivity());
        Activity result = openActivity(SearchResultActivity.class, new Intent().putExtra("keyword", "no such lot")).get();
        waitFor(() -> screen(result).contains("No lot matches your search."));
    }

    // ---- helpers

    private MainActivity home(boolean loggedIn) {
        if (loggedIn) {  // Bruno: no favourites, the highest bid on Red Horizon (Kwame Mensah)
            logIn("seed-token-bruno", 2);
        }
        // Returns only once the home list shows its first section, so callers can find rows at
        // once.
        MainActivity main = openActivity(MainActivity.class, new Intent()).get();
        waitFor(() -> screen(main).contains("Bidding now"));
        return main;
    }

    /** Taps the view or the row that shows the text; gives the screen it starts, if any. */
    private static String tap(Activity a, Object viewIdOrText) {
        (viewIdOrText instanceof Integer ? a.findViewById((Integer) viewIdOrText) : row(a, (String) viewIdOrText)).performClick();
        // Reports the screen that the tap started, read from the activity's shadow.
        return nextStartedActivityName(a);
    }

    private static RefreshState state(Activity a) {
        // The refresh layout's state shows whether a load or refresh is running (Loading or None,
        // as the tests check).
        return ((SmartRefreshLayout) a.findViewById(R.id.refresh_layout)).getState();
    }

    /** A finger put down on the view and moved by dy in four steps: down refreshes, up loads more, a handle drags. */
    private static void swipe(View v, float x, float y, float dy) {
        // Event times start at the current uptime and step by 1 ms, so the gesture reads as one
        // continuous drag.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 4; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i, MotionEvent.ACTION_MOVE, x, y + dy * i / 4, 0));
            // Running the main looper for 100 ms after each move lets the layout react before the
            // next event; for y 400 and dy -300 the moves go to 325, 250, 175 and 100.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // Lifting the finger at the end point lets the layout refresh, load more or drop the
        // dragged row.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 5, MotionEvent.ACTION_UP, x, y + dy, 0));
    }
}
