/*
 * PIN entry screen that can also move files. onCreate wires the PinView to SearchAndPinTextWatcher
 * with code 2, wires the forgot, done and back views to PasswordClickListener codes 0, 1 and 2,
 * and themes the screen. moveFile copies a file to a destination and records the destination path
 * in copiedPaths. It then removes the original either directly or through a MediaStore delete
 * request, whose result goes to a TaggedCallback built with code 26. deleteUris and copiedPaths
 * live as long as the activity and grow across calls. Back clears the "addVaultVideo" preference
 * and chooses where to go from the "isvaultOpen" extra.
 */
package com.galrito.audiovideoplayer.Vault;

import ads.NativeAdHelper;

import android.app.Dialog;
import android.content.Intent;
import android.content.IntentSender;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import app.support.TaggedCallback;

import com.chaos.view.PinView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.galrito.audiovideoplayer.R;
import com.galrito.audiovideoplayer.Screens.BaseThemeActivity;
import com.galrito.audiovideoplayer.Screens.HomeVideoActivity;
import com.galrito.audiovideoplayer.utils.GetDataVideo;
import com.galrito.audiovideoplayer.utils.ThemePrefManager;
import com.galrito.audiovideoplayer.utils.Utils;

import app.ui.listeners.SearchAndPinTextWatcher;
import app.vault.ui.PasswordClickListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;

public class PasswordActivity extends AppCompatActivity {
    public LinearLayout header;
    public Dialog passwordDialog;
    public SharedPreferences prfs;
    public SharedPreferences.Editor prfsEdit;
    public TextView save;
    public TextView txt1;
    public PinView pinView;
    /**
     * Content URIs of originals waiting for deletion. moveFile only adds to this list and passes
     * the whole list to each delete request it creates.
     */
    public final ArrayList deleteUris = new ArrayList();
    /**
     * Absolute paths of every copy moveFile has finished, appended one per successful copy.
     */
    public final ArrayList copiedPaths = new ArrayList();
    /**
     * Registering in a field initializer runs during construction, before the activity starts,
     * which the Activity Result API requires. The confirmed or cancelled delete result goes to a
     * TaggedCallback built with code 26 and this activity.
     */
    public final ActivityResultLauncher deleteRequestLauncher = registerForActivityResult(new ActivityResultContracts.StartIntentSenderForResult(), new TaggedCallback(26, this));

