package com.sdk.commplatform.dynamic.android.config;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/** Shows a short toast in the middle of the screen; posted by PlatformTools.showToastCenter. */
class PlatformTools$2 implements Runnable {
    final Context context;
    final String text;

    PlatformTools$2(Context context, String text) {
        this.context = context;
        this.text = text;
    }

    @Override
    public void run() {
        Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
