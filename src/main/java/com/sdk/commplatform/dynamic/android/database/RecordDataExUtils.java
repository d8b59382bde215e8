/*
 * Builds one RecordModelEx per step of an order and hands it to RecordDataExTableAdapter.insert.
 * Each recordNumber method fixes its own type code ("1" to "9", then "a" to "h"), stamps beginTime
 * with the current millisecond time and sets the orderId. Most methods add at most one result
 * field for that step. The type codes written here are the ones the adapter filters on: "1" for
 * isFullRecord, "b" and "c" for queryAllOrderId, and "6" for queryThreadSDKResult. Insert results
 * are dropped, so a failed write is not reported to the caller.
 */
package com.sdk.commplatform.dynamic.android.database;

import android.content.Context;
import android.text.TextUtils;

import com.sdk.commplatform.dynamic.android.utils.TimeTools;
import com.sdk.commplatform.dynamic.java.http.HttpHeadConfig;
import com.sdk.commplatform.dynamic.java.http.recorddata.data.RecordModelEx;

public class RecordDataExUtils {

    /**
     * Writes the type "1" row that makes an order full. Without it, deleteUnFullRecordByOrderId
     * removes every other row of the order. Only this type stores imsi, iccid and payMode, and the
     * imsi column is filled from HttpHeadConfig.getX_hw_mnc_mcc().
     */
    public static void recordNumber1(Context context, String iccid, String orderId, String payMode, String providerid) {
        RecordModelEx recordModelEx = new RecordModelEx();
        recordModelEx.setType("1");
        recordModelEx.setBeginTime(TimeTools.getCurrentMsTime());
        recordModelEx.setImsi(HttpHeadConfig.getX_hw_mnc_mcc());
        recordModelEx.setIccid(iccid);
        recordModelEx.setOrderId(orderId);
        // payMode stays unset when it is null, empty or "0". For example, "0" is skipped while "2"
        // is stored.
        if (!TextUtils.isEmpty(payMode) && !payMode.equals("0")) {
            recordModelEx.setPayMode(payMode);
        }
        recordModelEx.setProviderid(providerid);
        RecordDataExTableAdapter.insert(context, recordModelEx);
    }

    /**
     * Types "2", "3", "4", "8", "a", "d", "f" and "g" carry only the type, the time and the
     * orderId, and their methods differ only in the code set.
     */
    public static void recordNumber2(Context context, String orderId) {
        RecordModelEx recordModelEx = new RecordModelEx();
        recordModelEx.setType("2");
        recordModelEx.setBeginTime(TimeTools.getCurrentMsTime());
        recordModelEx.setOrderId(orderId);
        RecordDataExTableAdapter.insert(context, recordModelEx);
    }

    public static void recordNumber3(Context context, String orderId) {
        RecordModelEx recordModelEx = new RecordModelEx();
        recordModelEx.setType("3");
        recordModelEx.setBeginTime(TimeTools.getCurrentMsTime());
        recordModelEx.setOrderId(orderId);
        RecordDataExTableAdapter.insert(context, recordModelEx);
    }

    public static void recordNumber4(Context context, String orderId) {
        RecordModelEx recordModelEx = new RecordModelEx();
        recordModelEx.setType("4");
        recordModelEx.setBeginTime(TimeTools.getCurrentMsTime());
        recordModelEx.setOrderId(orderId);
        RecordDataExTableAdapter.insert(context, recordModelEx);
    }

    /**
     * The type "5" step is the only one besides type "1" that stores providerid, and it is the
     * only one that stores transactionId.
     */
    public static void recordNumber5(Context context, String transactionId, String orderId, String providerid) {
        RecordModelEx recordModelEx = new RecordModelEx();
        recordModelEx.setType("5");
        recordModelEx.setBeginTime(TimeTools.getCurrentMsTime());
        recordModelEx.setTransactionId(transactionId);
        recordModelEx.setOrderId(orderId);
        recordModelEx.setProviderid(providerid);
        RecordDataExTableAdapter.insert(context, recordModelEx);
    }

    /**
     * The threadSDKResult kept here is what queryThreadSDKResult later reads back from the
     * earliest type "6" row of the order.
     */
    public static void recordNumber6(Context context, String threadSDKResult, String orderId) {
        RecordModelEx recordModelEx = new RecordModelEx();
        recordModelEx.setType("6");
        recordModelEx.setBeginTime(TimeTools.getCurrentMsTime());
        recordModelEx.setThreadSDKResult(threadSDKResult);
        recordModelEx.setOrderId(orderId);
        RecordDataExTableAdapter.insert(context, recordModelEx);
    }

