package app.ui.listeners;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.galrito.audiovideoplayer.Screens.PlayVideoActivity;

/**
 * Switches the preferred audio language to the checked radio button. The group's children must be
 * in the same order as audioLanguages.
 */
public class TrackSelectListener implements RadioGroup.OnCheckedChangeListener {
    public final PlayVideoActivity activity;
    public final RadioGroup radioGroup;

    public TrackSelectListener(PlayVideoActivity activity, RadioGroup radioGroup) {
        this.activity = activity;
        this.radioGroup = radioGroup;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

        int selectedId = radioGroup.getCheckedRadioButtonId();
        int selectedIndex = -1;

        // With nothing checked the index stays -1, the get below throws, the catch logs it, and
        // no toast shows.
        if (selectedId != -1) {
            View selectedTrack = radioGroup.findViewById(selectedId);
            selectedIndex = radioGroup.indexOfChild(selectedTrack);
        }

        try {
            activity.trackSelector.setParameters(activity.trackSelector.buildUponParameters().setPreferredAudioLanguage(activity.audioLanguages.get(selectedIndex)));
            PlayVideoActivity.player.prepare();
            Toast.makeText(activity, "Track Selected!", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
