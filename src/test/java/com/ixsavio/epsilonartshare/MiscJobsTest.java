/*
 * Walks through other account and app jobs on the local test server: editing bank details,
 * changing the phone number by SMS code, handling a push message, verifying email and ID photos,
 * copying a lot's share link, and downloading an app update. Most tests log a seeded user in with
 * a known token, open Main through main(), and reach the profile through profile(), which returns
 * the profile screen's controller so a test can pause and resume it to make the screen reload user
 * data. Protected actions first pass the password dialog via pin(). Results are checked on screen
 * and again through direct calls to the server.
 */
package com.ixsavio.epsilonartshare;

import android.Manifest;
import android.app.*;
import android.content.*;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.*;
import android.webkit.WebView;
import android.widget.*;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.ixsavio.banner.util.SpUtils;
import com.ixsavio.epsilonartshare.activity.MainActivity;
import com.ixsavio.epsilonartshare.result.JsDeal;
import com.ixsavio.epsilonartshare.util.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import java.io.*;
import java.net.*;
import java.nio.file.Files;
import java.util.*;

import static com.ixsavio.epsilonartshare.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Phone, bank, verification, sharing, app update and push, against the replacement. */
@RunWith(RobolectricTestRunner.class)
public class MiscJobsTest {
    /**
     * Controller of the Main screen most recently opened by main(); the helpers and several tests
     * read the screen from it.
     */
    private ActivityController<?> main;

    @Before
    public void setUp() {
        // Each test starts from the seeded backend data and empty preferences.
        resetBackendAndPreferences();
    }

    @After
    public void tearDown() {
        destroyOpenedActivities();
    }

    @Test
    public void editBankAccountDetails() throws Exception {
        ActivityController<?> person = profile("seed-token-alice", 1);
        person.get().findViewById(R.id.btn_bank_change).performClick();
        // The bank screen opens only after the password dialog accepts, so pin() has to come
        // before openStartedActivity.
        pin();
        Activity bank = openStartedActivity(person.get(), 0, "ResetBankAccountActivity");
        assertEquals("Thames Savings Bank", ((TextView) bank.findViewById(R.id.edit_bank_name)).getText().toString());  // prefilled
        ((TextView) bank.findViewById(R.id.edit_bank_name)).setText("Kestrel Bank");
        ((TextView) bank.findViewById(R.id.edit_account)).setText("GB33 KSTR 1000 2000 3000 40");
        bank.findViewById(R.id.btn_dialog_confirm).performClick();
        waitFor(bank::isFinishing);
        // Pausing and resuming the profile screen makes it reload the user, which brings in the
        // saved bank details.
        person.pause().resume();  // back on the profile, which reloads the user
        waitFor(() -> screen(person.get()).contains("Bank name: Kestrel Bank"));
        assertTrue(screen(person.get()).contains("GB33 KSTR 1000 2000 3000 40"));
    }

    @Test
    public void changePhoneNumberBySms() throws Exception {
        SpUtils.getDefault().putString("SP_COUNTRY", "United Kingdom");  // as the login screen keeps it
        SpUtils.getDefault().putString("SP_COUNTRY_CODE", "+44");
        Activity person = profile("seed-token-alice", 1).get();
        person.findViewById(R.id.btn_change_phone).performClick();
        pin();
        Activity phone = openStartedActivity(person, 0, "RetrievePhoneActivity");
        assertTrue(screen(phone).contains("New phone number"));
        ((TextView) phone.findViewById(R.id.edit_phone)).setText("7700900777");
        Activity code = openStartedActivity(phone, R.id.btn_next, "SendCodeActivity");
        // The send button is disabled once the code has gone out, so waiting for that means an SMS
        // code now exists on the server.
        waitFor(() -> !code.findViewById(R.id.btn_send).isEnabled());  // the code is sent
        ((TextView) code.findViewById(R.id.edit_code)).setText(SERVER.smsCode("7700900777"));
        code.findViewById(R.id.btn_next).performClick();
        waitFor(() -> screen(person).contains("+44 7700900777"));  // the profile reloads
        assertTrue(code.isFinishing() && phone.isFinishing());
        // A login with the new number and the same password now succeeds, so the change reached
        // the server.
        assertTrue(call("POST", "/epsilon/api/loginApp", "", "phone=7700900777&head=44&pwd=246810").contains("\"code\":200"));
    }