    /**
     * Copies file to destFile and then removes the original. When Utils.isAbove10() is false it
     * deletes directly and rescans. Otherwise it queues a MediaStore delete request that the user
     * confirms. Any exception ends the move and goes to the caller.
     */
    public final void moveFile(File file, File destFile) throws IOException {
        try {
            // Missing parent directories are created first; the copy below opens a
            // FileOutputStream, which throws if the directory still does not exist.
            if (!destFile.getParentFile().exists()) {
                destFile.getParentFile().mkdirs();
            }
            if (!destFile.exists()) {
                destFile.createNewFile();
            }
            // Both channels start as null so the finally block closes only those that actually
            // opened. If the destination fails to open, the source is still closed.
            FileChannel source = null;
            FileChannel destination = null;
            try {
                source = new FileInputStream(file).getChannel();
                // FileOutputStream truncates an existing destination, so a leftover file at
                // destFile is overwritten rather than appended to.
                destination = new FileOutputStream(destFile).getChannel();
                // The copy asks for the source's full size starting at position 0 of the
                // destination.
                destination.transferFrom(source, 0L, source.size());
            } finally {
                if (source != null) {
                    source.close();
                }
                if (destination != null) {
                    destination.close();
                }
            }
            // The path is recorded only after the copy and the channel closes succeed; an
            // exception skips it.
            this.copiedPaths.add(destFile.getAbsolutePath());
            if (!Utils.isAbove10()) {
                // On the direct branch the original is deleted, and a media-scan broadcast for its
                // file URI tells the media store that the file changed.
                file.delete();
                sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(file)));
                return;
            }
            // Newer Android versions remove the original through a user-confirmed delete request
            Uri contentUri;
            try {
                // A lookup failure is printed and treated as no URI. The copy then stands and this
                // original is simply not queued for deletion.
                contentUri = GetDataVideo.getVideoContentUri(new File(file.getAbsolutePath()), this);
            } catch (Throwable th) {
                th.printStackTrace();
                contentUri = null;
            }
            if (contentUri != null) {
                this.deleteUris.add(contentUri);
            }
            if (!this.deleteUris.isEmpty()) {
                // createDeleteRequest yields a system dialog asking the user to confirm. The
                // originals stay in place until the user accepts, and the outcome arrives in the
                // launcher's callback.
                IntentSender intentSender = Utils.isAbove10() ? MediaStore.createDeleteRequest(getContentResolver(), this.deleteUris).getIntentSender() : null;
                if (intentSender != null) {
                    this.deleteRequestLauncher.launch(new IntentSenderRequest(intentSender, null, 0, 0));
                }
            }
        } catch (Exception e) {
            // Precise rethrow lets this compile with only IOException declared, because the try
            // body throws only IOException and unchecked exceptions.
            throw e;
        }
    }

    @Override
    public final void onBackPressed() {
        // A pending "addVaultVideo" value is cleared with a synchronous commit. finish only marks
        // the activity to close, so execution continues to the checks below.
        if (!this.prfs.getString("addVaultVideo", "").equals("")) {
            this.prfsEdit.putString("addVaultVideo", "");
            this.prfsEdit.commit();
            finish();
        }
        // The extra is compared without a null check, so every launch of this screen must supply
        // "isvaultOpen". When it is "yes", back leads to HomeVideoActivity.
        if (getIntent().getStringExtra("isvaultOpen").equals("yes")) {
            startActivity(new Intent(this, HomeVideoActivity.class));
            finish();
        }
        finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password);
        this.pinView = findViewById(R.id.pinView);
        this.prfs = getSharedPreferences("MyListView", Context.MODE_PRIVATE);
        this.prfsEdit = this.prfs.edit();
        this.txt1 = findViewById(R.id.txt1);
        TextView name = findViewById(R.id.name);
        this.save = findViewById(R.id.btnDone);
        this.header = findViewById(R.id.header_bg);
        // SearchAndPinTextWatcher is shared with other screens, and code 2 selects this screen's
        // behavior; PinForActivity passes 3.
        this.pinView.addTextChangedListener(new SearchAndPinTextWatcher(2, this));
        new ThemePrefManager(this).setStatusBarColor(BaseThemeActivity.currentTheme.getMainLightThemeColor());
        this.header.setBackgroundColor(getResources().getColor(BaseThemeActivity.currentTheme.getMainLightThemeColor()));
        this.txt1.setTextColor(getResources().getColor(BaseThemeActivity.currentTheme.getMainThemeColor()));
        this.save.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(BaseThemeActivity.currentTheme.getMainThemeColor())));
        findViewById(R.id.forgetPin).setOnClickListener(new PasswordClickListener(this, 0));
        NativeAdHelper.loadNativeAd(this, (FrameLayout) findViewById(R.id.layoutLittleBar), (RelativeLayout) findViewById(R.id.layoutMasterBanner), 1);
        this.save.setOnClickListener(new PasswordClickListener(this, 1));
        findViewById(R.id.back).setOnClickListener(new PasswordClickListener(this, 2));
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Analytics failures are swallowed so they cannot interrupt resume.
        try {
            Bundle bundle = new Bundle();
            bundle.putString("screen_name", "Enter Password Activity");
            bundle.putString("screen_class", "Enter Password Activity");
            FirebaseAnalytics.getInstance(this).logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
        } catch (Exception unused) {
        }
    }
}
