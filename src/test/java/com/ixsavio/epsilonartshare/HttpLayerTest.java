/*
 * Checks the HTTP layer in three ways: presenter calls that reach the test server and report to a
 * recording callback, BaseObserver fed Result objects by hand, and raw response bodies run through
 * the app's converter and Gson. Screen keeps the order in which callbacks fire, so a test can
 * assert the whole sequence for success and for failure. Each test first resets the server, and
 * some share login state through UserPrefs, whose token decides whether later calls are
 * authorised.
 */
package com.ixsavio.epsilonartshare;

import com.google.gson.reflect.TypeToken;
import com.ixsavio.epsilonartshare.callback.LoadCallback;
import com.ixsavio.epsilonartshare.http.BaseObserver;
import com.ixsavio.epsilonartshare.http.CustomConverterFactory;
import com.ixsavio.epsilonartshare.http.HttpConfig;
import com.ixsavio.epsilonartshare.http.Result;
import com.ixsavio.epsilonartshare.request.UserPresenter;
import com.ixsavio.epsilonartshare.result.UserResult;
import com.ixsavio.epsilonartshare.util.UserPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import static com.ixsavio.epsilonartshare.TestSupport.SERVER;
import static com.ixsavio.epsilonartshare.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The envelope, BaseObserver's rules and the presenter-to-screen callbacks, against the replacement. */
@RunWith(RobolectricTestRunner.class)
public class HttpLayerTest {

    /** A screen's handler as the screens write it: start, success, message, error. */
    static class Screen<T> implements LoadCallback<T> {
        /**
         * The callback names in the order they fire; a successful login records start, success,
         * message.
         */
        final List<String> calls = new ArrayList<>();
        T data;
        String message;
        String error;

        @Override public void onComplete() { calls.add("start"); }
        @Override public void onSuccess(T t) { data = t; calls.add("success"); }
        @Override public void onFailure(String msg) { message = msg; calls.add("message"); }
        @Override public void onFailure(String errorMsg, String tag) { error = errorMsg; calls.add("error"); }

        /**
         * Both success and failure end with one of the two failure callbacks, so waiting for
         * either covers every outcome.
         */
        Screen<T> await() {
            waitFor(() -> calls.contains("message") || calls.contains("error"));
            return this;
        }
    }

    /** BaseObserver fed by hand, for what the replacement never answers. */
    static class Probe extends BaseObserver<UserResult> {
        UserResult success;
        String failure;
        /**
         * Records that onFailure ran even if its message was null.
         */
        boolean failed;

        @Override protected void onSuccess(UserResult model, String msg) { success = model; }
        @Override protected void onFailure(String msg) { failure = msg; failed = true; }
    }

    @Before
    public void setUp() {
        SERVER.reset();
    }

    private static Screen<UserResult> login(String head, String phone, String password) {
        Screen<UserResult> screen = new Screen<>();
        // The presenter takes phone and password before the country code, plus two empty strings.
        new UserPresenter<UserResult>(screen).login(phone, password, head, "", "");
        return screen.await();
    }

    private static Result<UserResult> convert(String body) throws Exception {
        // The anonymous TypeToken keeps the generic type Result<UserResult>; the converter is
        // built without a Retrofit instance.
        return (Result<UserResult>) CustomConverterFactory.create(HttpConfig.buildGson())
                .responseBodyConverter(new TypeToken<Result<UserResult>>() { }.getType(), new Annotation[0], null)
                .convert(ResponseBody.create(MediaType.get("application/json"), body));
    }

    @Test
    public void loginThenProfileComeFromTheStoreAndFollowItsChanges() {
        Screen<UserResult> login = login("44", "7700900123", "246810");
        // A successful login reports start, then success, then the server's message.
        assertEquals(List.of("start", "success", "message"), login.calls);
        assertEquals("Alice Martin", login.data.getUserName());
        // The token and user are stored so that the following calls are authorised as this user.
        UserPrefs.setToken(login.data.getToken());
        UserPrefs.saveUser(login.data);

        Screen<UserResult> edit = new Screen<>();
        new UserPresenter<UserResult>(edit).modifyUserInfo(UserPrefs.getUserId(),
                Collections.singletonMap("userName", "Alice Moreau"));
        // No error callback means the server accepted the edit, which the reload below confirms.
        assertNull(edit.await().error);

        Screen<UserResult> info = new Screen<>();
        new UserPresenter<UserResult>(info).loadUserInfo(UserPrefs.getUserId());
        assertEquals("Alice Moreau", info.await().data.getUserName());
    }

    @Test
    public void code200GivesDataAndOtherCodesGiveTheServersMessage() {
        UserPrefs.setToken("seed-token-alice");
        // A wrong password, with a valid token stored, gives only start and error.
        Screen<UserResult> wrong = login("44", "7700900123", "not-the-password");
        assertEquals(List.of("start", "error"), wrong.calls);
        assertEquals("Incorrect phone number or password", wrong.error);
        assertNull(wrong.data);
        // Failures other than 401 and 403 leave the stored login alone.
        assertTrue(UserPrefs.isLoggedIn());

        Screen<UserResult> other = login("1", "2025550143", "202424");
        assertEquals("Bruno Keller", other.data.getUserName());
        // The message callback carries the server's msg for a 200 answer.
        assertEquals("success", other.message);
    }

    @Test
    public void unauthorizedAndForbiddenLogTheUserOut() {
        UserPrefs.setToken("token-the-server-forgot");
        Screen<UserResult> info = new Screen<>();
        // An unknown token makes the server answer with a code that logs the user out.
        new UserPresenter<UserResult>(info).loadUserInfo(1);
        assertEquals("Please log in again", info.await().error);
        assertFalse(UserPrefs.isLoggedIn());

        UserPrefs.setToken("seed-token-alice");
        Result<UserResult> forbidden = new Result<>();
        forbidden.setCode(403);
        forbidden.setMsg("Account frozen");
        Probe probe = new Probe();
        // The server is never made to answer 403, so a Result with that code is passed straight to
        // onNext.
        probe.onNext(forbidden);
        assertEquals("Account frozen", probe.failure);
        assertFalse(UserPrefs.isLoggedIn());
    }

    @Test
    public void aBodyThatIsNotJsonIsAFailure() throws Exception {
        Result<UserResult> result = convert("<html>502 Bad Gateway</html>");
        // A body that is not JSON converts to a Result with code 0 instead of throwing, and
        // BaseObserver then treats it as a failure.
        assertEquals(0, result.getCode());
        Probe probe = new Probe();
        probe.onNext(result);
        assertNull(probe.success);
        assertTrue(probe.failed);
    }

    @Test
    public void numbersSentAsEmptyTextOrQuotedAreRead() throws Exception {
        Result<UserResult> empty = convert("{\"code\":200,\"msg\":\"ok\",\"data\":{\"userName\":\"Zoe\",\"wallet\":\"\"}}");
        // An empty string for a numeric field reads as null, and storing that user yields a wallet
        // of 0.
        assertNull(empty.getData().getWallet());
        UserPrefs.saveUser(empty.getData());
        assertEquals(0, UserPrefs.getWallet());
        // A quoted number still parses as a Long.
        assertEquals(Long.valueOf(1250), convert("{\"code\":200,\"data\":{\"wallet\":\"1250\"}}").getData().getWallet());
    }
}
