/*
 * Handles the reply to a pay-result report for one order. A returned hex nonce is decrypted and
 * saved to shared preferences, and a failure with ERROR_CODE_9997 resends the same report. The
 * shared commplatform.rptPayResultFailCount limits that resend and is reset whenever a report
 * ends, so the next report starts from zero.
 */
package com.sdk.commplatform.dynamic.android;

import android.content.Context;
import android.text.TextUtils;

import com.sdk.commplatform.dynamic.android.config.SDKSharePreference;
import com.sdk.commplatform.dynamic.android.tools.AES;
import com.sdk.commplatform.dynamic.android.tools.AESKEY;
import com.sdk.commplatform.dynamic.java.http.rptpayresult.RptPayResultHttpAdapter;
import com.sdk.commplatform.dynamic.java.http.rptpayresult.callback.RptPayResultCallback;
import com.sdk.commplatform.dynamic.java.log.Logger;

class RptPayResultListener implements RptPayResultCallback
{
    final Commplatform commplatform;
    final Context context;
    final String orderId;
    final String payType;
    
    RptPayResultListener(final Commplatform commplatform, final Context context, final String orderId, final String payType) {
        super();
        this.commplatform = commplatform;
        this.context = context;
        this.orderId = orderId;
        this.payType = payType;
    }
    
    /**
     * Transport-level errors get no retry; they end the report, so rptPayResultFailCount starts again at
     * 0 for the next one.
     */
    @Override
    public void onCanceled(final Object target) {
        commplatform.rptPayResultFailCount = 0;
    }
    
    @Override
    public boolean onCommonInterfaceError(final Object target, final int code, final String msg) {
        // Returns false and leaves the fail counter as it is.
        return false;
    }
    
    @Override
    public void onConnectError(final Object target, final int code) {
        commplatform.rptPayResultFailCount = 0;
    }
    
    @Override
    public void onHttpError(final Object target, final int httpStatus) {
        commplatform.rptPayResultFailCount = 0;
    }
    
    @Override
    public void onRequestTimeout(final Object target) {
        commplatform.rptPayResultFailCount = 0;
    }
    
    @Override
    public void rptPayResultFailed(final String nonceHex, final int code) {
        // Counted before the check below. Trace: a first 9997 failure sets the count to 1, and
        // since 1 < 2 the report is resent. A second 9997 failure sets it to 2, so there is no
        // resend and the count goes back to 0. That allows at most one resend per report.
        commplatform.rptPayResultFailCount = commplatform.rptPayResultFailCount + 1;
        if (!TextUtils.isEmpty(nonceHex)) {
            String aes128decrypt = "";
            try {
                // If decryption throws, the exception is logged and the string's initial value is
                // saved as the nonce.
                aes128decrypt = AES.aes128decrypt(AES.hexToByte(nonceHex), AESKEY.getKey5());
            }
            catch (Exception ex) {
                Logger.e("NdCommplatform", "createPaySuccess decryptNonce e = ", ex);
            }
            SDKSharePreference.setNonce(context, aes128decrypt);
        }
        if (commplatform.rptPayResultFailCount < 2 && RptPayResultHttpAdapter.ERROR_CODE_9997 == code) {
            commplatform.sendRptPayResultReq(orderId, payType, context);
            return;
        }
        // Any other code, or reaching the limit, ends this report.
        commplatform.rptPayResultFailCount = 0;
    }
    
    @Override
    public void rptPayResultSuccess(final String nonceHex) {
        commplatform.rptPayResultFailCount = 0;
        // Success refreshes the nonce the same way the failure path does.
        if (!TextUtils.isEmpty(nonceHex)) {
            String aes128decrypt = "";
            try {
                aes128decrypt = AES.aes128decrypt(AES.hexToByte(nonceHex), AESKEY.getKey5());
            }
            catch (Exception ex) {
                Logger.e("NdCommplatform", "createPaySuccess decryptNonce e = ", ex);
            }
            SDKSharePreference.setNonce(context, aes128decrypt);
        }
    }
}
