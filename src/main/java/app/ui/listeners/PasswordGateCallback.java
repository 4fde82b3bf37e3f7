/*
 * Continues navigation from the home screen after an ad closes. Mode 0 calls openActivity on the
 * owning HomeClickListener. Any other mode starts PasswordActivity with the extra "isvaultOpen"
 * set to "no", using the owner's activity as the Context.
 */
package app.ui.listeners;

import android.content.Context;
import android.content.Intent;

import com.galrito.audiovideoplayer.Vault.PasswordActivity;

import ads.AdCloseListener;

public final class PasswordGateCallback implements AdCloseListener {
    public final int mode;
    public final HomeClickListener owner;



    public PasswordGateCallback(HomeClickListener owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onAdClosed() {
        switch (this.mode) {
            case 0:
                owner.openActivity();
                break;
            default:
                Context ctx = owner.activity;
                Intent intent = new Intent(ctx, PasswordActivity.class)
                        .putExtra("isvaultOpen", "no");
                ctx.startActivity(intent);
                break;
        }
    }
}
