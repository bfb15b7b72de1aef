/*
 * Robolectric tests that drive the login, registration and password-reset screens end to end. Each
 * test opens activities, types into fields, taps buttons and reads the toast that follows, while
 * SERVER answers the requests and holds the codes it sends. setUp resets SERVER and the SpUtils
 * preferences before each test, so login state never carries over, and tearDown destroys what was
 * opened. Robolectric only records the activities a screen starts, so follow and pickUnitedKingdom
 * take each recorded intent and open the next screen with it.
 */
package com.ixsavio.epsilonartshare;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixsavio.epsilonartshare.activity.MainActivity;
import com.ixsavio.epsilonartshare.activity.account.LoginActivity;
import com.ixsavio.epsilonartshare.activity.account.LoginAndRegisterActivity;
import com.ixsavio.epsilonartshare.activity.account.RegionActivity;
import com.ixsavio.epsilonartshare.activity.account.RegisterActivity;
import com.ixsavio.epsilonartshare.activity.account.RegisterPhoneActivity;
import com.ixsavio.epsilonartshare.activity.account.RetrievePhoneActivity;
import com.ixsavio.epsilonartshare.activity.account.RetrievePwdActivity;
import com.ixsavio.epsilonartshare.activity.account.SendCodeActivity;
import com.ixsavio.epsilonartshare.activity.account.SplashActivity;
import com.ixsavio.epsilonartshare.activity.artshare.ArtDetailActivity;
import com.ixsavio.epsilonartshare.util.UserPrefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import static com.ixsavio.epsilonartshare.TestSupport.SERVER;
import static com.ixsavio.epsilonartshare.TestSupport.destroyOpenedActivities;
import static com.ixsavio.epsilonartshare.TestSupport.openActivity;
import static com.ixsavio.epsilonartshare.TestSupport.openStartedActivity;
import static com.ixsavio.epsilonartshare.TestSupport.resetBackendAndPreferences;
import static com.ixsavio.epsilonartshare.TestSupport.screen;
import static com.ixsavio.epsilonartshare.TestSupport.typeDigits;
import static com.ixsavio.epsilonartshare.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Log in, register, reset a forgotten password, against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * PHONE and PWD log in as user 1, as the first test checks.
     */
    private static final String PHONE = "7700900123";
    private static final String PWD = "246810";
    /**
     * The toast for a wrong password; after a reset, the old PWD gets it too.
     */
    private static final String REFUSED = "Incorrect phone number or password";

    @Before
    public void setUp() {
        // Login state and the remembered country live in SpUtils for the whole run.
        resetBackendAndPreferences();
    }

    @After
    public void tearDown() {
        // Destroys the activities the test opened, so none of them outlives its test.
        destroyOpenedActivities();
    }

    // ---- the jobs

    @Test
    public void logInFromTheEntryAndFromMyArtShare() {
        Activity splash = open(SplashActivity.class, new Intent());
        // Runs the splash screen's delayed work on the main looper's clock before the skip button
        // is tapped.
        shadowOf(splash.getMainLooper()).idleFor(Duration.ofSeconds(5));
        click(splash, R.id.btn_skip);
        Activity entry = follow(splash, LoginAndRegisterActivity.class);
        pickUnitedKingdom(entry);
        // A wrong password is refused with a toast and stores no token.
        assertEquals(REFUSED, tap(entry, R.id.btn_login, R.id.edit_phone, PHONE, R.id.edit_pwd, "000000"));
        assertFalse(UserPrefs.isLoggedIn());
        logIn(entry, PHONE, PWD);
        follow(entry, MainActivity.class);
        assertTrue(UserPrefs.isLoggedIn());
        assertEquals(1, UserPrefs.getUserId());

        // Logging out removes the token, so MainActivity opens as a guest.
        UserPrefs.logout();
        MainActivity main = (MainActivity) open(MainActivity.class, new Intent());
        ((RadioGroup) main.findViewById(R.id.rg_tab)).getChildAt(3).performClick();
        // The fourth tab (child 3 of rg_tab) shows btn_login while no one is logged in.
        click(main, R.id.btn_login);
        Activity login = follow(main, LoginActivity.class);
        // The country of the last login is preselected.
        assertEquals("+44", text(login, R.id.tv_code_before));
        logIn(login, PHONE, PWD);
        // MainEvent 88 turned My ArtShare into its logged-in grid.
        assertTrue(main.findViewById(R.id.rv_info).isShown());
        // Logging in from My ArtShare closes only LoginActivity; MainActivity stays open.
        assertFalse(main.isFinishing());
    }

    @Test
    public void registerANewPhoneThenLogInWithIt() throws Exception {
        Activity entry = open(LoginAndRegisterActivity.class, new Intent());
        click(entry, R.id.btn_register);
        Activity phoneScreen = follow(entry, RegisterPhoneActivity.class);
        pickUnitedKingdom(phoneScreen);
        // The number is new to SERVER, so the code is sent rather than refused.
        click(phoneScreen, R.id.btn_next, R.id.edit_phone, "7700900555");
        Activity sendCode = follow(phoneScreen, SendCodeActivity.class);
        // codeSentTo waits until the screen has its answer before asking SERVER for the code.
        String code = codeSentTo(sendCode, "7700900555");
        // Waits until the send button shows the countdown at 179.
        waitFor(() -> text(sendCode, R.id.btn_send).equals("179"));
        // Changes only the first digit, to 9, or to 0 if it already is 9: "4821" becomes "9821"
        // and "9821" becomes "0821", so the code is always wrong.
        String wrong = (code.charAt(0) == '9' ? "0" : "9") + code.substring(1);
        assertEquals("The verification code is incorrect", tap(sendCode, R.id.btn_next, R.id.edit_code, wrong));
        click(sendCode, R.id.btn_next, R.id.edit_code, code);
        Activity register = follow(sendCode, RegisterActivity.class);
        ((CheckBox) register.findViewById(R.id.btn_agree1)).setChecked(true);
        ((CheckBox) register.findViewById(R.id.btn_agree2)).setChecked(true);
        // Both checkboxes are ticked above; without them the agree toast would stop the
        // registration, as registerChecksItsFields shows.
        click(register, R.id.btn_confirm, R.id.edit_name, "Nora Quinn", R.id.edit_pwd, "260626",
                R.id.edit_pwd_again, "260626", R.id.edit_email, "nora.quinn@example.com");
        follow(register, MainActivity.class);
        // RegisterActivity finishes once the new user is logged in.
        assertTrue(register.isFinishing());
        assertTrue(UserPrefs.isLoggedIn());

        UserPrefs.logout();
        SERVER.approve("7700900555");  // the staff verify her account
        Activity again = open(LoginAndRegisterActivity.class, new Intent());
        pickUnitedKingdom(again);
        // Logging in again loads the name given at registration into UserPrefs.
        logIn(again, "7700900555", "260626");
        assertEquals("Nora Quinn", UserPrefs.getUserName());
        follow(again, MainActivity.class);
        Activity lot = open(ArtDetailActivity.class, new Intent().putExtra("artworkId", 1));  // she buys interests
        waitFor(() -> screen(lot).contains("Lot reference"));  // its details are in
        // Taps btn_buy_share and opens the BuyInterestsActivity the lot screen starts.
        Activity buy = openStartedActivity(lot, R.id.btn_buy_share, "BuyInterestsActivity");
        ((CompoundButton) buy.findViewById(R.id.radioButton)).setChecked(true);
        // radioButton is checked above before continuing; the purchase then asks for the password
        // in a dialog.
        click(buy, R.id.btn_continue, R.id.edit_interests, "500");
        typeDigits(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_password), "260626");  // her own password
        // The purchase ends by finishing the buy screen, so waiting for that is the test's check.
        waitFor(buy::isFinishing);
    }

    @Test
    public void resetAForgottenPassword() {
        Activity entry = open(LoginAndRegisterActivity.class, new Intent());
        click(entry, R.id.btn_forget_pwd);
        Activity phoneScreen = follow(entry, RetrievePhoneActivity.class);
        pickUnitedKingdom(phoneScreen);
        click(phoneScreen, R.id.btn_next, R.id.edit_phone, PHONE);
        Activity sendCode = follow(phoneScreen, SendCodeActivity.class);
        click(sendCode, R.id.btn_next, R.id.edit_code, codeSentTo(sendCode, PHONE));
        Activity retrieve = follow(sendCode, RetrievePwdActivity.class);
        // Both fields hold the same six digits, which retrievePwdChecksItsFields shows the screen
        // requires.
        click(retrieve, R.id.btn_confirm, R.id.edit_new_pwd, "864209", R.id.edit_re_new_pwd, "864209");
        follow(retrieve, MainActivity.class);
        // Setting the new password also stores a token, so no separate login is needed.
        assertTrue(UserPrefs.isLoggedIn());
        // The reset's screens and the entry are closed.
        assertTrue(entry.isFinishing() && phoneScreen.isFinishing() && sendCode.isFinishing() && retrieve.isFinishing());

        UserPrefs.logout();
        Activity again = open(LoginAndRegisterActivity.class, new Intent());
        pickUnitedKingdom(again);
        // After the reset, the old PWD is refused and only the new password logs in.
        assertEquals(REFUSED, tap(again, R.id.btn_login, R.id.edit_phone, PHONE, R.id.edit_pwd, PWD));
        logIn(again, PHONE, "864209");
    }

    // ---- the checks they rest on

    @Test
    public void loginChecksItsFields() {
        Activity screen = open(LoginAndRegisterActivity.class, new Intent());
        // The country is checked first, even with a valid phone and password.
        assertEquals("Please choose a country or region.", tap(screen, R.id.btn_login, R.id.edit_phone, PHONE, R.id.edit_pwd, PWD));
        pickUnitedKingdom(screen);
        // Fields keep their text between taps, so each step changes only the fields it names.
        assertEquals("Please enter your phone number.", tap(screen, R.id.btn_login, R.id.edit_phone, ""));
        assertEquals("Please enter a password.", tap(screen, R.id.btn_login, R.id.edit_phone, PHONE, R.id.edit_pwd, ""));
        // A five-digit password gets the same message as an empty one.
        assertEquals("Please enter a password.", tap(screen, R.id.btn_login, R.id.edit_pwd, "12345"));
    }

    @Test
    public void phoneScreensCheckCountryAndNumber() {
        Activity screen = null;
        // Both screens share the first two checks; the loop leaves screen at RetrievePhoneActivity
        // for the last assertion.
        for (Class<? extends Activity> type : List.of(RegisterPhoneActivity.class, RetrievePhoneActivity.class)) {
            screen = open(type, new Intent());
            assertEquals("Please choose a country or region.", tap(screen, R.id.btn_next));
            pickUnitedKingdom(screen);
            assertEquals("Please enter your phone number.", tap(screen, R.id.btn_next));
        }
        // Only the reset screen checks the number's form.
        assertEquals("The phone number is not valid.", tap(screen, R.id.btn_next, R.id.edit_phone, "12-34"));
    }

    @Test
    public void sendCodeChecksTheCodeAndCountsDown() {
        Intent intent = new Intent().putExtra("phone", PHONE).putExtra("head", "+44");
        // new Intent(intent) copies the extras, so the 5 set here does not reach the intent used
        // below; with 5, PHONE is refused as already registered.
        assertEquals("This phone number is already registered",
                toastAfter(() -> open(SendCodeActivity.class, new Intent(intent).putExtra("editPhoneType", 5))));
        // With editPhoneType 3 the same PHONE gets a code.
        Activity sendCode = open(SendCodeActivity.class, intent.putExtra("editPhoneType", 3));
        String first = codeSentTo(sendCode, PHONE);
        assertEquals("Please enter the verification code.", tap(sendCode, R.id.btn_next, R.id.edit_code, ""));
        // 181 seconds of idle run the whole countdown out, and the button offers a resend.
        shadowOf(sendCode.getMainLooper()).idleFor(Duration.ofSeconds(181));
        assertEquals("Send again", text(sendCode, R.id.btn_send));
        click(sendCode, R.id.btn_send);
        // If the resent code happens to equal the first, "x" is tried instead, so the wrong-code
        // toast still comes.
        waitFor(() -> text(sendCode, R.id.btn_send).equals("179"));
        // A new code replaces the old one.
        assertEquals("The verification code is incorrect", tap(sendCode, R.id.btn_next, R.id.edit_code, first.equals(SERVER.smsCode(PHONE)) ? "x" : first));
    }

    @Test
    public void registerChecksItsFields() {
        // The screen reads the phone and its "+44" prefix from the intent's extras.
        Activity screen = open(RegisterActivity.class, new Intent().putExtra("phone", "7700900555").putExtra("head", "+44"));
        assertEquals("Please enter your name.", tap(screen, R.id.btn_confirm));
        assertEquals("Please enter a password.", tap(screen, R.id.btn_confirm, R.id.edit_name, "Nora Quinn", R.id.edit_pwd, "12345"));
        assertEquals("Please confirm your password.", tap(screen, R.id.btn_confirm, R.id.edit_pwd, "260626"));
        assertEquals("The two passwords do not match.", tap(screen, R.id.btn_confirm, R.id.edit_pwd_again, "260627"));
        assertEquals("Please enter your email.", tap(screen, R.id.btn_confirm, R.id.edit_pwd_again, "260626"));
        assertEquals("The email address is not valid.", tap(screen, R.id.btn_confirm, R.id.edit_email, "nora.quinn"));
        String agree = "You need to agree to the terms and conditions.";
        // A valid email passes, which leaves the unticked checkboxes; one tick alone still gets
        // the same toast.
        assertEquals(agree, tap(screen, R.id.btn_confirm, R.id.edit_email, "alice.martin@example.com"));
        ((CheckBox) screen.findViewById(R.id.btn_agree1)).setChecked(true);
        assertEquals(agree, tap(screen, R.id.btn_confirm));
        ((CheckBox) screen.findViewById(R.id.btn_agree2)).setChecked(true);
        // The server's refusal: the email belongs to the seed user.
        assertEquals("This email address is already registered", tap(screen, R.id.btn_confirm));
        // The server's refusal stores no token.
        assertFalse(UserPrefs.isLoggedIn());
    }

    @Test
    public void retrievePwdChecksItsFields() {
        Activity screen = open(RetrievePwdActivity.class, new Intent().putExtra("phone", PHONE));
        assertEquals("Please enter a password.", tap(screen, R.id.btn_confirm));
        assertEquals("Please enter a password.", tap(screen, R.id.btn_confirm, R.id.edit_new_pwd, "12345"));
        // Once the new password is long enough, the repeat field is checked next.
        assertEquals("Please enter the password again.", tap(screen, R.id.btn_confirm, R.id.edit_new_pwd, "864209"));
        assertEquals("The two passwords do not match.", tap(screen, R.id.btn_confirm, R.id.edit_re_new_pwd, "864208"));
    }

    // ---- helpers

    private Activity open(Class<? extends Activity> type, Intent intent) {
        // get() returns the activity that openActivity created.
        return openActivity(type, intent).get();
    }

    /** Waits for an activity to be started (Robolectric keeps one list for all screens) and starts it. */
    private Activity follow(Activity from, Class<? extends Activity> expected) {
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        // getNextStartedActivity removes the intent from the queue, so the next follow sees only a
        // later start.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        // Reusing the recorded intent gives the new screen the extras the previous one put in it.
        return open(expected, intent);
    }

    /** Taps the country row, picks United Kingdom in RegionActivity and hands its result back. */
    private void pickUnitedKingdom(Activity screen) {
        click(screen, R.id.btn_country);
        // startActivityForResult is recorded in both queues; taking the plain entry off keeps a
        // later follow from finding RegionActivity.
        shadowOf(screen).getNextStartedActivity();
        ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        // The screen asks for the region with request code 100, and the result is handed back with
        // it.
        assertEquals(100, request.requestCode);
        Activity region = open(RegionActivity.class, request.intent);
        RecyclerView list = region.findViewById(R.id.rv_region);
        // Rows follow R.array.regions, whose entries join name and prefix with "|".
        int index = List.of(region.getResources().getStringArray(R.array.regions)).indexOf("United Kingdom|+44");
        list.scrollToPosition(index);
        // Scrolling and idling lay the row out, so findViewHolderForAdapterPosition finds a holder
        // to click.
        shadowOf(region.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(index).itemView.performClick();
        assertTrue(region.isFinishing());
        // Hands RegionActivity's result code and intent back to the screen, which then shows the
        // country in tv_country.
        shadowOf(screen).receiveResult(request.intent, shadowOf(region).getResultCode(), shadowOf(region).getResultIntent());
        assertEquals("United Kingdom", text(screen, R.id.tv_country));
    }

    /** Logs in on the screen and waits for it to close. */
    private static void logIn(Activity screen, String phone, String pwd) {
        click(screen, R.id.btn_login, R.id.edit_phone, phone, R.id.edit_pwd, pwd);
        // The screen finishes once the login answer has come.
        waitFor(screen::isFinishing);
        assertTrue(UserPrefs.isLoggedIn());
    }

    /** The code the replacement made for the phone, once the screen has its answer (countdown on). */
    private static String codeSentTo(Activity sendCode, String phone) {
        // The send button is disabled while the countdown runs, and the countdown starts only
        // after the answer.
        waitFor(() -> !sendCode.findViewById(R.id.btn_send).isEnabled());
        return SERVER.smsCode(phone);
    }

    /** Types into fields, taps the view and returns the toast that follows (at once or when the answer comes). */
    private static String tap(Activity screen, int id, Object... idsAndTexts) {
        return toastAfter(() -> click(screen, id, idsAndTexts));
    }

    private static String toastAfter(Runnable action) {
        // Clearing the toast record first keeps a toast from an earlier step from being taken for
        // this one.
        ShadowToast.reset();
        action.run();
        // Waiting also catches toasts that come only after a network answer.
        waitFor(() -> ShadowToast.getLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /** Types into fields (id, text, ...), then taps the view. */
    private static void click(Activity screen, int id, Object... idsAndTexts) {
        // idsAndTexts alternates view id and text, so it must come in pairs.
        for (int i = 0; i < idsAndTexts.length; i += 2) {
            ((TextView) screen.findViewById((Integer) idsAndTexts[i])).setText((String) idsAndTexts[i + 1]);
        }
        // The tap comes after all the text is set, so the click handler sees the typed values.
        screen.findViewById(id).performClick();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
