package org.ixribex.newpay.android.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Timestamps from the server for display. They come in Unix seconds; a value too large to be
 * seconds (after the year 5138) is taken as milliseconds.
 */
public class DateUtils {

    private static final long MAX_SECONDS = 100_000_000_000L;

    // "2019-03-08 14:05" in the device's time zone.
    public static String formatDate(long time) {
        return format("yyyy-MM-dd HH:mm", time, TimeZone.getDefault());
    }

    // "03-08 14:05" in the device's time zone.
    public static String formatTime(long time) {
        return format("MM-dd HH:mm", time, TimeZone.getDefault());
    }

    // "2019-03-08" in UTC, the day a mining round is counted in.
    public static String formatUtcDate(long time) {
        return format("yyyy-MM-dd", time, TimeZone.getTimeZone("UTC"));
    }

    private static String format(String pattern, long time, TimeZone zone) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        format.setTimeZone(zone);
        return format.format(new Date(time < MAX_SECONDS ? time * 1000 : time));
    }
}
