/*
 * Reacts to each edit of a search or PIN field in onTextChanged, working on the trimmed,
 * lower-cased text; the before and after hooks do nothing. kind decides how target is cast:
 * FolderInsideVideoListActivity for 1, FolderListFragment for 4, VideoListFragment for 5, and an
 * Activity for any other value. The search kinds swap the list the adapter shows and refresh it,
 * while the source list itself stays unchanged.
 */
package app.ui.listeners;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.galrito.audiovideoplayer.R;
import com.galrito.audiovideoplayer.Screens.FolderInsideVideoListActivity;
import com.galrito.audiovideoplayer.fragment.FolderListFragment;
import com.galrito.audiovideoplayer.fragment.VideoListFragment;
import com.galrito.audiovideoplayer.modal.FolderModel;
import com.galrito.audiovideoplayer.modal.VideoListModal;
import com.galrito.audiovideoplayer.utils.PreferenceUtil;

import java.util.ArrayList;

/**
 * Watchers of the search and PIN fields. Kind 1 filters a folder's videos,
 * 4 the home folders and 5 the home videos by name (an empty query shows the whole list again, no
 * ad slots while a query is typed; 1 and 5 show the clear button while there is a query); 2 and 3
 * hide the keyboard once a 4-digit PIN is in.
 */
public final class SearchAndPinTextWatcher implements TextWatcher {
    public final int kind;
    public final Object target;

    public SearchAndPinTextWatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Because the text is trimmed, a query of only spaces counts as empty and shows the full
        // list; for example "  Cat " becomes "cat".
        String query = s.toString().trim().toLowerCase();
        switch (kind) {
            case 1: {
                FolderInsideVideoListActivity activity = (FolderInsideVideoListActivity) target;
                activity.findViewById(R.id.searchVideoClose).setVisibility(query.isEmpty() ? View.GONE : View.VISIBLE);
                // Kind 1 leaves matching to the adapter's own Filter; with no adapter yet, only
                // the close button changes.
                if (activity.adapter != null) activity.adapter.getFilter().filter(query);
                return;
            }
            case 4: {
                FolderListFragment fragment = (FolderListFragment) target;
                if (fragment.adapter == null) return;
                ArrayList<FolderModel> shown = new ArrayList<>();
                for (Object folder : fragment.items) {
                    if (((FolderModel) folder).getFolderName().toLowerCase().contains(query)) shown.add((FolderModel) folder);
                }
                // An empty query hands the adapter the items list itself; otherwise it gets the
                // new shown list, so filtering never changes items.
                fragment.adapter.folders = query.isEmpty() ? fragment.items : shown;
                // Ad slots are rebuilt from getAdPositions only for the full list; during a search
                // the slot list is empty, so no ad rows appear among the matches.
                fragment.adPositions = query.isEmpty() ? new ArrayList<>(fragment.getAdPositions()) : new ArrayList<>();
                fragment.adapter.notifyDataSetChanged();
                fragment.updateEmptyState(fragment.adapter.folders);
                return;
            }
            case 5: {
                VideoListFragment fragment = (VideoListFragment) target;
                // Unlike kind 4, the close button is updated before the adapter check, so it
                // responds even before the list has loaded.
                fragment.requireActivity().findViewById(R.id.searchVideoClose).setVisibility(query.isEmpty() ? View.GONE : View.VISIBLE);
                if (fragment.adapter == null) return;
                ArrayList<VideoListModal> shown = new ArrayList<>();
                // Kind 5 searches filteredItems rather than every video, and puts the result into
                // displayedItems.
                for (VideoListModal video : fragment.filteredItems) {
                    if (video.getDISPLAY_NAME().toLowerCase().contains(query)) shown.add(video);
                }
                fragment.displayedItems = query.isEmpty() ? fragment.filteredItems : shown;
                fragment.adPositions = query.isEmpty() ? new ArrayList<>(fragment.getAdPositions()) : new ArrayList<>();
                fragment.adapter.notifyDataSetChanged();
                fragment.updateEmptyState();
                return;
            }
            default:
                // For PIN fields, the keyboard hides once four or more characters are in, for
                // example at the fourth digit of "1234"; every later edit at that length hides it
                // again.
                if (query.length() >= 4) PreferenceUtil.hideKeyboard((Activity) target);
        }
    }
}
