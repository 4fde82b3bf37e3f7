/*
 * Mutable record for one media entry: an integer id and string values for path, date, name,
 * duration, size and two last-played fields. It can be filled at once through the eight-argument
 * constructor, or field by field through the empty constructor and the setters. Path and name are
 * also public fields, so code can write them without going through the setters.
 */
package com.galrito.audiovideoplayer.modal;

public class DatabaseModal {
    private int id;

    public String path;
    private String date;

    public String name;
    private String duartion;
    private String size;
    private String lastPlayedTime;
    private String lastPlay;

    /**
     * Arguments are stored in the order given, with no checks, so null or empty strings are kept
     * exactly as passed.
     */
    public DatabaseModal(int id,String path,String date,String name,String duartion,String size,String lastPlayedTime,String lastPlay) {
        this.id = id;
        this.path = path;
        this.date = date;
        this.name = name;
        this.duartion = duartion;
        this.size = size;
        this.lastPlayedTime = lastPlayedTime;
        this.lastPlay = lastPlay;
    }

    /**
     * Leaves id at 0 and every string null until the matching setter runs.
     */
    public DatabaseModal() {
    }


    public String getDate() {
        return date;
    }

    public String getDuartion() {
        return duartion;
    }

    public int getId() {
        return id;
    }

    public String getLastPlay() {
        return lastPlay;
    }

    public String getLastPlayedTime() {
        return lastPlayedTime;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public String getSize() {
        return size;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDuartion(String duartion) {
        this.duartion = duartion;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLastPlay(String lastPlay) {
        this.lastPlay = lastPlay;
    }

    public void setLastPlayedTime(String lastPlayedTime) {
        this.lastPlayedTime = lastPlayedTime;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setSize(String size) {
        this.size = size;
    }
}
