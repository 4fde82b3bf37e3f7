/*
 * Shows a five-star rating dialog through one lazily created shared instance. Tapping star k fills
 * stars 1 to k and records k in numberRate. The OK button then requires at least one star: it
 * saves "israteComplete" to the "keysharedmain" preferences, and either opens this app's Play
 * Store page for 4 or 5 stars or shows a thank-you toast for fewer. Each showRatePopup dismisses
 * any earlier dialog and resets the chosen rating. Exceptions while building or dismissing the
 * dialog are swallowed, so a failure simply shows nothing.
 */
package com.galrito.audiovideoplayer.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import com.galrito.audiovideoplayer.R;
import com.galrito.audiovideoplayer.Screens.BaseThemeActivity;

public class DialogRate {
    /**
     * Created on first use by getDialogRate; the dialog, rating and debounce time live on this
     * instance and are shared by every activity that shows the popup.
     */
    private static DialogRate dialogRate;
    SharedPreferences sharedPreferences;
    /**
     * elapsedRealtime of the last accepted OK tap; starting at 0 lets the first tap through once
     * the device has been up for more than 800 ms.
     */
    long lasttimemillie = 0;
    Dialog popupDialog;

    /**
     * 0 means no star is chosen yet; the star listeners set it to 1 to 5.
     */
    int numberRate = 0;

    public static DialogRate getDialogRate() {
        if (dialogRate == null) {
            dialogRate = new DialogRate();
        }
        return dialogRate;
    }

    public void hideRatePopup() {

        // Dismissing can throw, for instance when the owning activity's window is already gone;
        // such errors are ignored.
        try {
            if (popupDialog != null && popupDialog.isShowing()) {
                popupDialog.dismiss();
            }
        } catch (Exception exception) {

        }

    }


