package com.ixsavio.epsilonartshare;

import android.app.Activity;
import android.app.Application;
import android.view.View;

import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.ixsavio.epsilonartshare.TestSupport.SERVER;
import static com.ixsavio.epsilonartshare.TestSupport.next;
import static com.ixsavio.epsilonartshare.TestSupport.run;
import static com.ixsavio.epsilonartshare.TestSupport.start;
import static com.ixsavio.epsilonartshare.TestSupport.texts;

/**
 * Starts the app as Android would, with Robolectric as its host: the backend replacement on
 * loopback with the app pointed at it (TestSupport), the launcher activity (the manifest's
 * Application first), then each screen it goes to, printed with the texts it shows. A new user
 * sees the splash, watches each onboarding page and presses Skip.
 * Run: mvn -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void launch() {
        System.out.println("backend replacement at " + SERVER.baseUrl());
        // Frames follow the clock, so the animations take their real time.
        ShadowChoreographer.setPaused(true);
        Application app = RuntimeEnvironment.getApplication();
        Activity screen = start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        System.out.println("== " + screen.getClass().getSimpleName());
        ViewPager pages = screen.findViewById(R.id.vp_guide);
        // The two fades of the splash take about 4 s; then the onboarding pages show.
        for (int s = 0; s < 10 && pages.getVisibility() != View.VISIBLE; s++) {
            show(screen.getWindow().getDecorView());
        }
        for (int i = 0; i < pages.getAdapter().getCount(); i++) {
            pages.setCurrentItem(i);
            System.out.println("-- onboarding page " + (i + 1));
            View page = ((FragmentStatePagerAdapter) pages.getAdapter()).getItem(i).getView();
            // Each page plays its scenes one after the other, within 20 s.
            for (int s = 0; s < 20; s++) {
                show(page);
            }
        }
        System.out.println("-- Skip");
        screen.findViewById(R.id.btn_skip).performClick();
        screen = next(screen);
        System.out.println("== " + screen.getClass().getSimpleName());
        for (int s = 0; s < 3; s++) {
            show(screen.getWindow().getDecorView());
        }
    }

    private static List<String> shown = new ArrayList<>();

    /** Lets the app run for a second, then prints the texts of the view that were not shown before. */
    private static void show(View view) {
        run(Duration.ofSeconds(1));
        List<String> texts = Arrays.asList(texts(view).split("\n"));
        for (String text : texts) {
            if (!text.isEmpty() && !shown.contains(text)) {
                System.out.println("   " + text);
            }
        }
        shown = texts;
    }
}
