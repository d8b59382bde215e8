package com.sdk.commplatform.dynamic.android.config;

import android.content.Context;
import android.widget.Toast;

/** Shows a short toast; posted to the UI thread by PlatformTools.showToast. */
class PlatformTools$1 implements Runnable {
    final Context context;
    final String text;

    PlatformTools$1(Context context, String text) {
        this.context = context;
        this.text = text;
    }

    @Override
    public void run() {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
