/*
 * Handles every button on the recovery-question setup screen, with the action identifying the
 * button. Most actions select one of four questions: they set the activity's selectedQuestion to
 * one of "sel1" to "sel4" and reload the four select icons through Glide so that only the chosen
 * one shows the checked drawable. Action 2 saves the selected question and a normalised answer to
 * preferences, then shows an ad whose PinRecoveryCallback picks the next screen. Action 1 behaves
 * like Back. selectedQuestion is the state shared between presses, so a save acts on whatever the
 * last selection press left there.
 */
package app.vault.ui;

import android.view.View;
import android.widget.Toast;

import ads.AdManager;
import com.bumptech.glide.Glide;
import com.galrito.audiovideoplayer.R;
import com.galrito.audiovideoplayer.Vault.PinRecoveryActivity;

public final class PinRecoveryClickListener implements View.OnClickListener {
    public final int action;
    public final PinRecoveryActivity activity;

    public PinRecoveryClickListener(PinRecoveryActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            // Actions 0 and 9 and the default branch all select the custom question "sel4". This
            // selection alone makes the custom question field clickable; the other selections
            // leave its clickable state as it was.
            case 0:
                activity.selectedQuestion = "sel4";
                activity.customQuestionInput.setClickable(true);
                // All four icons are reloaded on every press, not only the two that change, so the
                // display is right whatever was checked before.
                Glide.with(activity).load(R.drawable.uncheckselect).into(activity.selectIcon1);
                Glide.with(activity).load(R.drawable.uncheckselect).into(activity.selectIcon2);
                Glide.with(activity).load(R.drawable.uncheckselect).into(activity.selectIcon3);
                Glide.with(activity).load(R.drawable.checkselect).into(activity.selectIcon4);
                return;
            case 1:
                activity.onBackPressed();
                return;
            case 2:
                // Each branch validates and then saves. A blank input shows a toast and returns
                // before the ad, so nothing is stored and the screen stays open.
                if (activity.selectedQuestion.equals("sel4")) {
                    if (activity.customQuestionInput.getText().toString().trim().equals("")) {
                        Toast.makeText(activity, "Please Enter Question", Toast.LENGTH_SHORT).show();
                        return;
                    } else if (activity.answerInput.getText().toString().trim().equals("")) {
                        Toast.makeText(activity, "Please Enter Answer", Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        // For the custom question the question text is stored as typed. The answer
                        // is trimmed and lower-cased, so "  Rex " becomes "rex", and
                        // ForgetPinClickListener lower-cases the typed answer the same way before
                        // comparing.
                        activity.prefsEditor.putString("pinCodeRecoveryQus", activity.customQuestionInput.getText().toString());
                        activity.prefsEditor.putString("pinCodeRecoveryAns", activity.answerInput.getText().toString().trim().toLowerCase());
                        // commit() writes both keys together and synchronously, so the question
                        // and answer are stored before the ad is requested.
                        activity.prefsEditor.commit();
                    }
                } else {
                    // The three fixed choices keep the answer rule of the custom branch but store
                    // a literal question in place of the custom field's text.
                    if (activity.selectedQuestion.equals("sel3")) {
                        if (activity.answerInput.getText().toString().trim().equals("")) {
                            Toast.makeText(activity, "Please Enter Answer", Toast.LENGTH_SHORT).show();
                            return;
                        } else {
                            // "sel3" stores the food question.
                            activity.prefsEditor.putString("pinCodeRecoveryQus", "What's Your Favourite Food?");
                            activity.prefsEditor.putString("pinCodeRecoveryAns", activity.answerInput.getText().toString().trim().toLowerCase());
                            activity.prefsEditor.commit();
                        }
                    } else {
                        if (activity.selectedQuestion.equals("sel2")) {
                            if (activity.answerInput.getText().toString().trim().equals("")) {
                                Toast.makeText(activity, "Please Enter Answer", Toast.LENGTH_SHORT).show();
                                return;
                            } else {
                                // "sel2" stores the pet question.
                                activity.prefsEditor.putString("pinCodeRecoveryQus", "What's Your Pet Name?");
                                activity.prefsEditor.putString("pinCodeRecoveryAns", activity.answerInput.getText().toString().trim().toLowerCase());
                                activity.prefsEditor.commit();
                            }
                        } else {
                            if (activity.selectedQuestion.equals("sel1")) {
                                if (activity.answerInput.getText().toString().trim().equals("")) {
                                    Toast.makeText(activity, "Please Enter Answer", Toast.LENGTH_SHORT).show();
                                    return;
                                } else {
                                    // "sel1" stores the colour question.
                                    activity.prefsEditor.putString("pinCodeRecoveryQus", "What's Your Favourite Color?");
                                    activity.prefsEditor.putString("pinCodeRecoveryAns", activity.answerInput.getText().toString().trim().toLowerCase());
                                    activity.prefsEditor.commit();
                                }
                            }
                        }
                    }
                }
                // A non-empty "addVaultVideo" path means a video is waiting to be moved. Callback
                // action 0 then sends the user to the pin screen to finish that move, and action 1
                // otherwise opens the vault directly.
                if (!activity.prefs.getString("addVaultVideo", "").equals("")) {
                    AdManager.getInstance().showAd(activity, new PinRecoveryCallback(this, 0));
                    return;
                } else {
                    AdManager.getInstance().showAd(activity, new PinRecoveryCallback(this, 1));
                    return;
                }
            case 3:
                // Actions 3 and 4 are identical and select "sel1". In the same way, 5 and 6 select
                // "sel2" and 7 and 8 select "sel3".
                activity.selectedQuestion = "sel1";
                Glide.with(activity).load(R.drawable.checkselect).into(activity.selectIcon1);
                Glide.with(activity).load(R.drawable.uncheckselect).into(activity.selectIcon2);
                Glide.with(activity).load(R.drawable.uncheckselect).into(activity.selectIcon3);
                Glide.with(activity).load(R.drawable.uncheckselect).into(activity.selectIcon4);
                return;
            case 4:
                activity.selectedQuestion = "sel1";
                Glide.with(activity).load(R.drawable.checkselect).into(activity.selectIcon1);
                Glide.with(activity).load(R.drawable.uncheckselect).into(activity.selectIcon2);
                Glide.with(activity).load(R.drawable.uncheckselect).into(activity.selectIcon3);
                Glide.with(activity).load(R.drawable.uncheckselect).into(activity.selectIcon4);
                return;
            case 5:
                // Checks only the second icon.
                activity.selectedQuestion = "sel2";
                Glide.with(activity).load(R.drawable.uncheckselect).into(activity.selectIcon1);
                Glide.with(activity).load(R.drawable.checkselect).into(activity.selectIcon2);
                Glide.with(activity).load(R.drawable.uncheckselect).into(activity.selectIcon3);
                Glide.with(activity).load(R.drawable.uncheckselect).into(activity.selectIcon4);
                return;
            case 6:
                activity.selectedQuestion = "sel2";
                Glide.with(activity).load(R.drawable.uncheckselect).into(activity.selectIcon1);
                Glide.with(activity).load(R.drawable.checkselect).into(activity.selectIcon2);
                Glide.with(activity).load(R.drawable.uncheckselect).into(activity.selectIcon3);
                Glide.with(activity).load(R.drawable.uncheckselect).into(activity.selectIcon4);
                return;
            case 7:
                // Checks only the third icon.
                activity.selectedQuestion = "sel3";
                Glide.with(activity).load(R.drawable.uncheckselect).into(activity.selectIcon1);
                Glide.with(activity).load(R.drawable.uncheckselect).into(activity.selectIcon2);
                Glide.with(activity).load(R.drawable.checkselect).into(activity.selectIcon3);
                Glide.with(activity).load(R.drawable.uncheckselect).into(activity.selectIcon4);
                return;
            case 8:
                activity.selectedQuestion = "sel3";
                Glide.with(activity).load(R.drawable.uncheckselect).into(activity.selectIcon1);
                Glide.with(activity).load(R.drawable.uncheckselect).into(activity.selectIcon2);
                Glide.with(activity).load(R.drawable.checkselect).into(activity.selectIcon3);
                Glide.with(activity).load(R.drawable.uncheckselect).into(activity.selectIcon4);
                return;
            case 9:
                activity.selectedQuestion = "sel4";
                // Same as action 0: the custom question becomes selectable.
                activity.customQuestionInput.setClickable(true);
                Glide.with(activity).load(R.drawable.uncheckselect).into(activity.selectIcon1);
                Glide.with(activity).load(R.drawable.uncheckselect).into(activity.selectIcon2);
                Glide.with(activity).load(R.drawable.uncheckselect).into(activity.selectIcon3);
                Glide.with(activity).load(R.drawable.checkselect).into(activity.selectIcon4);
                return;
            default:
                // Any action outside 0 to 9 lands here and behaves like 0 and 9.
                activity.selectedQuestion = "sel4";
                activity.customQuestionInput.setClickable(true);
                Glide.with(activity).load(R.drawable.uncheckselect).into(activity.selectIcon1);
                Glide.with(activity).load(R.drawable.uncheckselect).into(activity.selectIcon2);
                Glide.with(activity).load(R.drawable.uncheckselect).into(activity.selectIcon3);
                Glide.with(activity).load(R.drawable.checkselect).into(activity.selectIcon4);
        }
    }
}
