/*
 * Declares an empty public class with no fields or methods.
 */
package com.ixsavio.epsilonartshare.http;

public class DownloadUtil {
}
