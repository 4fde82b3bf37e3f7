package com.google.android.material.datepicker;

import android.app.Activity;
import android.view.View;

import com.galrito.audiovideoplayer.Screens.HomeVideoActivity;

/**
 * A project click listener that R8 placed under a library package. Kind 1 is the home search bar's
 * back arrow (hide the keyboard, close the search); kind 2 is the theme screen's back button.
 */
public final class d_2 implements View.OnClickListener {
    public final Activity activity;
    public final int kind;

    public d_2(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 1:
                ((HomeVideoActivity) activity).hideKeyBoard();
                ((HomeVideoActivity) activity).closeSearch();
                return;
            default:
                activity.finish();
        }
    }
}
