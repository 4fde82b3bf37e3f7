/*
 * Queries the device media store for videos and keeps those that exist on disk as .mp4 or .mkv
 * files with a duration and a non-zero size. It publishes that list, plus one summary per parent
 * folder, through LiveData. fetchVideosAndFolders must run first, because fetchVideosByFolderPath
 * filters the list it stored and throws if none is set. Both fetch methods use setValue, so they
 * must be called on the main thread, and each call replaces its whole list.
 */
package com.galrito.audiovideoplayer.modal;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.MediaStore;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.galrito.audiovideoplayer.utils.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Objects;

public class VideoViewModel extends ViewModel {
    /**
     * Holds every accepted video, and is the source that folder filtering reads from.
     */
    private MutableLiveData<ArrayList<VideoListModal>> videoListLiveData = new MutableLiveData<>();
    private MutableLiveData<ArrayList<FolderModel>> folderListLiveData = new MutableLiveData<>();
    /**
     * Videos of the folder most recently passed to fetchVideosByFolderPath.
     */
    private MutableLiveData<ArrayList<VideoListModal>> currentfolderListLiveData = new MutableLiveData<>();

    public void fetchVideosAndFolders(ContentResolver contentResolver) {
        ArrayList<VideoListModal> videoListModalList = new ArrayList<>();
        ArrayList<FolderModel> folderModalList = new ArrayList<>();

        String[] projection = {
                MediaStore.Video.Media._ID,
                MediaStore.Video.Media.DISPLAY_NAME,
                MediaStore.Video.Media.DURATION,
                MediaStore.Video.Media.SIZE,
                MediaStore.Video.Media.DATE_TAKEN,
                MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.RESOLUTION
        };

        // This query order is overridden by the path sort below.
        String sortOrder = MediaStore.Video.Media.DATE_TAKEN + " DESC";

        Cursor cursor = contentResolver.query(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                projection,
                null,
                null,
                sortOrder
        );

        if (cursor != null && cursor.moveToFirst()) {
            do {
                // The lint suppression covers getColumnIndex possibly returning -1; every column
                // read here is named in the projection.
                @SuppressLint("Range") String _ID = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media._ID));
                @SuppressLint("Range") String DISPLAY_NAME = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DISPLAY_NAME));
                @SuppressLint("Range") String DURATION = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DURATION));
                @SuppressLint("Range") String SIZE = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.SIZE));
                @SuppressLint("Range") String PATH = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));
                @SuppressLint("Range") String RESOLUTION = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.RESOLUTION));

                VideoListModal videoListModal = new VideoListModal();
                videoListModal.set_ID(_ID);
                videoListModal.setDISPLAY_NAME(DISPLAY_NAME);
                videoListModal.setDURATION(DURATION);
                videoListModal.setSIZE(SIZE);
                videoListModal.setPath(PATH);
                videoListModal.setResolution(RESOLUTION);
                try {
                    File file=new File(videoListModal.getPath());
                    // If getString yields null for duration, size or path, the call on it throws
                    // and the empty catch silently drops that row.
                    if(!videoListModal.getDURATION().equals("null") && !videoListModal.getSIZE().equals("null") && !videoListModal.getSIZE().equals("0") && (videoListModal.getPath().endsWith(".mp4") || videoListModal.getPath().endsWith(".mkv")))
                    {
                        if(file.exists()) {

                            // The raw millisecond text is parsed before being replaced with the
                            // formatted duration; after that replacement it would no longer parse.
                            videoListModal.setDURATIONLong(Long.parseLong(videoListModal.getDURATION()));
                            videoListModal.setDURATION(Utils.durationVideo(videoListModal.getDURATION()));

                            videoListModalList.add(videoListModal);
                        }
                    }
                }catch (Exception e){

                }
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
        try {
            // Sorts descending by lower-cased path, so "/b/x.mp4" comes before "/a/y.mp4", and
            // videos of one folder end up next to each other.
            Collections.sort(videoListModalList, new Comparator<VideoListModal>() {
                @Override
                public int compare(VideoListModal v1, VideoListModal v2) {
                    return v2.getPath().toLowerCase().compareTo(v1.getPath().toLowerCase());
                }
            });
        } catch (Exception e) {
        }
        // Keyed by parent directory, so each folder is added once, in the order it first appears
        // in the sorted list.
        HashMap<String, FolderModel> folderMap = new HashMap<>();

        for (VideoListModal videoListModal : videoListModalList) {
            String PATH = videoListModal.getPath();
            String FOLDER = new File(PATH).getParent();

            if (!folderMap.containsKey(FOLDER)) {
                FolderModel folderModel = new FolderModel();
                folderModel.setPath(FOLDER);
                folderModel.setFolderName(new File(FOLDER).getName());
                folderModalList.add(folderModel);
                folderMap.put(FOLDER, folderModel);
            }
        }

        // For each folder, every video is scanned again, so the cost grows with folders times
        // videos.
        for (FolderModel folderModel : folderModalList) {
            long TOTALSIZE = 0;
            int TOTALVIDEOS = 0;

            for (VideoListModal videoListModal : videoListModalList) {
                String PATH = videoListModal.getPath();
                int indexOfWord = PATH.lastIndexOf('/');
                // A video counts only toward its direct folder: "/sdcard/Movies" includes
                // "/sdcard/Movies/a.mp4" but not "/sdcard/Movies/Sub/b.mp4". This match ignores
                // case.
                String MAIN_FOLDER = PATH.substring(0, indexOfWord);

                if (folderModel.getPath().equalsIgnoreCase(MAIN_FOLDER)) {
                    TOTALSIZE = TOTALSIZE + Long.parseLong(videoListModal.getSIZE());
                    TOTALVIDEOS++;
                }
            }

            folderModel.setSize(TOTALVIDEOS);
            folderModel.setTotalMB(Utils.size(String.valueOf(TOTALSIZE)));
            // viewType receives the same video count as size.
            folderModel.setViewType(TOTALVIDEOS);
        }

        videoListLiveData.setValue(videoListModalList);
        folderListLiveData.setValue(folderModalList);
    }

    public void fetchVideosByFolderPath(String folderPath) {
        ArrayList<VideoListModal> videoListModalList = new ArrayList<>();

        // requireNonNull throws if fetchVideosAndFolders has not yet published a list.
        for (VideoListModal videoListModal : Objects.requireNonNull(videoListLiveData.getValue())) {
            String PATH = videoListModal.getPath();
            int indexOfWord = PATH.lastIndexOf('/');
            String MAIN_FOLDER = PATH.substring(0, indexOfWord);

            // Unlike the folder totals, this match is case-sensitive, so folderPath must equal the
            // parent path exactly, as stored in a FolderModel.
            if (MAIN_FOLDER.equals(folderPath)) {
                videoListModalList.add(videoListModal);
            }
        }
        currentfolderListLiveData.setValue(videoListModalList);
    }

    /**
     * The getters return the mutable LiveData itself, so callers can observe it and can also set
     * values on it.
     */
    public MutableLiveData<ArrayList<FolderModel>> getFolderListLiveData() {
        return folderListLiveData;
    }

    public MutableLiveData<ArrayList<VideoListModal>> getVideoListLiveData() {
        return videoListLiveData;
    }

    public MutableLiveData<ArrayList<VideoListModal>> getCurrentfolderListLiveData() {
        return currentfolderListLiveData;
    }
}
