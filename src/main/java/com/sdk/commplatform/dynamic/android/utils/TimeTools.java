/*
 * Builds and parses timestamp strings in UTC/GMT, so results do not depend on the device's time
 * zone. Every method creates its own SimpleDateFormat with Locale.US, so formatter state is never
 * shared between calls and the digits are always ASCII. Most strings use the 14-digit
 * "yyyyMMddHHmmss" layout; getNextDay and getTimeByDay produce it as well.
 */
package com.sdk.commplatform.dynamic.android.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class TimeTools {

    /**
     * timeFormat is any SimpleDateFormat pattern. An invalid pattern makes the constructor throw
     * IllegalArgumentException.
     */
    public static String getUTCTime(String timeFormat){
        SimpleDateFormat df= new SimpleDateFormat(timeFormat, Locale.US);
        df.setTimeZone(TimeZone.getTimeZone("UTC"));
        return df.format(new Date(System.currentTimeMillis()));

    }

    public static long UTCTime2Millis(String utcTime){
        // The string is a UTC time, whatever the device's zone. A parse failure returns 0.
        SimpleDateFormat df=new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
        df.setTimeZone(TimeZone.getTimeZone("UTC"));
        long millis =0;
        try {
            Date date=df.parse(utcTime);
            millis = date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return millis;

    }

    public static String getCurrentTime(){
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
        // TimeZone.getTimeZone returns GMT for this ID, so the output matches
        // getUTCTime("yyyyMMddHHmmss").
        dateFormat.setTimeZone(TimeZone.getTimeZone("gmt"));
        return dateFormat.format(new Date(System.currentTimeMillis()));
    }

    public static String getCurrentMsTime(){
        // Same as getCurrentTime, with three extra digits for milliseconds, giving 17 digits in
        // all.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.US);
        dateFormat.setTimeZone(TimeZone.getTimeZone("gmt"));
        return dateFormat.format(new Date(System.currentTimeMillis()));
    }

    /**
     * The format/parse round trip truncates the date to midnight GMT of the same day; one day is
     * added, giving the next day's "yyyyMMdd000000". A parse failure is rethrown as
     * IllegalArgumentException.
     */
    public static String getNextDay(Date today) {
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd", Locale.US);
        df.setTimeZone(TimeZone.getTimeZone("gmt"));
        String day = df.format(today);
        Date date = null;
        // The calendar uses the formatter's GMT zone, so adding one DATE moves forward one GMT
        // calendar day from the truncated midnight.
        Calendar ca = Calendar.getInstance(df.getTimeZone());
        try {
            ca.setTime(df.parse(day));
        } catch (ParseException e) {
            throw new IllegalArgumentException(e);
        }
        ca.add(Calendar.DATE, 1);

        date = ca.getTime();
        if (date != null) {
            return getTimeByDay(date);
        }
        return "";
    }

    /**
     * Formats the given instant as a 14-digit GMT "yyyyMMddHHmmss" string. getNextDay uses it for
     * its result.
     */
    public static String getTimeByDay(Date date) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
        dateFormat.setTimeZone(TimeZone.getTimeZone("gmt"));
        return dateFormat.format(date);
    }


    /**
     * Does the same as getNextDay(Date), using the current time as the day.
     */
    public static String getNextDay() {
        Date today = new Date(System.currentTimeMillis());

        SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd", Locale.US);
        df.setTimeZone(TimeZone.getTimeZone("gmt"));
        String day = df.format(today);
        Date date = null;
        Calendar ca = Calendar.getInstance(df.getTimeZone());
        try {
            ca.setTime(df.parse(day));
        } catch (ParseException e) {
            throw new IllegalArgumentException(e);
        }
        ca.add(Calendar.DATE, 1);

        date = ca.getTime();
        if (date != null) {
            return getTimeByDay(date);
        }
        return "";
    }


}
