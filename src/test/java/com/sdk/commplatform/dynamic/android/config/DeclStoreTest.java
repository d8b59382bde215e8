/*
 * Checks data the SDK keeps on the device, using Robolectric's application context.
 * SDKSharePreference must store the session id encrypted yet read it back, and RecordDataUtil must
 * write operation records under the "directpay" name and, only while tracing is on, under
 * "traceuser". RecordDataExTableAdapter must take an order's third-party result from its step six
 * record.
 */
package com.sdk.commplatform.dynamic.android.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.sdk.commplatform.dynamic.android.database.RecordDataExTableAdapter;
import com.sdk.commplatform.dynamic.android.database.RecordDataExUtils;
import com.sdk.commplatform.dynamic.android.database.RecordDataTable2Adapter;
import com.sdk.commplatform.dynamic.java.http.recorddata.data.RecordModel2;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Encrypted settings and operation records kept on the device. */
@RunWith(RobolectricTestRunner.class)
public class DeclStoreTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void encryptedSettingReadsBackAndIsNotStoredAsPlainText() {
        SDKSharePreference.setSessionID(context, "token-4711");

        assertEquals("token-4711", SDKSharePreference.getSessionID(context));
        // The raw stored value must not contain the plain token and must be uppercase hex in whole
        // 32-character groups.
        String stored = context.getSharedPreferences("session", Context.MODE_PRIVATE).getString("sessionId", "");
        assertFalse(stored.contains("token-4711"));
        assertTrue(stored.matches("([0-9A-F]{32})+"));
    }

    @Test
    public void directPayRecordComesBackByName() {
        // A reportData2 record named confirmPaySuccess is filed under "directpay" with its period
        // and result kept.
        RecordDataUtil.reportData2(context, null, "confirmPaySuccess", "120", "ok");

        ArrayList rows = RecordDataTable2Adapter.queryRecordData2ByName(context, "directpay");
        assertEquals(1, rows.size());
        RecordModel2 row = (RecordModel2) rows.get(0);
        assertEquals("confirmPaySuccess", row.operationName);
        assertEquals("120", row.operationPeriod);
        assertEquals("ok", row.operationResult);
    }

    @Test
    public void theThirdPartyResultOfAnOrderIsItsStepSixRecord() {
        // Steps six and seven carry different values for one order, and the query must return step
        // six's "-1".
        RecordDataExUtils.recordNumber6(context, "-1", "mm-6");
        RecordDataExUtils.recordNumber7(context, "999-1", "mm-6");

        assertEquals("-1", RecordDataExTableAdapter.queryThreadSDKResult(context, "mm-6"));
    }

    @Test
    public void traceRecordIsKeptOnlyWhileTracing() {
        RecordDataUtil.reportData(context, null, "/tpf/i/pay.action", "30", "0");
        // With tracing off the query gives null rather than an empty list; once the flag is set
        // and the expiry lies a minute ahead, one record appears.
        assertNull(RecordDataTable2Adapter.queryRecordData2ByName(context, "traceuser"));

        SDKSharePreference.setIsTrace(context, true);
        SDKSharePreference.setTraceExpires(context, System.currentTimeMillis() + 60000);
        RecordDataUtil.reportData(context, null, "/tpf/i/pay.action", "30", "0");

        ArrayList rows = RecordDataTable2Adapter.queryRecordData2ByName(context, "traceuser");
        assertEquals(1, rows.size());
        assertEquals("/tpf/i/pay.action", ((RecordModel2) rows.get(0)).operationName);
    }
}
