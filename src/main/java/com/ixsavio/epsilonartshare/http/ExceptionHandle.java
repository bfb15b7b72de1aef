/*
 * Maps any Throwable from a network call to a ResponseThrowable that wraps it and carries a
 * localized, user-facing message in its public message field. HTTP errors are matched by status
 * code to one string resource each, with a general fallback for unlisted codes. JSON parsing
 * failures, refused connections, TLS handshake failures and socket timeouts each get their own
 * string, and anything else gets an unknown-error string. BaseObserver passes every onError
 * through here and shows the message via onFailure.
 */
package com.ixsavio.epsilonartshare.http;

import com.ixsavio.banner.util.AppUtils;
import com.ixsavio.epsilonartshare.R;
import com.google.gson.JsonParseException;
import com.google.gson.stream.MalformedJsonException;

import retrofit2.HttpException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import javax.net.ssl.SSLHandshakeException;

import org.json.JSONException;

public class ExceptionHandle {

    private static final int UNAUTHORIZED = 401;
    private static final int FORBIDDEN = 403;
    private static final int NOT_FOUND = 404;
    private static final int REQUEST_TIMEOUT = 408;
    private static final int INTERNAL_SERVER_ERROR = 500;
    private static final int BAD_GATEWAY = 502;
    private static final int SERVICE_UNAVAILABLE = 503;
    private static final int GATEWAY_TIMEOUT = 504;


    /**
     * The checks run in order, so a Throwable is handled by the first branch it matches; for
     * example a retrofit HttpException with code 502 yields the bad-gateway string, while code 418
     * falls to the default branch.
     */
    public static ResponseThrowable handleException(Throwable e) {
        ResponseThrowable ex;
        if (e instanceof HttpException) {
            HttpException httpException = (HttpException) e;
            ex = new ResponseThrowable(e);
            switch (httpException.code()) {
                case UNAUTHORIZED:
                    ex.message = AppUtils.getApplication().getString(R.string.unauthorized_access);
                    break;
                case FORBIDDEN:
                    ex.message = AppUtils.getApplication().getString(R.string.request_ejected);
                    break;
                case NOT_FOUND:
                    ex.message = AppUtils.getApplication().getString(R.string.page_does_not_exist);
                    break;
                case REQUEST_TIMEOUT:
                    ex.message = AppUtils.getApplication().getString(R.string.server_request_timed_out);
                    break;
                case INTERNAL_SERVER_ERROR:
                    ex.message = AppUtils.getApplication().getString(R.string.server_exception);
                    break;
                case BAD_GATEWAY:
                    ex.message = AppUtils.getApplication().getString(R.string.server_gateway_exception);
                    break;
                case SERVICE_UNAVAILABLE:
                    ex.message = AppUtils.getApplication().getString(R.string.server_unavailable);
                    break;
                case GATEWAY_TIMEOUT:
                    ex.message = AppUtils.getApplication().getString(R.string.server_gateway_timeout);
                    break;
                default:
                    ex.message = AppUtils.getApplication().getString(R.string.network_anomaly_please);
                    break;
            }
            return ex;
        } else if (e instanceof JsonParseException
                || e instanceof JSONException
                || e instanceof MalformedJsonException) {
            // Gson's JsonParseException, org.json's JSONException and Gson's
            // MalformedJsonException all map to the same data-parsing message.
            ex = new ResponseThrowable(e);
            ex.message = AppUtils.getApplication().getString(R.string.data_parsing_failed);
            return ex;
        } else if (e instanceof ConnectException) {
            ex = new ResponseThrowable(e);
            ex.message = AppUtils.getApplication().getString(R.string.connection_failed);
            return ex;
        } else if (e instanceof SSLHandshakeException) {
            ex = new ResponseThrowable(e);
            ex.message = AppUtils.getApplication().getString(R.string.ssL_certificate_verification_faile);
            return ex;
        } else if (e instanceof SocketTimeoutException) {
            ex = new ResponseThrowable(e);
            ex.message = AppUtils.getApplication().getString(R.string.connection_timed_out);
            return ex;
        } else {
            ex = new ResponseThrowable(e);
            ex.message = AppUtils.getApplication().getString(R.string.an_unknown_error_has_occurred);
            return ex;
        }
    }


    /**
     * Checked exception that keeps the original Throwable as its cause; message is a separate
     * public field, so getMessage() still returns the cause's toString text, which BaseObserver
     * logs while it shows message to the user.
     */
    public static class ResponseThrowable extends Exception {
        public String message;

        /**
         * Private, so only handleException creates instances; message stays null until that method
         * assigns it after construction.
         */
        private ResponseThrowable(Throwable throwable) {
            super(throwable);
        }

    }
}
