/*
 * Mutable summary of one folder of videos: id, path, display name, video count, total size text
 * and a view type number. All fields are public and also have getters and setters. VideoViewModel
 * builds these with the empty constructor and fills path, name, size, totalMB and viewType,
 * leaving id null.
 */
package com.galrito.audiovideoplayer.modal;

public class FolderModel {

    public String id;
    public String path;
    public String totalMB;
    public String folderName;
    public int size;
    public int viewType;

    /**
     * The parameter order differs from the field order: folderName comes before path, and size
     * comes before totalMB, so positional calls must follow this signature.
     */
    public FolderModel(String id,String folderName,String path,int size,String totalMB,int viewType) {
        this.id = id;
        this.folderName = folderName;
        this.path = path;
        this.size = size;
        this.totalMB = totalMB;
        this.viewType = viewType;
    }

    public FolderModel() {
    }


    public String getFolderName() {
        return folderName;
    }

    public String getId() {
        return id;
    }

    public String getPath() {
        return path;
    }

    public int getSize() {
        return size;
    }

    public String getTotalMB() {
        return totalMB;
    }

    public int getViewType() {
        return viewType;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setTotalMB(String totalMB) {
        this.totalMB = totalMB;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }
}
