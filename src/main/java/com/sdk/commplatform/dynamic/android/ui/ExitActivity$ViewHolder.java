package com.sdk.commplatform.dynamic.android.ui;

import android.widget.ImageView;

/** Views of one ad cell on the exit page. */
class ExitActivity$ViewHolder {
    ImageView imageView;
}
