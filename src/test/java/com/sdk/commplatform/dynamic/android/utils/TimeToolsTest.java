/*
 * Checks TimeTools date math with the default zone set to Asia/Shanghai, eight hours east of UTC,
 * so using the local zone by mistake would show as an eight-hour or one-day shift. Each test
 * restores the default zone afterwards.
 */
package com.sdk.commplatform.dynamic.android.utils;

import static org.junit.Assert.assertEquals;

import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.Date;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Test;

/** The day boundaries of the foreground records and the UTC expiry times, on a device east of GMT. */
public class TimeToolsTest {
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    @Test
    public void theNextDayIsTheFollowingMidnightGmt() {
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
        // 5 a.m. UTC on 1 January 1970 is 1 p.m. that day in Shanghai; the following midnight GMT
        // is 19700102000000.
        assertEquals("19700102000000", TimeTools.getNextDay(new Date(5 * 3600 * 1000L)));
        String tomorrow = LocalDate.now(ZoneOffset.UTC).plusDays(1).format(DateTimeFormatter.BASIC_ISO_DATE);
        assertEquals(tomorrow + "000000", TimeTools.getNextDay());
    }

    @Test
    public void aUtcTimeIsReadAsUtc() {
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
        // 19700102000000 read as UTC is exactly one day, 86400000 ms; read as Shanghai time it
        // would be eight hours less.
        assertEquals(86400000L, TimeTools.UTCTime2Millis("19700102000000"));
    }
}
