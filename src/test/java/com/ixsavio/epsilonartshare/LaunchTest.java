/*
 * Covers what happens when the app starts: the splash screen's timed fades, the onboarding pager,
 * and which screen comes next depending on the stored token and the never-show-again flag. The
 * choreographer is paused, so animation frames advance only when TestSupport.run moves the clock,
 * which lets idle() step through each fade in whole seconds. Each test starts with empty shared
 * preferences, and assertStarted both pops the next started activity and requires the splash to
 * have finished.
 */
package com.ixsavio.epsilonartshare;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ixsavio.banner.util.SpUtils;
import com.ixsavio.epsilonartshare.activity.MainActivity;
import com.ixsavio.epsilonartshare.activity.account.LoginAndRegisterActivity;
import com.ixsavio.epsilonartshare.activity.account.SplashActivity;
import com.ixsavio.epsilonartshare.util.UserPrefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Launch and route: the splash's fades, the onboarding pages, and where the app goes next. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    /**
     * Clearing before each test stops one test's token or never-show-again flag from changing
     * where the next test's splash goes.
     */
    @Before
    public void setUp() {
        // SpUtils keeps one preferences file for the whole run: token and never-show-again.
        SpUtils.getDefault().clear(true);
        // Frames follow the clock, so each fade takes its 2 s.
        ShadowChoreographer.setPaused(true);
    }

    @After
    public void tearDown() {
        // Destroys every screen a test opened so their windows and timers do not reach later
        // tests.
        TestSupport.destroyOpenedActivities();
    }

    @Test
    public void newUserSeesFadesThenOnboardingAndSkipGoesToLogin() {
        SplashActivity splash = launch(SplashActivity.class);
        // Clock times are cumulative: after 1 s the text is shown and the pager hidden, at 3 s the
        // logo has replaced the text, and at 5 s the pager appears.
        idle(1);
        assertEquals(View.VISIBLE, splash.findViewById(R.id.tv_way).getVisibility());
        assertEquals(View.GONE, splash.findViewById(R.id.vp_guide).getVisibility());
        idle(2);
        assertEquals(View.GONE, splash.findViewById(R.id.tv_way).getVisibility());
        assertEquals(View.VISIBLE, splash.findViewById(R.id.img_logo).getVisibility());
        idle(2);
        ViewPager pages = splash.findViewById(R.id.vp_guide);
        assertEquals(View.VISIBLE, pages.getVisibility());
        // The onboarding pager has eight pages.
        assertEquals(8, pages.getAdapter().getCount());
        // While the pages are shown the splash starts nothing and waits for a button.
        assertNull(shadowOf(splash).getNextStartedActivity());
        pages.setCurrentItem(3, false);
        idle(1);
        // Walking back from page 3 one page at a time makes the first page's view be built again,
        // and the next check requires that view to have children.
        for (int page = 2; page >= 0; page--) pages.setCurrentItem(page, false);  // back, page by page, to the first
        idle(1);
        assertTrue(((ViewGroup) ((FragmentStatePagerAdapter) pages.getAdapter()).getItem(0).getView()).getChildCount() > 0);  // not blank
        splash.findViewById(R.id.btn_skip).performClick();
        assertStarted(LoginAndRegisterActivity.class, splash);
        // Skip leaves the never-show-again flag at 0, so the onboarding will show again next
        // launch.
        assertEquals(0, UserPrefs.getNeverShowAgain());
    }

    @Test
    public void neverShowAgainIsRememberedAndTheNextLaunchGoesStraightToLogin() {
        SplashActivity splash = launch(SplashActivity.class);
        // Five seconds takes the splash past both fades to the onboarding buttons.
        idle(5);
        splash.findViewById(R.id.btn_never_show_again).performClick();
        assertStarted(LoginAndRegisterActivity.class, splash);
        assertEquals(1, UserPrefs.getNeverShowAgain());
        // The second launch reads the stored flag, so the pager stays hidden and the splash goes
        // on to login without a tap.
        SplashActivity second = launch(SplashActivity.class);
        idle(5);
        assertEquals(View.GONE, second.findViewById(R.id.vp_guide).getVisibility());
        assertStarted(LoginAndRegisterActivity.class, second);
    }

    @Test
    public void loggedInUserGoesToMain() {
        // Any stored token counts as logged in, so the same buttons lead to Main instead of login.
        UserPrefs.setToken("token");
        SplashActivity splash = launch(SplashActivity.class);
        idle(5);
        splash.findViewById(R.id.btn_skip).performClick();
        assertStarted(MainActivity.class, splash);
        // With the flag set and a token stored, the second launch goes to Main without a tap.
        UserPrefs.setNeverShowAgain(1);
        SplashActivity second = launch(SplashActivity.class);
        idle(5);
        assertStarted(MainActivity.class, second);
    }

    @Test
    public void backOnceShowsTheExitToastAndTwiceWithinTwoSecondsExits() {
        // Launched first so it lies beneath the splash; a double back must finish it too.
        Activity below = launch(LoginAndRegisterActivity.class);
        SplashActivity splash = launch(SplashActivity.class);
        splash.onBackPressed();
        idle(1);
        // The first back only shows the exit toast and leaves the splash open.
        assertEquals("Press back again to exit ArtShare", ShadowToast.getTextOfLatestToast());
        assertFalse(splash.isFinishing());
        splash.onBackPressed();
        // A second back within the two-second window exits, finishing the splash and the screen
        // below it.
        assertTrue(splash.isFinishing());
        assertTrue(below.isFinishing());
    }

    private <T extends Activity> T launch(Class<T> type) {
        // Started with a null intent.
        return TestSupport.openActivity(type, null).get();
    }

    private static void idle(int seconds) {
        // Moves the test clock forward; with the choreographer paused, this is what lets animation
        // frames run.
        TestSupport.run(Duration.ofSeconds(seconds));
    }

    private static void assertStarted(Class<? extends Activity> type, Activity from) {
        // getNextStartedActivity removes the start it returns, so each call checks a different
        // start.
        assertEquals(type.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
        assertTrue(from.isFinishing());
    }
}
