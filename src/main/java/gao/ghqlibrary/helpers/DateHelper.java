/*
 * Date parsing and formatting helpers that build a new SimpleDateFormat on each call, so no
 * formatter is shared between threads. All of them except longToString use the default locale and
 * time zone.
 */
package gao.ghqlibrary.helpers;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 日期格式化
 */
public class DateHelper {

    /**
     * Parses text with pattern; returns null when the text does not match.
     */
    public static Date format(String pattern, String text) {
        try {
            // The format is lenient by default, so out-of-range fields roll over; month 13, for
            // example, becomes January of the next year.
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(text);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String formatDate(Date date, String pattern) {
        // A null date throws; the pattern letters follow SimpleDateFormat.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /** yyyy-MM-dd HH:mm:ss */
    public static String formatDateTime(Date date) {
        return formatDate(date, "yyyy-MM-dd HH:mm:ss");
    }

    /** HH:mm */
    public static String formatDateToHours(long millis) {
        return formatDate(new Date(millis), "HH:mm");
    }

    /**
     * Formats in GMT, as HTTP date headers require.
     */
    public static String longToString(long millis, String pattern, Locale locale) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, locale);
        // Without this the default time zone would shift the result; millis 0 formats as midnight
        // GMT.
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        return format.format(new Date(millis));
    }
}
