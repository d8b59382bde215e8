package com.sdk.commplatform.dynamic.android.extsdk;

/** The carrier payment data the createPay reply's thirdParam carries. */
public class ExtPaymentData {
    /** The payment's own order id. */
    public String oriderid;
    /** The payment data passed on to the carrier SDK (its transaction id). */
    public String data;
}
