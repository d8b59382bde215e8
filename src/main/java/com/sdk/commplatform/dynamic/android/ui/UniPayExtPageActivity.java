package com.sdk.commplatform.dynamic.android.ui;

import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sdk.commplatform.dynamic.android.CSC.R;
import com.sdk.commplatform.dynamic.android.Commplatform;
import com.sdk.commplatform.dynamic.android.config.PlatformTools;
import com.sdk.commplatform.dynamic.android.config.SDKSharePreference;
import com.sdk.commplatform.dynamic.java.http.pay.callback.DirectPayResultCallback;
import com.sdk.commplatform.dynamic.java.http.pay.callback.SendSmsToActivityCallback;
import com.sdk.commplatform.dynamic.java.http.pay.data.SendSmsResultModel;
import com.sdk.commplatform.dynamic.java.http.pay.data.UnipayExtModel;
import com.sdk.commplatform.dynamic.java.http.pay.data.UnipayExtResultModel;
import com.sdk.commplatform.dynamic.java.log.Logger;

/**
 * Direct pay confirm page, hosted by ProxyActivity with extras "tradeNo", "amount" (double) and
 * "currency": the player asks for an SMS code to a phone number and confirms with it. The result
 * goes to the OperationCallback set with setNdCommCallback: operationSuccess(orderID, null, code),
 * 0 when paid; closing the page gives operationEnd and operationUnLock.
 */
public class UniPayExtPageActivity extends BasicActivity
        implements View.OnClickListener, SendSmsToActivityCallback, DirectPayResultCallback {
    private static final String TAG = "UniPayExtPageActivity";
    /** When the page opened and when the player confirmed; the confirm report takes the difference. */
    public static long comfirmPayBeginTime, finishOperTime;
    static OperationCallback callback;
    private String tradeNo;
    private double amount;
    private EditText phoneText, codeText;

    /** Sets who hears the pay result; null clears it. */
    public static void setNdCommCallback(OperationCallback cb) {
        callback = cb;
    }

    @Override
    public void onCreate(Bundle extras) {
        super.onCreate(extras);
        comfirmPayBeginTime = System.currentTimeMillis();
        tradeNo = extras.getString("tradeNo");
        amount = extras.getDouble("amount");
        super.setContentView(LayoutInflater.from(dynamicContext).inflate(R.layout.unipay_ext_page, null));
        ((TextView) findViewById(R.id.tv_amount)).setText(dynamicContext.getString(R.string.unipay_amount,
                String.valueOf(amount), extras.getString("currency")));
        phoneText = (EditText) findViewById(R.id.et_phone);
        codeText = (EditText) findViewById(R.id.et_code);
        findViewById(R.id.btn_get_code).setOnClickListener(this);
        findViewById(R.id.btn_pay).setOnClickListener(this);
        findViewById(R.id.btn_cancel).setOnClickListener(this);
    }

    /** Get code asks the server to text a code; pay sends the direct pay; cancel closes the page. */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_get_code) {
            Commplatform.getInstance().sendSms(imsi(), phoneText.getText().toString(), amount, this);
        } else if (id == R.id.btn_pay) {
            finishOperTime = System.currentTimeMillis();
            UnipayExtModel model = new UnipayExtModel();
            model.appID = SDKSharePreference.getInitAppID(that);
            model.token = Commplatform.sessionId;
            model.orderID = tradeNo;
            model.goodsName = "";
            model.amount = String.valueOf(amount);
            model.msisdn = phoneText.getText().toString();
            model.verifyCode = codeText.getText().toString();
            Commplatform.getInstance().directPay(model, this);
        } else {
            that.finish();
        }
    }

    /** The SIM's subscriber id; null where the system does not give it. */
    private String imsi() {
        try {
            return ((TelephonyManager) that.getSystemService("phone")).getSubscriberId();
        } catch (SecurityException e) {
            return null;
        }
    }

    public void sendSmsSuccess(SendSmsResultModel result) {
        PlatformTools.showToast(that, dynamicContext.getString(R.string.unipay_code_sent));
    }

    public void sendSmsFail() {
        PlatformTools.showToast(that, dynamicContext.getString(R.string.unipay_code_failed));
    }

    public void directPaySuccess(UnipayExtResultModel result) {
        if (callback != null) callback.operationSuccess(result.orderID, null, 0);
        that.finish();
    }

    public void directPayFail(int code) {
        Logger.d(TAG, "directPayFail " + code);
        if (callback != null) callback.operationSuccess(tradeNo, null, code);
        that.finish();
    }

    @Override
    public void onDestroy() {
        if (callback != null) {
            callback.operationEnd();
            callback.operationUnLock();
        }
    }
}