    public static void recordNumber7(Context context, String callbackResult, String orderId) {
        RecordModelEx recordModelEx = new RecordModelEx();
        recordModelEx.setType("7");
        recordModelEx.setBeginTime(TimeTools.getCurrentMsTime());
        recordModelEx.setCallbackResult(callbackResult);
        recordModelEx.setOrderId(orderId);
        RecordDataExTableAdapter.insert(context, recordModelEx);
    }

    public static void recordNumber8(Context context, String orderId) {
        RecordModelEx recordModelEx = new RecordModelEx();
        recordModelEx.setType("8");
        recordModelEx.setBeginTime(TimeTools.getCurrentMsTime());
        recordModelEx.setOrderId(orderId);
        RecordDataExTableAdapter.insert(context, recordModelEx);
    }

    public static void recordNumber9(Context context, String portalResult, String orderId) {
        RecordModelEx recordModelEx = new RecordModelEx();
        recordModelEx.setType("9");
        recordModelEx.setBeginTime(TimeTools.getCurrentMsTime());
        recordModelEx.setPortalResult(portalResult);
        recordModelEx.setOrderId(orderId);
        RecordDataExTableAdapter.insert(context, recordModelEx);
    }

    public static void recordNumberA(Context context, String orderId) {
        RecordModelEx recordModelEx = new RecordModelEx();
        recordModelEx.setType("a");
        recordModelEx.setBeginTime(TimeTools.getCurrentMsTime());
        recordModelEx.setOrderId(orderId);
        RecordDataExTableAdapter.insert(context, recordModelEx);
    }

    /**
     * Type "b" rows, together with type "c" rows, decide which orders queryAllOrderId returns.
     */
    public static void recordNumberB(Context context, String payResult, String orderId) {
        RecordModelEx recordModelEx = new RecordModelEx();
        recordModelEx.setType("b");
        recordModelEx.setBeginTime(TimeTools.getCurrentMsTime());
        recordModelEx.setPayResult(payResult);
        recordModelEx.setOrderId(orderId);
        RecordDataExTableAdapter.insert(context, recordModelEx);
    }

    /**
     * The south order id is stored alongside the orderId. This type "c" row also counts toward
     * queryAllOrderId.
     */
    public static void recordNumberC(Context context, String southOrderId, String orderId) {
        RecordModelEx recordModelEx = new RecordModelEx();
        recordModelEx.setType("c");
        recordModelEx.setBeginTime(TimeTools.getCurrentMsTime());
        recordModelEx.setSouthOrderId(southOrderId);
        recordModelEx.setOrderId(orderId);
        RecordDataExTableAdapter.insert(context, recordModelEx);
    }

    public static void recordNumberD(Context context, String orderId) {
        RecordModelEx recordModelEx = new RecordModelEx();
        recordModelEx.setType("d");
        recordModelEx.setBeginTime(TimeTools.getCurrentMsTime());
        recordModelEx.setOrderId(orderId);
        RecordDataExTableAdapter.insert(context, recordModelEx);
    }

    /**
     * The type "e" step keeps dataResult, which no other method here sets.
     */
    public static void recordNumberE(Context context, String dataResult, String orderId) {
        RecordModelEx recordModelEx = new RecordModelEx();
        recordModelEx.setType("e");
        recordModelEx.setBeginTime(TimeTools.getCurrentMsTime());
        recordModelEx.setDataResult(dataResult);
        recordModelEx.setOrderId(orderId);
        RecordDataExTableAdapter.insert(context, recordModelEx);
    }

    public static void recordNumberF(Context context, String orderId) {
        RecordModelEx recordModelEx = new RecordModelEx();
        recordModelEx.setType("f");
        recordModelEx.setBeginTime(TimeTools.getCurrentMsTime());
        recordModelEx.setOrderId(orderId);
        RecordDataExTableAdapter.insert(context, recordModelEx);
    }

    public static void recordNumberG(Context context, String orderId) {
        RecordModelEx recordModelEx = new RecordModelEx();
        recordModelEx.setType("g");
        recordModelEx.setBeginTime(TimeTools.getCurrentMsTime());
        recordModelEx.setOrderId(orderId);
        RecordDataExTableAdapter.insert(context, recordModelEx);
    }

    /**
     * The type "h" step is the only one that sets sendMessageResult.
     */
    public static void recordNumberH(Context context, String sendMessageResult, String orderId) {
        RecordModelEx recordModelEx = new RecordModelEx();
        recordModelEx.setType("h");
        recordModelEx.setBeginTime(TimeTools.getCurrentMsTime());
        recordModelEx.setSendMessageResult(sendMessageResult);
        recordModelEx.setOrderId(orderId);
        RecordDataExTableAdapter.insert(context, recordModelEx);
    }

}
