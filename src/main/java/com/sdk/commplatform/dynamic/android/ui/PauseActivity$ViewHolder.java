package com.sdk.commplatform.dynamic.android.ui;

import android.widget.ImageView;

/** Views of one ad cell on the pause page. */
class PauseActivity$ViewHolder {
    ImageView imageView;
}
