/*
 * Drives each entry of the Discover tab's grid (stories, learn-about, events, contacts, scholars,
 * books) through its lists, detail screens, searches and filters under Robolectric, against the
 * backend replacement at TestSupport's SERVER. Every test starts from a reset backend and
 * preferences with a seeded user logged in, and ends with loading dialogs dismissed and opened
 * activities destroyed. Screens are reached by real clicks and followed with openStartedActivity,
 * which also checks the started screen's name. Content loads asynchronously, so each assertion on
 * loaded text comes after a waitFor poll on that same content.
 */
package com.ixsavio.epsilonartshare;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.RadioGroup;
import android.widget.SearchView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.ixsavio.epsilonartshare.activity.MainActivity;
import com.ixsavio.epsilonartshare.activity.discover.StoresDetailActivity;
import com.ixsavio.epsilonartshare.common.view.GroupRadioButton;
import com.ixsavio.epsilonartshare.dialog2.LoadingDialog;
import com.ixsavio.epsilonartshare.result.UserResult;
import com.ixsavio.epsilonartshare.util.ConfigPrefs;
import com.ixsavio.epsilonartshare.util.UserPrefs;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.stripe.android.CustomerSession;
import com.stripe.android.model.Customer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import static com.ixsavio.epsilonartshare.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Discover tab's screens, reached from MainActivity's grid, against the replacement. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1200dp-h4000dp")  // tall enough for every row of a page to be laid out
public class DiscoverTest {
    /**
     * Runs before every test, so saves and purchases from one test never reach the next; the token
     * and user id must name the seeded account whose saved items the Saved tabs expect.
     */
    @Before
    public void setUp() {
        resetBackendAndPreferences();
        UserPrefs.setToken("seed-token-alice");  // Alice has saved one story, one scholars' talk and one book
        UserPrefs.setUserId(1);
    }

    /**
     * JUnit runs this after a failing test too, so dialogs and activities left open by an
     * assertion error do not carry into the next test.
     */
    @After
    public void tearDown() {
        LoadingDialog.dismissAll();
        destroyOpenedActivities();
    }

