package com.ixsavio.epsilonartshare.http;

/**
 * Names each request after the model method that sends it; the models pass the name to
 * BaseObserver and to their listener's onFailure as the request tag.
 */
public class HttpManager {

    /**
     * Returns the name of the method that called this one.
     */
    public static String recordMethodName() {
        StackTraceElement[] stack = new Throwable().getStackTrace();
        return stack.length > 1 ? stack[1].getMethodName() : "";
    }
}
