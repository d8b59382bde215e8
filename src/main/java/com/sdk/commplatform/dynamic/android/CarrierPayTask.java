/*
 * Runnable that writes a record for a carrier payment and then hands the order to one of three
 * Commplatform pay methods, chosen by provider id. The constructor only stores its arguments. All
 * the work happens in run, which passes the same context, listeners, server result, payment data,
 * order id and third-party parameter string straight through to the chosen method.
 */
package com.sdk.commplatform.dynamic.android;

import android.content.Context;

import com.sdk.commplatform.CallbackListener;
import com.sdk.commplatform.MiscCallbackListener;
import com.sdk.commplatform.dynamic.android.database.RecordDataExUtils;
import com.sdk.commplatform.dynamic.android.extsdk.ExtPaymentData;
import com.sdk.commplatform.dynamic.java.http.pay.data.CreatePayResultModel;
import com.sdk.commplatform.dynamic.java.log.Logger;

/**
 * Every field is set once in the constructor and read only by run, so a task instance carries
 * exactly the state of the order it was built for.
 */
class CarrierPayTask implements Runnable {
    final Commplatform outer;
    final ExtPaymentData extPaymentData;
    final String orderid;
    final String providerid;
    final Context context;
    final CallbackListener callerListener;
    final MiscCallbackListener.OnPayProcessListener payProcessListener;
    final CreatePayResultModel resultModel;
    final String thirdParamStr;

    CarrierPayTask(Commplatform commplatform, ExtPaymentData extPaymentData, String orderid, String providerid, Context context, CallbackListener callerListener, MiscCallbackListener.OnPayProcessListener payProcessListener, CreatePayResultModel resultModel, String thirdParamStr) {
        this.outer = commplatform;
        this.extPaymentData = extPaymentData;
        this.orderid = orderid;
        this.providerid = providerid;
        this.context = context;
        this.callerListener = callerListener;
        this.payProcessListener = payProcessListener;
        this.resultModel = resultModel;
        this.thirdParamStr = thirdParamStr;
    }

    @Override
    public void run() {
        // The record is written before the provider check, so it is stored even when the provider
        // id matches none of the branches below.
        RecordDataExUtils.recordNumber5(Commplatform.appContext, this.extPaymentData.data, this.orderid, this.providerid);
        // Calling equals on the literal keeps a null providerid from throwing. A null or unknown
        // id ends run after the record, with no pay call and no callback to either listener.
        if ("100060".equals(this.providerid)) {
            Logger.d("NdCommplatform", "createPaySuccess EXTSDK_WO");
            this.outer.pay(this.context, this.callerListener, this.payProcessListener, this.resultModel, this.extPaymentData, this.orderid, this.thirdParamStr);
        } else if ("100000".equals(this.providerid)) {
            Logger.d("NdCommplatform", "createPaySuccess EXTSDK_MM");
            this.outer.purchaseOrder(this.context, this.callerListener, this.payProcessListener, this.resultModel, this.extPaymentData, this.orderid, this.thirdParamStr);
        } else if ("100083".equals(this.providerid)) {
            Logger.d("NdCommplatform", "createPaySuccess EXTSDK_MIGU");
            this.outer.doBilling(this.context, this.callerListener, this.payProcessListener, this.resultModel, this.extPaymentData, this.orderid, this.thirdParamStr);
        }
    }
}
