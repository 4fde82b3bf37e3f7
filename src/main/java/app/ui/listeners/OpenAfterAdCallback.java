package app.ui.listeners;

import android.content.Intent;

import com.galrito.audiovideoplayer.Screens.PlayVideoActivity;

import ads.AdCloseListener;
import ads.AdResultListener;
import app.gallery.VideoItemClickListener;
import app.vault.ui.ItemClickListener;
import app.vault.ui.VaultVideoItemClickListener;

/**
 * What runs once the ad before it is closed or skipped. Kinds 1 (folder list) and 5 (home list)
 * play the tapped video, for result 909 so the list can offer the rate prompt on return; 3 plays a
 * vault video; 2 and 4 open a folder.
 */
public final class OpenAfterAdCallback implements AdCloseListener, AdResultListener {
    public final int position;
    public final int kind;
    public final Object owner;

    public OpenAfterAdCallback(int position, int kind, Object owner) {
        this.position = position;
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onAdResult(String status) {
        onAdClosed();
    }

    @Override
    public void onAdClosed() {
        switch (kind) {
            case 1: {
                VideoItemMenuClickListener listener = (VideoItemMenuClickListener) owner;
                listener.adapter.activity.startActivityForResult(new Intent(listener.adapter.activity, PlayVideoActivity.class).putExtra("POSITION", position), 909);
                return;
            }
            case 3: {
                VaultVideoItemClickListener listener = (VaultVideoItemClickListener) owner;
                listener.adapter.activity.startActivity(new Intent(listener.adapter.activity, PlayVideoActivity.class).putExtra("POSITION", position).putExtra("vaultVideoOpen", "yes"));
                return;
            }
            case 5: {
                VideoItemClickListener listener = (VideoItemClickListener) owner;
                listener.parent.fragment.startActivityForResult(new Intent(listener.parent.fragment.requireContext(), PlayVideoActivity.class).putExtra("POSITION", position), 909);
                return;
            }
            default:
                ((ItemClickListener) owner).openItem(position);
        }
    }
}