    public void showRatePopup(Activity activity) {

        try {


            // Close any earlier popup so only one is ever shown; the new one starts with no star.
            hideRatePopup();
            numberRate = 0;

            popupDialog = new Dialog(activity);
            popupDialog.getWindow().setBackgroundDrawable(
                    new ColorDrawable(Color.TRANSPARENT));
            // The window feature has to be requested before setContentView, because Android
            // rejects feature requests once content is set.
            popupDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            popupDialog.setContentView(R.layout.dialog_layout_rate);
            popupDialog.setCancelable(true);


            Window window = popupDialog.getWindow();
            // Full screen width, with the height following the layout's content.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            popupDialog.getWindow().setBackgroundDrawable(
                    new ColorDrawable(Color.TRANSPARENT));

            WindowManager.LayoutParams wlp = window.getAttributes();

            // The gravity change only takes effect when these attributes are written back by
            // setAttributes below.
            wlp.gravity = Gravity.CENTER;
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

            // add layout dim level
            window.setDimAmount(0.82f);


            window.setAttributes(wlp);


            //Text details
            TextView txtCancelPopup = popupDialog.findViewById(R.id.txtCancelPopup);


            CardView okBtn = popupDialog.findViewById(R.id.okBtn);

            ImageView img1Rate = popupDialog.findViewById(R.id.img1Rate);
            ImageView img2Rate = popupDialog.findViewById(R.id.img2Rate);
            ImageView img3Rate = popupDialog.findViewById(R.id.img3Rate);
            ImageView img4Rate = popupDialog.findViewById(R.id.img4Rate);
            ImageView img5Rate = popupDialog.findViewById(R.id.img5Rate);


            sharedPreferences = activity.getSharedPreferences(
                    "keysharedmain", Context.MODE_PRIVATE);

            okBtn.setCardBackgroundColor(activity.getResources().getColor(BaseThemeActivity.currentTheme.getMainThemeColor()));
            // Each star listener sets numberRate to its position and fills every star up to it.
            // Tapping the third star gives numberRate 3, stars 1 to 3 filled and stars 4 to 5
            // empty, and raises the OK button to full opacity.
            img1Rate.setOnClickListener(v -> {

                numberRate = 1;
                img1Rate.setImageResource(R.drawable.star_fill);
                img2Rate.setImageResource(R.drawable.star_unfil);
                img3Rate.setImageResource(R.drawable.star_unfil);
                img4Rate.setImageResource(R.drawable.star_unfil);
                img5Rate.setImageResource(R.drawable.star_unfil);
                okBtn.setAlpha(1f);

            });
            img2Rate.setOnClickListener(v -> {
                numberRate = 2;

                img1Rate.setImageResource(R.drawable.star_fill);
                img2Rate.setImageResource(R.drawable.star_fill);
                img3Rate.setImageResource(R.drawable.star_unfil);
                img4Rate.setImageResource(R.drawable.star_unfil);
                img5Rate.setImageResource(R.drawable.star_unfil);

                okBtn.setAlpha(1f);

            });

            img3Rate.setOnClickListener(v -> {
                numberRate = 3;

                img1Rate.setImageResource(R.drawable.star_fill);
                img2Rate.setImageResource(R.drawable.star_fill);
                img3Rate.setImageResource(R.drawable.star_fill);
                img4Rate.setImageResource(R.drawable.star_unfil);
                img5Rate.setImageResource(R.drawable.star_unfil);
                okBtn.setAlpha(1f);


            });

            img4Rate.setOnClickListener(v -> {
                numberRate = 4;

                img1Rate.setImageResource(R.drawable.star_fill);
                img2Rate.setImageResource(R.drawable.star_fill);
                img3Rate.setImageResource(R.drawable.star_fill);
                img4Rate.setImageResource(R.drawable.star_fill);
                img5Rate.setImageResource(R.drawable.star_unfil);
                okBtn.setAlpha(1f);


            });

            img5Rate.setOnClickListener(v -> {
                numberRate = 5;

                img1Rate.setImageResource(R.drawable.star_fill);
                img2Rate.setImageResource(R.drawable.star_fill);
                img3Rate.setImageResource(R.drawable.star_fill);
                img4Rate.setImageResource(R.drawable.star_fill);
                img5Rate.setImageResource(R.drawable.star_fill);
                okBtn.setAlpha(1f);


            });


            // Cancel dismisses without saving anything; the chosen rating is reset on the next
            // showRatePopup.
            txtCancelPopup.setOnClickListener(v -> {
                popupDialog.dismiss();
            });


            okBtn.setOnClickListener(v -> {


                // Debounces OK taps with an 800 ms gap. A tap at 10,000 ms is accepted, one at
                // 10,500 ms is ignored, and one at 10,900 ms is accepted. The time is recorded
                // even when no star is chosen, so the reminder toast is throttled too.
                if (SystemClock.elapsedRealtime() - lasttimemillie < 800) {
                    return;
                }

                lasttimemillie = SystemClock.elapsedRealtime();


                if (numberRate >= 1) {
                    popupDialog.dismiss();

                    // apply() writes the flag in the background; nothing here reads it back.
                    sharedPreferences.edit().putBoolean("israteComplete", true).apply();
                    // Four or five stars open the store listing for this package through
                    // ACTION_VIEW. If no app can handle it, a toast says so.
                    if (numberRate >= 4) {

                        try {
                            String url = "https://play.google.com/store/apps/details?id=" + activity
                                    .getPackageName();
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(url));
                            activity.startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(activity, "Unable to find app", Toast.LENGTH_SHORT).show();

                        } catch (Exception exception) {

                        }


                    } else {
                        Toast.makeText(activity, "Thanks for rating!", Toast.LENGTH_SHORT).show();
                    }


                } else {
                    Toast.makeText(activity, "Please fill the stars to continue!", Toast.LENGTH_SHORT).show();


                }


            });
            // Showing a dialog for an activity that is finishing can fail because its window is
            // going away, so the dialog is skipped then.
            if (!activity.isFinishing()) {
                popupDialog.show();
            }


        } catch (Exception exception) {

        }
    }
}
