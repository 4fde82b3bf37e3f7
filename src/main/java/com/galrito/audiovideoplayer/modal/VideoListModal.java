/*
 * Serializable record for one video: id, size, date, path, display name, formatted duration,
 * bucket, raw duration, resolution text and a view type. Most getters return stored values.
 * getDATE ignores the stored date and reads the file's last-modified time on each call.
 * getResolutionQuality turns the resolution text into a quality label such as 720p.
 */
package com.galrito.audiovideoplayer.modal;

import com.galrito.audiovideoplayer.utils.Utils;

import java.io.File;
import java.io.Serializable;

public class VideoListModal implements Serializable {

    String _ID,DATE,DISPLAY_NAME,DURATION,Bucket,path,SIZE;
    public String resolution;
    /**
     * This is a boxed Long, so it stays null until it is set, and unboxing that null would throw.
     */
    Long DURATIONLong;

    int viewType;

    public VideoListModal(String _ID,String SIZE,String DATE,String path,String DISPLAY_NAME,String DURATION,String Bucket,long DURATIONLong,String resolution) {
        this._ID = _ID;
        this.SIZE = SIZE;
        this.DATE = DATE;
        this.path = path;
        this.DISPLAY_NAME = DISPLAY_NAME;
        this.DURATION = DURATION;
        this.Bucket = Bucket;
        this.DURATIONLong=DURATIONLong;
        this.resolution=resolution;
    }

    public VideoListModal() {
    }


    public String getBucket() {
        return Bucket;
    }

    public String getDATE() {
        // This touches the file system on every call. File.lastModified returns 0 for a missing
        // file, and that 0 is what Utils.formatDate receives. A null path makes the File
        // constructor throw.
        return Utils.formatDate(new File(path).lastModified());
    }

    public String getDISPLAY_NAME() {
        return DISPLAY_NAME;
    }

    public String getDURATION() {
        return DURATION;
    }

    public Long getDURATIONLong() {
        return DURATIONLong;
    }

    public String getPath() {
        return path;
    }
    public String getResolution() {
        return resolution;
    }
    /**
     * Returns the highest label whose width and height minimums are both met, checking from 2160p
     * downward. For example, "1920×1080" gives 1080p, while "1920x800" misses the 1080 height and
     * lands on 720p. A null resolution throws inside both parse attempts, and the outer catch
     * turns that into "Unknown".
     */
    public String getResolutionQuality() {
        String resolutiontext = "Unknown";
        try {
            int width = 0, height = 0;
            try {
                // The multiplication sign is tried first. For text like "1280x720", the split
                // leaves one piece, parseInt of the whole text throws, and the catch retries with
                // the letter x.
                String[] dimensions = getResolution().split("×");
                width = Integer.parseInt(dimensions[0]);
                height = Integer.parseInt(dimensions[1]);
            } catch (Exception e) {
                String[] dimensions = getResolution().split("x");
                width = Integer.parseInt(dimensions[0]);
                height = Integer.parseInt(dimensions[1]);
            }
            // Zero or negative dimensions are treated as unknown rather than ranked.
            if (width <= 0 || height <= 0) {
                return resolutiontext;
            }
            if (width >= 3840 && height >= 2160) {
                return "2160p"; // 4K UHD
            } else if (width >= 2560 && height >= 1440) {
                return "1440p"; // QHD
            } else if (width >= 1920 && height >= 1080) {
                return "1080p"; // Full HD
            } else if (width >= 1280 && height >= 720) {
                return "720p"; // HD
            } else if (width >= 854 && height >= 480) {
                return "480p"; // Standard Definition
            } else if (width >= 640 && height >= 360) {
                return "360p";
            } else {
                return resolutiontext;
            }
        } catch (Exception e) {
            return resolutiontext; // Return default quality in case of any error
        }
    }

    public String getSIZE() {
        return SIZE;
    }

    public int getViewType() {
        return viewType;
    }

    public String get_ID() {
        return _ID;
    }

    public void setBucket(String bucket) {
        Bucket = bucket;
    }

    public void setDATE(String DATE) {
        this.DATE = DATE;
    }

    public void setDISPLAY_NAME(String DISPLAY_NAME) {
        this.DISPLAY_NAME = DISPLAY_NAME;
    }

    public void setDURATION(String DURATION) {
        this.DURATION = DURATION;
    }

    public void setDURATIONLong(Long DURATIONLong) {
        this.DURATIONLong = DURATIONLong;
    }

    public void setPath(String path) {
        this.path = path;
    }
    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public void setSIZE(String SIZE) {
        this.SIZE = SIZE;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public void set_ID(String _ID) {
        this._ID = _ID;
    }
}
