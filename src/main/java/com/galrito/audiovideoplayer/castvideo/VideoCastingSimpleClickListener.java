/*
 * Any click opens the cast dialog through a static VideoCastingActivity method, passing the
 * clicked view.
 */
package com.galrito.audiovideoplayer.castvideo;

import android.view.View;

public final class VideoCastingSimpleClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        VideoCastingActivity.showCastDialog(view);
    }
}