    @Test
    public void storiesBySaveDetailSearchAndLanguage() throws Exception {
        // Position 0 of the grid is the stories entry; discover fails if any other screen starts.
        Activity stories = discover(0, "StoresActivity");
        // Fragment order follows the pager, so index 0 is the All tab and index 1 the Saved tab.
        View all = page(stories, 0), saved = page(stories, 1);
        // The two tabs load separately, so both must show their first rows before either is
        // checked.
        waitFor(() -> texts(all).contains("A collector's first year") && texts(saved).contains("In the studio with Mei Lin Chau"));
        assertFalse(texts(all).contains("La lumière du Nord"));  // English stories only
        assertTrue(texts(all).contains("Why share a work of art?\n14:05\n"));  // the audio's length
        saveAndUnsave(all, saved, "Restoring a Flemish panel", "In the studio with Mei Lin Chau");
        Activity detail = detail(stories, all, "Why share a work of art?", "StoresDetailActivity");
        assertTrue(web(detail, R.id.wv_info).contains("Interests let more people own great works"));
        // Robolectric's media player can only prepare a source that has media info registered for
        // it; 845000 ms is 845 s, that is 14 × 60 + 5, the 14:05 the list shows.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(SERVER.baseUrl() + "/media/shared-ownership.mp3"),
                new ShadowMediaPlayer.MediaInfo(845000, 0));  // the audio, as the device's player finds it
        detail.findViewById(R.id.iv_play_pause).performClick();
        waitFor(() -> cn.jzvd.w.a.n().e() == 0);  // playing
        // Right after play starts, the shown position still reads zero.
        assertTrue(screen(detail).contains("Why share a work of art?\n00:00"));
        detail.findViewById(R.id.iv_mark).performClick();  // saved from the story's own screen
        // saveAndUnsave left exactly one saved story, so this save from the detail screen makes
        // two.
        waitFor(() -> count(saved) == 2);
        // An exact match, not contains, so a row that also showed another story's texts would
        // fail.
        assertEquals("Why share a work of art?\n14:05\n", texts(row(saved, "Why share a work of art?")));  // no other story's texts
        Activity result = search(stories, "harbour", "StoresAllSearchActivity");
        waitFor(() -> screen(result).contains("In the studio with Mei Lin Chau"));
        assertFalse(screen(result).contains("Restoring a Flemish panel"));
        // This is the story saveAndUnsave unsaved, so saving it from search brings it back to the
        // Saved tab.
        markFromSearch(result, saved, "In the studio with Mei Lin Chau", true);
        // row climbs to a list row, so the language label must sit in a RecyclerView on the
        // screen.
        row(stories.getWindow().getDecorView(), "French").performClick();
        waitFor(() -> texts(all).contains("La lumière du Nord"));
        assertFalse(texts(all).contains("Restoring a Flemish panel"));
        // Opened directly with extras rather than from a row, so the font tap lands before any
        // content exists; the test passes as long as nothing throws.
        Activity gone = openActivity(StoresDetailActivity.class, new Intent().putExtra("desc", "99").putExtra("bundle_type", 3)).get();
        gone.findViewById(R.id.iv_font).performClick();  // a larger font on a story that has not loaded
        closeWhileRefreshing(stories);  // the All tab's delayed reload finds the screen gone
    }

    /**
     * A type's screen has one tab per kind of fair, each listing only its own fairs; search
     * narrows the types by name.
     */
    @Test
    public void learnAboutTypesArticlesAndSearch() throws Exception {
        Activity learn = discover(1, "LearnAboutActivity");
        waitFor(() -> screen(learn).contains("Museums\nArt fairs\nTechniques\n"));
        // The types are not inside a pager page, so the whole decor view is searched for the row.
        Activity type = detail(learn, learn.getWindow().getDecorView(), "Art fairs", "LearnAboutDetailActivity");
        waitFor(() -> texts(page(type, 0)).contains("Art Basel Hong Kong") && texts(page(type, 1)).contains("Frieze London"));
        assertTrue(screen(type).contains("Asia\nEurope\n"));  // a tab per kind of fair
        // Checks both that the first tab holds none of the second tab's fairs and that museum
        // entries do not appear on the fairs screen.
        assertFalse(texts(page(type, 0)).contains("Frieze London") || screen(type).contains("The Courtauld Gallery"));
        Activity detail = detail(type, page(type, 1), "Frieze London", "EventDetailActivity");
        assertTrue(web(detail, R.id.web_view).contains("Frieze shows living artists"));
        Activity result = search(learn, "museum", "LearnMainSearchActivity");
        waitFor(() -> screen(result).contains("Museums"));
        assertFalse(screen(result).contains("Art fairs"));
        closeWhileRefreshing(learn);  // the delayed reload finds the screen gone
    }

    @Test
    public void eventsByTypeDetailAndSearch() throws Exception {
        Activity events = discover(2, "EventActivity");
        waitFor(() -> texts(page(events, 0)).contains("Nordic Light") && texts(page(events, 0)).contains("Ink Now"));
        assertFalse(texts(page(events, 0)).contains("Modern and Contemporary Evening Sale"));  // an auction
        Activity detail = detail(events, page(events, 0), "Nordic Light", "EventDetailActivity");
        assertTrue(web(detail, R.id.web_view).contains("Sixty works including three by Ingrid Solberg"));
        Activity result = search(events, "ink", "EventSearchResultActivity");
        waitFor(() -> screen(result).contains("Ink Now"));
        assertFalse(screen(result).contains("Nordic Light"));
        events.findViewById(R.id.tv_city_time).performClick();  // the filter, confirmed with a quick double tap
        FragmentManager fm = ((FragmentActivity) events).getSupportFragmentManager();
        // A DialogFragment's show commits its transaction asynchronously, so the dialog is only
        // found by tag once that commit has run.
        waitFor(() -> fm.findFragmentByTag("EventChooseDialog") != null);
        Dialog filter = ((DialogFragment) fm.findFragmentByTag("EventChooseDialog")).getDialog();
        RecyclerView cities = filter.findViewById(R.id.rv_city);
        row(cities, "London").performClick();
        ((TextView) filter.findViewById(R.id.et_location)).setText("Paris");
        // Typing a location replaces the city rows; the earlier London pick must survive this, as
        // the final text shows.
        waitFor(() -> cities.getChildCount() == 1);  // Paris now stands where London stood
        row(cities, "Paris").performClick();
        View confirm = filter.findViewById(R.id.close_video);
        // Two taps, per the double tap noted where the filter was opened.
        confirm.performClick();
        confirm.performClick();
        // Both cities, picked before and after the list changed, are kept and joined by a comma
        // with no space.
        assertEquals("London,Paris", ((TextView) events.findViewById(R.id.tv_city_time)).getText().toString());
    }

    @Test
    public void contactsByTypeDetailAndSearch() throws Exception {
        Activity contacts = discover(3, "ContactsActivity");
        waitFor(() -> screen(contacts).contains("Hollis Gallery"));
        assertFalse(screen(contacts).contains("Ashdown Conservation"));  // a restorer
        Activity detail = detail(contacts, contacts.getWindow().getDecorView(), "Hollis Gallery", "EventDetailActivity");
        assertTrue(web(detail, R.id.web_view).contains("Tel +44 20 7946 0321"));
        Activity result = search(contacts, "gilding", "ContactSearchResultActivity");
        waitFor(() -> screen(result).contains("Atelier Cadre Doré"));
        assertFalse(screen(result).contains("Hollis Gallery"));
        ((ViewGroup) ((ViewGroup) contacts.findViewById(R.id.st_tab)).getChildAt(0)).getChildAt(1).performClick();  // Restorers
        row(contacts.getWindow().getDecorView(), "Paper").performClick();  // restorers of paper
        waitFor(() -> screen(contacts).contains("Harbour Paper Studio"));
        assertFalse(screen(contacts).contains("Ashdown Conservation"));
        contacts.findViewById(R.id.tv_city_time).performClick();
        // The filter dialog is only committed asynchronously, as with the events filter.
        waitFor(() -> ((FragmentActivity) contacts).getSupportFragmentManager().findFragmentByTag("ContactChooseDialog") != null);
        destroyOpenedActivities();  // the user goes back out, the filter still open
        Activity again = discover(3, "ContactsActivity");  // opened a second time, it lists its contacts again
        waitFor(() -> screen(again).contains("Hollis Gallery"));
    }

    @Test
    public void scholarsBySaveDetailSearchAndType() throws Exception {
        Activity scholars = discover(4, "ScholarActivity");
        View all = page(scholars, 0), saved = page(scholars, 1);
        waitFor(() -> texts(all).contains("Fractional ownership explained") && texts(saved).contains("The School of Paris after 1945"));
        assertFalse(texts(all).contains("Les ateliers de Montmartre"));  // English talks only
        saveAndUnsave(all, saved, "Reading auction results", "The School of Paris after 1945");
        // Saving one talk and unsaving another leaves one saved; the detail save below makes two.
        Activity detail = detail(scholars, all, "Caring for works on paper", "ScholarDetailActivity");
        // The detail loads its data after opening, so the title is awaited before the web view is
        // read.
        waitFor(() -> screen(detail).contains("Caring for works on paper"));
        assertTrue(web(detail, R.id.wv_info).contains("Keep paper below 50 lux"));
        detail.findViewById(R.id.iv_mark).performClick();
        waitFor(() -> count(saved) == 2);
        Activity result = search(scholars, "auction", "ScholarsAllSearchActivity");
        waitFor(() -> screen(result).contains("Reading auction results"));
        assertFalse(screen(result).contains("Caring for works on paper"));
        // false unsaves the talk saveAndUnsave saved, taking Saved back to one item.
        markFromSearch(result, saved, "Reading auction results", false);
        row(scholars.getWindow().getDecorView(), "Conservation").performClick();
        // Wait for the removal first; the type filter reloads the All tab asynchronously.
        waitFor(() -> !texts(all).contains("Reading auction results"));
        assertTrue(texts(all).contains("Caring for works on paper"));
    }

    @Test
    public void booksBySaveDetailSearchAndType() throws Exception {
        Activity books = discover(5, "BooksActivity");
        View all = page(books, 0), saved = page(books, 1);
        waitFor(() -> texts(all).contains("Zhang Wei: Ink and Silence") && texts(saved).contains("Northern Lights"));
        // The unsaved title is given as a prefix; row and texts match on contained text.
        saveAndUnsave(all, saved, "Ways of Owning", "Northern Lights: Nordic Painting 1960-2000");
        Activity detail = detail(books, all, "Henri Vasseur: The Orchard Years", "BooksDetailActivity");
        waitFor(() -> screen(detail).contains("Claire Morel"));
        assertTrue(screen(detail).contains("65 USD"));
        assertTrue(web(detail, R.id.wv_info).contains("180 colour plates"));
        detail.findViewById(R.id.iv_mark).performClick();
        waitFor(() -> count(saved) == 2);
        Activity result = search(books, "owning", "BooksAllSearchActivity");
        waitFor(() -> screen(result).contains("David Asante"));
        assertFalse(screen(result).contains("Claire Morel"));
        markFromSearch(result, saved, "Ways of Owning", false);
        row(books.getWindow().getDecorView(), "Art theory").performClick();
        waitFor(() -> !texts(all).contains("Claire Morel"));
        assertTrue(texts(all).contains("Ways of Owning"));
    }

    @Test
    public void buyABook() throws Exception {  // a verified buyer pays by card with the trading password
        // The user record sits under the answer's data field; its token replaces the seeded one,
        // so both the app and http below act as this user.
        UserResult alice = new Gson().fromJson(new JsonParser().parse(http("POST", "/epsilon/api/loginApp",
                "phone=7700900123&head=44&pwd=246810")).getAsJsonObject().get("data"), UserResult.class);
        UserPrefs.setToken(alice.getToken());
        UserPrefs.saveUser(alice);
        // The JSON is written with single quotes inside the Java string and turned into the double
        // quotes JSON requires; its one card source is also the default_source.
        CustomerSession.setCustomerForTest(Customer.fromString("{'id':'cus_alice','default_source':'src_visa','sources':{'data':"
                + "[{'id':'src_visa','object':'source','type':'card','card':{'brand':'Visa','last4':'4242'}}]}}".replace('\'', '"')));
        Activity books = discover(5, "BooksActivity");
        Activity detail = detail(books, page(books, 0), "Ways of Owning", "BooksDetailActivity");
        waitFor(() -> screen(detail).contains("24 USD\n"));
        detail.findViewById(R.id.tv_buy).performClick();
        Activity cards = openStartedActivity(detail, "CardManageActivity");
        typeDigits(cards.findViewById(R.id.card_manager_password), "246810");
        cards.findViewById(R.id.btn_confirm_card).performClick();
        // Robolectric does not pass results between activities by itself, so the card screen's
        // result code and intent are delivered to the detail screen against the intent it started
        // for a result.
        shadowOf(detail).receiveResult(shadowOf(detail).getNextStartedActivityForResult().intent,
                shadowOf(cards).getResultCode(), shadowOf(cards).getResultIntent());
        // The purchase completes asynchronously, so the replacement is polled until the book's
        // state changes.
        waitFor(() -> http("GET", "/epsilon/books/byId?id=3", null).contains("\"state\":0"));  // sold
        Activity again = detail(books, page(books, 0), "Ways of Owning", "BooksDetailActivity");
        waitFor(() -> screen(again).contains("Ways of Owning"));
        // A newly opened detail screen must read the sold state from the backend and show it on
        // the buy button.
        assertEquals("Sold", ((TextView) again.findViewById(R.id.tv_buy)).getText().toString());
    }

    // ---- helpers

    /** Opens the Discover tab's grid entry at the position; it must start the expected screen. */
    private Activity discover(int position, String expected) throws Exception {
        // Every call opens a new MainActivity, so a test can return to the grid after destroying
        // its screens.
        MainActivity main = openActivity(MainActivity.class, null).get();
        waitFor(() -> "1".equals(ConfigPrefs.getLearnShow()));  // the app's configs, read at the start, show Learn about
        ((RadioGroup) main.findViewById(R.id.rg_tab)).getChildAt(1).performClick();
        ((RecyclerView) main.findViewById(R.id.rv_info)).findViewHolderForAdapterPosition(position).itemView.performClick();
        // The clicks above take the radio group's second child as the tab and the grid item at the
        // position; the tall screen qualifier keeps every item laid out, so its view holder
        // exists.
        return openStartedActivity(main, expected);
    }

    /** Saves an item on the All tab once the Saved tab is idle (a busy tab skips the reload a save asks for), then unsaves one there. */
    private static void saveAndUnsave(View all, View saved, String save, String unsave) {
        // A tap on a busy Saved tab would not trigger its reload, so it must be idle first.
        settle(saved);
        assertFalse(texts(saved).contains(save));
        row(all, save).findViewById(R.id.iv_mark).performClick();
        waitFor(() -> texts(saved).contains(save));
        // The save has set off a reload of the Saved tab, which must finish before the unsave tap.
        settle(saved);
        row(saved, unsave).findViewById(R.id.iv_mark).performClick();
        // One seeded save plus one save minus one unsave leaves a count of one.
        waitFor(() -> !texts(saved).contains(unsave) && count(saved) == 1);
    }

    /** Saves or unsaves an item from the search result; its row keeps the new state when it binds again, as when it scrolls away and back. */
    private static void markFromSearch(Activity result, View saved, String text, boolean save) {
        row(result.getWindow().getDecorView(), text).findViewById(R.id.iv_mark).performClick();
        waitFor(() -> texts(saved).contains(text) == save);
        // notifyDataSetChanged rebinds every row, as scrolling away and back would, from the
        // adapter's current data.
        RecyclerView found = result.findViewById(R.id.rv_main);
        found.getAdapter().notifyDataSetChanged();
        // The rebinding happens on the next layout, so the check box is read only after it has
        // run.
        waitFor(() -> !found.hasPendingAdapterUpdates() && !found.isLayoutRequested());
        assertEquals(save, ((GroupRadioButton) row(found, text).findViewById(R.id.iv_mark)).isChecked());
    }

    /** Waits until every reload a tap set off has landed: the list, not refreshing, has kept its rows for a second. */
    private static void settle(View page) {
        RecyclerView list = page.findViewById(R.id.rv_main);
        SmartRefreshLayout refresh = page.findViewById(R.id.refresh_layout);
        // One-element arrays let the lambda carry the last text and the time it last changed from
        // poll to poll, since captured locals must be effectively final.
        String[] shown = {""};
        long[] since = {0};
        waitFor(() -> {
            String now = texts(page);
            // Any change in text, a refresh in progress, pending adapter updates or a requested
            // layout restarts the quiet window.
            if (!now.equals(shown[0]) || refresh.getState() != RefreshState.None || list.hasPendingAdapterUpdates() || list.isLayoutRequested()) {
                shown[0] = now;
                since[0] = System.currentTimeMillis();
            }
            // Example: if the text last changed at t = 0 ms, polls up to t = 1000 fail and the
            // first poll after that returns true.
            return System.currentTimeMillis() - since[0] > 1000;
        });
    }

    /** Taps the row that shows the text; it must open the expected screen. */
    private Activity detail(Activity from, View list, String text, String expected) throws Exception {
        row(list, text).performClick();
        return openStartedActivity(from, expected);
    }

    /** Taps the screen's search button, types the query and follows to the result screen. */
    private Activity search(Activity from, String query, String expected) throws Exception {
        from.findViewById(R.id.iv_search).performClick();
        // The search button first opens the shared search screen, which then starts the
        // type-specific result screen.
        Activity search = openStartedActivity(from, "SearchActivity");
        ((SearchView) search.findViewById(R.id.sv_search)).setQuery(query, true);
        return openStartedActivity(search, expected);
    }

    /** The view of the tab page at the position (the fragments in the order the pager added them). */
    private static View page(Activity a, int position) {
        FragmentManager fm = ((FragmentActivity) a).getSupportFragmentManager();
        // The pager adds its fragments after the activity starts, so the list is awaited until it
        // reaches the position.
        waitFor(() -> fm.getFragments().size() > position);
        return fm.getFragments().get(position).getView();
    }

    private static int count(View page) {
        // Counts the adapter's items, including any not laid out.
        return ((RecyclerView) page.findViewById(R.id.rv_main)).getAdapter().getItemCount();
    }

    /** The list row (a RecyclerView's child) that shows the text, once there. */
    private static View row(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText matches text that contains the query, ignoring case, and appends to
        // the list on each poll; the first match is used.
        waitFor(() -> { root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT); return !found.isEmpty(); });
        View v = found.get(0);
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        return v;
    }

    /** The page the screen's web view loaded, fetched as the web view would. */
    private static String web(Activity a, int webViewId) {
        WebView view = a.findViewById(webViewId);
        // The web view records the URL it was asked to load; this waits until one has been loaded.
        waitFor(() -> shadowOf(view).getLastLoadedUrl() != null);
        // The app's URL is cut back to a path on the replacement and fetched again here, because
        // Robolectric does not render the page.
        return http("GET", shadowOf(view).getLastLoadedUrl().replace(SERVER.baseUrl(), ""), null);
    }

    /** A request to the replacement as the user logged in, with the form as its body if given; the answer's body. */
    private static String http(String method, String path, String form) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(SERVER.baseUrl() + path).openConnection();
            c.setRequestMethod(method);
            // Sent as the logged-in user's token header, read at call time, so it follows the
            // token buyABook swaps in.
            c.setRequestProperty("token", UserPrefs.getToken());
            // Output is enabled only for a form body; a GET without a form sends no body.
            c.setDoOutput(form != null);
            if (form != null) c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
            // getInputStream throws for an error status, so such answers fail the test rather than
            // return an error body.
            return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            // Wraps any failure, network or status, as an AssertionError so the test fails with
            // the cause attached.
            throw new AssertionError(e);
        }
    }
}
