package cn.jzvd.w;

import java.util.Locale;

// Stand-in for the audio player helper in cn.jzvd.w, which is in no published jiaozi release. Its real
// names are unknown, so it keeps the names the app calls. Only the members this app calls.
// Formats play times.
public class c_2 {
    /** A duration in milliseconds as a play time, e.g. 95800 gives "01:35". */
    public static String b(int millis) {
        return c(millis / 1000);
    }

    /** Seconds as "mm:ss", or "h:mm:ss" from an hour on: 95 gives "01:35", 3725 gives "1:02:05". */
    public static String c(int seconds) {
        int hours = seconds / 3600;
        int minutes = seconds % 3600 / 60;
        int secs = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, secs);
    }
}