    @Test
    public void receiveAndOpenAPushNotification() throws Exception {
        // Only the token is stored here; no activity exists, so the broadcast is handled with no
        // screen in front.
        logIn("seed-token-alice", 1);  // no screen is open when the push arrives
        Context app = RuntimeEnvironment.getApplication();
        // The broadcast is restricted to the app's own package so that the app's receiver gets it.
        app.sendBroadcast(new Intent("cn.artshare.android.intent.MESSAGE_RECEIVED").setPackage(app.getPackageName())
                .putExtra("cn.artshare.android.EXTRA", "{\"noticeId\":3,\"type\":215}")
                .putExtra("cn.artshare.android.TITLE", "You won the lot")
                .putExtra("cn.artshare.android.MESSAGE", "Please pay the balance."));
        shadowOf(Looper.getMainLooper()).idle();
        List<Notification> shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        // Exactly one notification is posted, titled with the push's TITLE extra.
        assertEquals(1, shown.size());
        assertEquals("You won the lot", shadowOf(shown.get(0)).getContentTitle().toString());
        // No new token is given, since the user is already logged in; Main is opened only so that
        // tapping the notification has a screen to land on.
        main(null, 1);
        shown.get(0).contentIntent.send();  // the user taps it
        shadowOf(Looper.getMainLooper()).idle();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("You won the lot"));
        // Marking the notice read is asynchronous, so the test polls the notices list until notice
        // 3 shows state 0.
        waitFor(() -> call("GET", "/epsilon/notices", "seed-token-alice", "").matches("(?s).*\"id\":\"3\",[^}]*\"state\":0,.*"));  // read
    }

    @Test
    public void verifyIdentityByEmailThenIdPhotos() throws Exception {
        // This user's email is not yet verified, so the profile offers the email dialog.
        String token = loginToken("612345678", "33", "750075");
        ActivityController<?> person = profile(token, 3);
        person.get().findViewById(R.id.btn_email_state).performClick();  // email not yet verified
        Dialog email = ShadowDialog.getLatestDialog();
        assertTrue(texts(email.getWindow().getDecorView()).contains("Resend the email"));
        ByteArrayOutputStream console = new ByteArrayOutputStream();  // the mail gateway's stand-in prints the link
        PrintStream out = System.out;
        // System.out is captured because the server prints the verification link there.
        System.setOut(new PrintStream(console, true));
        email.findViewById(R.id.btn_resend_email).performClick();
        waitFor(() -> console.toString().contains("verifyEmail?"));
        // The console is restored before the link is parsed, so later output is printed normally.
        System.setOut(out);
        // Only the path and query of the verification link are kept, to be requested against the
        // same base URL.
        String link = console.toString().replaceAll("(?s).*(/epsilon/api/users/verifyEmail\\?\\S+).*", "$1");
        assertTrue(call("GET", link, "", "").contains("\"code\":200"));  // the user opens the link
        email.cancel();
        person.pause().resume();
        // After the reload the verified button appears, so the photo step is now open.
        waitFor(() -> person.get().findViewById(R.id.btn_verified).isShown());

        person.get().findViewById(R.id.btn_verified).performClick();
        Dialog photos = ShadowDialog.getLatestDialog();
        photos.findViewById(R.id.choose_photo_layout).performClick();
        ShadowActivity.IntentForResult pick;
        // Earlier starts-for-result are skipped until the one with the picker's request code is
        // found.
        do pick = shadowOf(person.get()).getNextStartedActivityForResult(); while (pick.requestCode != 188);
        Intent picked = new Intent();
        // The picker's answer carries two URIs as ClipData items, front first and then back.
        picked.setClipData(ClipData.newRawUri("", Uri.fromFile(photo("front.png"))));
        picked.getClipData().addItem(new ClipData.Item(Uri.fromFile(photo("back.png"))));
        shadowOf(person.get()).receiveResult(pick.intent, Activity.RESULT_OK, picked);
        assertTrue(photos.findViewById(R.id.dialog_upload_image).isShown());
        photos.findViewById(R.id.btn_upload).performClick();
        waitFor(() -> !photos.isShowing());
        person.pause().resume();
        // After the upload the verified button is hidden while the ID waits for manual checking.
        waitFor(() -> !person.get().findViewById(R.id.btn_verified).isShown());  // waiting for the check by hand
        String user = call("GET", "/epsilon/api/users/info", token, "");
        assertTrue(user.contains("\"state\":1,") && user.contains("\"imagePositive\":\"user3_imagePositive_")
                && user.contains("\"imageNegative\":\"user3_imageNegative_"));  // both sides of the ID arrived
    }

    @Test
    public void shareALot() throws Exception {
        main("seed-token-alice", 1);
        // The lot list loads asynchronously; the row is found by the artist name it shows.
        waitFor(() -> screen(main.get()).contains("Mei Lin Chau"));  // Harbour at Dusk
        row(main.get(), "Mei Lin Chau").performClick();
        Activity detail = openStartedActivity(main.get(), 0, "ArtDetailActivity");
        waitFor(() -> screen(detail).contains("ES-2026-001"));
        detail.findViewById(R.id.btn_share).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        // The popup lists five share targets; only the copy-link one is exercised.
        assertEquals("WeChat\nMoments\nWhatsApp\nEmail\nCopy link\n", texts(popup.getContentView()));
        popup.getContentView().findViewById(R.id.share_copy).performClick();
        assertFalse(popup.isShowing());
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied link is the server's share page with the lot id as its query.
        assertEquals(SERVER.baseUrl() + "/epsilon/share.html?id=1", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void checkForAnUpdateAndDownloadIt() throws Exception {
        // No token: the update check runs for a user who is not logged in.
        main(null, 0);
        ((RadioGroup) main.get().findViewById(R.id.rg_tab)).getChildAt(2).performClick();
        row(main.get(), "About us").performClick();
        FragmentActivity about = (FragmentActivity) openStartedActivity(main.get(), 0, "InfoWebActivity");
        WebView web = about.findViewById(R.id.web_view);
        // Both the page URL and the version settings are loaded asynchronously, so each has its
        // own wait.
        waitFor(() -> String.valueOf(shadowOf(web).getLastLoadedUrl()).contains("/page/company/1"));
        waitFor(() -> ConfigPrefs.getAndroidNewVersionContent() != null);  // the version configs arrived
        // Robolectric loads no page, so the client's onPageFinished is called by hand; it is what
        // asks the page to show the update notice.
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        assertEquals("javascript:if(window.showUpdate){window. showUpdate()}", shadowOf(web).getLastLoadedUrl());  // 1.0 < 1.4.0
        ((JsDeal) shadowOf(web).getJavascriptInterface("jsDeal")).actionUpdate();  // the page's Update button
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment update = (DialogFragment) about.getSupportFragmentManager().findFragmentByTag("updateVersionDialog");
        assertTrue(texts(update.getView()).contains("Faster home page and search"));
        // Storage permission is granted so the download can proceed instead of asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        update.getView().findViewById(R.id.tv_update).performClick();  // no app store here: the apk is downloaded
        waitFor(() -> shadowOf(about).peekNextStartedActivity() != null);
        // The download ends by starting an installer for the APK through the app's file provider.
        Intent install = shadowOf(about).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content://com.ixsavio.epsilonartshare.fileprovider/apk/ArtShare.apk", install.getData().toString());
        // The file saved in the cache must match, byte for byte, the APK the server serves.
        assertArrayEquals(new URL(SERVER.baseUrl() + "/download/ArtShare.apk").openStream().readAllBytes(),
                Files.readAllBytes(new File(about.getCacheDir(), "ArtShare.apk").toPath()));  // the placeholder apk
        update.getView().findViewById(R.id.btn_close).performClick();  // not updated: 1.0 is below the oldest allowed, 1.0.0
        shadowOf(Looper.getMainLooper()).idle();
        // Closing the update dialog finishes the screen.
        assertTrue(about.isFinishing());
    }

    // ---- helpers

    /** A small picture file, as the photo picker hands one over. */
    private static File photo(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A 40×30 ARGB bitmap saved as PNG is enough for the upload to carry real image bytes.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Logs the user in, opens Main, the My ArtShare tab and its "My profile" row; waits for the user's data. */
    private ActivityController<?> profile(String token, int userId) throws Exception {
        main(token, userId);
        ((RadioGroup) main.get().findViewById(R.id.rg_tab)).getChildAt(3).performClick();
        row(main.get(), "My profile").performClick();
        // The profile is ready once the phone field has text, so tests do not read a screen that
        // is still loading.
        Activity person = openStartedActivity(main.get(), 0, "PersonActivity");
        waitFor(() -> ((TextView) person.findViewById(R.id.tv_phone)).length() > 0);
        // Callers get the controller of the screen opened last, the profile, so that they can
        // pause and resume it.
        return lastOpenedActivity();
    }

    /** Logs the user in (unless token is null) and opens Main. */
    private void main(String token, int userId) {
        // A null token opens Main without touching the stored login.
        if (token != null) logIn(token, userId);
        main = openActivity(MainActivity.class, new Intent());
    }

    /** Types Alice's six-digit password into the password dialog and waits for it to close: accepted. */
    private static void pin() {
        // The latest dialog is expected to be the password dialog opened by the tap just made.
        Dialog dialog = ShadowDialog.getLatestDialog();
        typeDigits(dialog.findViewById(R.id.dialog_password), "246810");
        // The password must be accepted: a refused password leaves the dialog open, and this wait
        // never ends.
        waitFor(() -> !dialog.isShowing());
    }
}
