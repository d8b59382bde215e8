package com.sdk.commplatform.dynamic.java.http.rptpayresult.callback;

import com.sdk.commplatform.dynamic.java.http.IRequestCallBack;

/** Outcome of a pay-result report; nonceHex is the reply's encrypted nonce (may be null). */
public interface RptPayResultCallback extends IRequestCallBack {

    /** The report was taken. */
    void rptPayResultSuccess(String nonceHex);

    /** The report was refused with code (-1 for an unreadable reply). */
    void rptPayResultFailed(String nonceHex, int code);
}
