/*
 * Robolectric tests for the profile screen reached from the My ArtShare tab, and for the screens
 * it opens: settings, password reset, language, measurement unit, notification switches, invitees
 * and the edits that need a password. The profile() helper logs in, opens MainActivity, follows
 * the "My profile" row into PersonActivity, and keeps Main's controller in a field so tests can
 * drive its lifecycle later. Screens further along are opened from the intents their buttons
 * start. Input and outcomes are checked through toasts, the backend's responses and stored
 * preferences. Toasts are reset before each action so that only the toast from that action is
 * read.
 */
package com.ixsavio.epsilonartshare;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.CompoundButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ixsavio.banner.util.SpUtils;
import com.ixsavio.epsilonartshare.activity.MainActivity;
import com.ixsavio.epsilonartshare.util.UserPrefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.ixsavio.epsilonartshare.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** My profile and its settings, reached from My ArtShare, against the replacement. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    /**
     * Main's controller, set by profile(), so logOut can cycle its lifecycle and other tests can
     * check whether it finished or use it to open the next screen.
     */
    private ActivityController<?> main;

    @Before
    public void setUp() {  // SpUtils keeps one file for the whole run: login, unit, language
        resetBackendAndPreferences();
    }

    @After
    public void tearDown() {
        // Each test opens a chain of activities, and all of them are torn down here.
        destroyOpenedActivities();
    }

    @Test
    public void viewMyProfile() throws Exception {
        Activity person = profile("seed-token-alice", 1);
        assertTrue(screen(person).startsWith("Back\nMy profile\nAlice Martin\n+44 7700900123\nChange\nalice.martin@example.com\n"
                + "Change\nChange\n0\n12 Hill Street, London W1J 5LD\nChange\nMy invitees\nVerified\nMy cards\nSettings\n"
                + "Bank country: United Kingdom\nBank name: Thames Savings Bank\n"));
        // The name is verified, so its Change button is hidden, while the referral code can still
        // be set once.
        assertFalse(person.findViewById(R.id.btn_change_name).isShown());  // verified: the name is fixed
        assertTrue(person.findViewById(R.id.btn_change_ref_no).isShown());  // no referral code yet
    }

    @Test
    public void logOut() throws Exception {
        Activity person = profile("seed-token-alice", 1);
        person.findViewById(R.id.btn_logout).performClick();
        // Logging out finishes the profile screen and clears the stored login. The old token is
        // then rejected by the backend with 401.
        waitFor(person::isFinishing);
        assertFalse(UserPrefs.isLoggedIn());
        assertTrue(call("GET", "/epsilon/api/users/info", "seed-token-alice", "").contains("\"code\":401"));
        // Cycling Main through pause, stop, restart and resume makes it redraw the tab, which now
        // shows the logged-out buttons.
        main.pause().stop().restart().resume();  // back on My ArtShare
        assertTrue(screen(main.get()).contains("Log in\nRegister\n"));
    }

    @Test
    public void changePassword() throws Exception {
        Activity person = profile("seed-token-alice", 1);
        Activity settings = openStartedActivity(person, R.id.btn_setting, "MySettingActivity");
        Activity reset = openStartedActivity(settings, R.id.ls_reset_pwd, "ResetPwdActivity");
        // Each call keeps the text already typed, so the fields build up step by step. An empty
        // form asks for the current password, and "12345" is then refused as the new password.
        assertEquals("Current password", tap(reset, R.id.btn_submit));
        assertEquals("New password", tap(reset, R.id.btn_submit, R.id.edit_old_pwd, "246810", R.id.edit_new_pwd, "12345"));
        // Only the new and confirm fields differ here (120512 against 120513), so the mismatch
        // message is the one shown.
        assertEquals("The new passwords do not match.", tap(reset, R.id.btn_submit, R.id.edit_new_pwd, "120512",
                R.id.edit_new_pwd_confirm, "120513"));
        // Now the confirm field matches 120512 and only the old password is wrong (246811).
        assertEquals("The old password is incorrect",
                tap(reset, R.id.btn_submit, R.id.edit_old_pwd, "246811", R.id.edit_new_pwd_confirm, "120512"));
        // Fixing the old password to 246810 leaves every field valid. The change succeeds, and
        // every screen back to the profile finishes.
        tap(reset, R.id.btn_submit, R.id.edit_old_pwd, "246810");
        assertTrue(reset.isFinishing() && settings.isFinishing() && person.isFinishing());
        // After the change, Main starts the login screen.
        openStartedActivity(main.get(), 0, "LoginActivity");  // log in again
        // The backend accepts the new password and rejects the old one, so the change was stored
        // and not only shown.
        assertTrue(call("POST", "/epsilon/api/loginApp", "", "phone=7700900123&head=44&pwd=120512").contains("\"code\":200"));
        assertTrue(call("POST", "/epsilon/api/loginApp", "", "phone=7700900123&head=44&pwd=246810").contains("\"code\":500"));
    }

    @Test
    public void settingsMenuAndLanguage() throws Exception {
        Activity person = profile("seed-token-alice", 1);
        Activity settings = openStartedActivity(person, R.id.btn_setting, "MySettingActivity");
        Activity language = openStartedActivity(settings, R.id.set_language, "LanguageActivity");
        assertTrue(screen(language).contains("Simplified Chinese\nTraditional Chinese\nEnglish\nFrench\n"));
        row(language, "French").performClick();
        // Picking a language finishes every open screen, Main included, so that the app can
        // restart in that language.
        assertTrue(language.isFinishing() && settings.isFinishing() && person.isFinishing() && main.get().isFinishing());
        Activity french = openStartedActivity(language, 0, "MainActivity");  // the app starts again, in French
        // The bottom tabs now carry French labels, which shows the choice outlived the restart.
        assertTrue(screen(french).contains("ArtShare\nDécouvrir\nInfos\nMon ArtShare\n"));
        ((RadioGroup) french.findViewById(R.id.rg_tab)).getChildAt(3).performClick();
        row(french, "Mon profil").performClick();
        // Reopening the profile reloads the user from the backend, yet the French texts remain, so
        // the user load does not reset the language.
        Activity again = openStartedActivity(french, 0, "PersonActivity");  // the profile reloads the user: French stays
        Activity menu = openStartedActivity(again, R.id.btn_setting, "MySettingActivity");
        assertTrue(screen(menu).contains("Paramètres\nRéinitialiser le mot de passe\nLangue\nNotifications\nMes préférences\nUnité de mesure\n"));
        Activity prefs = openStartedActivity(menu, R.id.set_prefer, "MyPreferencesActivity");
        waitFor(() -> screen(prefs).contains("Rubriques de l'accueil"));  // the replacement's texts follow
    }

    @Test
    public void editNameAddressReferralCodeAndEmail() throws Exception {
        // The user logs in with phone 91234567, area code 852 and password 888852. User 4 has
        // documents still under review, so every Change button is shown.
        Activity person = profile(loginToken("91234567", "852", "888852"), 4);  // documents under review
        person.findViewById(R.id.btn_change_name).performClick();
        // A wrong password leaves the dialog open and shows a toast, which pin returns.
        assertEquals("Incorrect password", pin("000000"));
        edit(person, R.id.btn_change_name, "Change name", "Daniel W. Wong");
        edit(person, R.id.btn_change_address, "Change address", "1 Dock Road, London E16 1AH");
        edit(person, R.id.btn_change_ref_no, "Change referral code", "ART1001");
        // Once a referral code is saved, its Change button is hidden.
        assertFalse(person.findViewById(R.id.btn_change_ref_no).isShown());  // set once only
        edit(person, R.id.btn_change_email, "Change email", "daniel@wong.example");
        // The new email shows with a verify prompt, because it is not confirmed until its link is
        // followed.
        assertTrue(screen(person).contains("Daniel W. Wong\nChange\n+852 91234567\nChange\ndaniel@wong.example\nVerify email\n"
                + "Change\nART1001\n0\n1 Dock Road, London E16 1AH\n"));  // the new email address waits for its link
        // The edited name is also written to the stored user name, not only shown on screen.
        assertEquals("Daniel W. Wong", UserPrefs.getUserName());
    }

    @Test
    public void myInvitees() throws Exception {
        Activity number = openStartedActivity(profile("seed-token-alice", 1), R.id.btn_number, "NumberActivity");
        waitFor(() -> screen(number).contains("USD"));  // Bruno and Chloé used Alice's code: what they invested, 1 % of it
        // The invitee totals add up as 106,000 + 79,000 = 185,000 USD, and 1 % of it is 1,850
        // (1,060 and 790 each).
        assertEquals("Back\nMy invitees\n2\n185,000 USD\n1,850 USD\nART1001\n106,000 USD\n79,000 USD\n1,060 USD\n790 USD\n",
                screen(number));
    }

    @Test
    public void measurementUnit() throws Exception {
        Activity settings = openStartedActivity(profile("seed-token-alice", 1), R.id.btn_setting, "MySettingActivity");
        RadioGroup unit = openStartedActivity(settings, R.id.set_unit, "MyPreferencesUnitActivity").findViewById(R.id.rg_unit);
        // The unit screen starts with centimetres checked.
        assertEquals(R.id.rb_cm, unit.getCheckedRadioButtonId());
        unit.findViewById(R.id.rb_inch).performClick();
        ((Activity) unit.getContext()).finish();
        // A fresh instance of the screen must read the choice back from storage.
        unit = openStartedActivity(settings, R.id.set_unit, "MyPreferencesUnitActivity").findViewById(R.id.rg_unit);
        assertEquals(R.id.rb_inch, unit.getCheckedRadioButtonId());
        // The stored value is 0 after choosing inches. The fallback 1 passed to getInt would only
        // be returned if the key were missing.
        assertEquals(0, SpUtils.getDefault().getInt("SP_UNIT", 1));  // read wherever sizes are shown
    }

    @Test
    public void notificationSettings() throws Exception {
        Activity settings = openStartedActivity(profile("seed-token-alice", 1), R.id.btn_setting, "MySettingActivity");
        Activity screen = openStartedActivity(settings, R.id.set_notification, "NotificationSettingActivity");
        CompoundButton push = screen.findViewById(R.id.sw_push), email = screen.findViewById(R.id.sw_email);
        // Both switches fill in from the backend asynchronously, so the test waits until both show
        // as on.
        waitFor(() -> push.isChecked() && email.isChecked());
        push.performClick();
        // Turning push off sends type 1 with state 0 to the backend, and the test polls until the
        // stored setting reflects it.
        waitFor(() -> call("GET", "/epsilon/pushs", "seed-token-alice", "").contains("{\"type\":1,\"state\":0}"));
        screen.finish();
        Activity again = openStartedActivity(settings, R.id.set_notification, "NotificationSettingActivity");
        waitFor(() -> ((CompoundButton) again.findViewById(R.id.sw_email)).isChecked());
        assertFalse(((CompoundButton) again.findViewById(R.id.sw_push)).isChecked());
    }

    // ---- helpers

    /** Logs the user in, opens Main, the My ArtShare tab and its "My profile" row; waits for the user's data. */
    private Activity profile(String token, int userId) throws Exception {
        logIn(token, userId);
        main = openActivity(MainActivity.class, new Intent());
        ((RadioGroup) main.get().findViewById(R.id.rg_tab)).getChildAt(3).performClick();
        row(main.get(), "My profile").performClick();
        Activity person = openStartedActivity(main.get(), 0, "PersonActivity");
        // A non-empty phone field marks the point where the user's data has arrived and been
        // bound.
        waitFor(() -> ((TextView) person.findViewById(R.id.tv_phone)).length() > 0);
        return person;
    }

    /** Types the digits into the password dialog; the toast that follows, or null when the dialog closes. */
    private static String pin(String digits) {
        // The latest dialog is taken to be the password dialog opened by the click just before.
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Clearing toasts first means any toast found afterwards came from this input.
        ShadowToast.reset();
        typeDigits(dialog.findViewById(R.id.dialog_password), digits);
        waitFor(() -> ShadowToast.getLatestToast() != null || !dialog.isShowing());
        // No toast means the dialog closed, that is, the password was accepted, and the caller
        // receives null.
        return ShadowToast.getLatestToast() == null ? null : ShadowToast.getTextOfLatestToast();
    }

    /** Taps a Change button, gives the password, saves the value and waits for the profile to show it. */
    private void edit(Activity person, int button, String title, String value) throws Exception {
        person.findViewById(button).performClick();
        // The password used is the one that user 4 logged in with, so the dialog accepts it and
        // opens the edit screen.
        assertNull(pin("888852"));
        Activity edit = openStartedActivity(person, 0, "ResetInformationActivity");
        // The edit screen is shared by all four fields, so its title tells which one it edits.
        assertTrue(screen(edit).contains(title));
        ((TextView) edit.findViewById(R.id.edit_information)).setText(value);
        edit.findViewById(R.id.btn_save).performClick();
        // Saving must both close the edit screen and show the new value on the profile, which is
        // refreshed behind it.
        waitFor(() -> edit.isFinishing() && screen(person).contains(value));
    }

    /** Types into fields (id, text, ...), taps the view and returns the toast that follows. */
    private static String tap(Activity screen, int id, Object... idsAndTexts) {
        // The arguments are read as (id, text) pairs. An odd count would read past the end of the
        // array.
        for (int i = 0; i < idsAndTexts.length; i += 2) {
            ((TextView) screen.findViewById((Integer) idsAndTexts[i])).setText((String) idsAndTexts[i + 1]);
        }
        // Clearing toasts first means the toast returned was shown by this click, not by an
        // earlier step.
        ShadowToast.reset();
        screen.findViewById(id).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }
}
