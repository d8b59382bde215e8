package com.sdk.commplatform.dynamic.java.http.rptpayresult;

import com.sdk.commplatform.dynamic.java.http.IRequestCallBack;
import com.sdk.commplatform.dynamic.java.http.rptpayresult.data.RptPayResultModel;

/** Pay-result report. */
public interface IRptPayResultHttpAdapter {

    /** Reports a pay result; callback must be a RptPayResultCallback. */
    void rptPayResult(RptPayResultModel model, IRequestCallBack callback);
}
