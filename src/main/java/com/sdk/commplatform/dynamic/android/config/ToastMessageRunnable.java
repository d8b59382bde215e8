/*
 * Runs on the UI thread after PlatformTools.showToast(Context, int) and turns a toast type code
 * into text from the SDK's string resources, taken from
 * Commplatform.getInstance().getSdkResources(). The text goes to PlatformTools.showToast(Context,
 * String), which posts one more runnable to show it.
 */
package com.sdk.commplatform.dynamic.android.config;

import android.content.Context;

import com.sdk.commplatform.dynamic.android.CSC.R;
import com.sdk.commplatform.dynamic.android.Commplatform;
import com.sdk.commplatform.dynamic.java.log.Logger;

final class ToastMessageRunnable implements Runnable
{
    final Context context;
    final int toastType;
    
    ToastMessageRunnable(final int toastType, final Context context) {
        super();
        this.toastType = toastType;
        this.context = context;
    }
    
    @Override
    public void run() {
        try {
            switch (toastType) {
                case PlatformTools.NO_NETWORK: {
                    PlatformTools.showToast(context, Commplatform.getInstance().getSdkResources().getResources().getString(R.string.toast_no_network));
                    break;
                }
                case PlatformTools.NO_LOGIN: {
                    PlatformTools.showToast(context, Commplatform.getInstance().getSdkResources().getResources().getString(R.string.toast_no_login));
                    break;
                }
                case PlatformTools.CREATE_PAY_FAIL: {
                    PlatformTools.showToast(context, Commplatform.getInstance().getSdkResources().getResources().getString(R.string.toast_create_pay_fail));
                    break;
                }
                // Unknown codes show nothing.
                default:
                    break;
            }
        }
        catch (Exception ex) {
            // Any exception from the resource lookup or the toast call is logged, not thrown.
            Logger.e("PlatformTools", "e = ", ex);
        }
    }
}
