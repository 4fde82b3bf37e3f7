/*
 * Public, static and mutable values: a list of video entries, which WebService indexes to find the
 * file to serve, plus an int and a long.
 */
package com.galrito.audiovideoplayer.castvideo.extra;

import com.galrito.audiovideoplayer.modal.VideoListModal;

import java.util.ArrayList;

public class Const {
    public static ArrayList<VideoListModal> videoModalArraylist = new ArrayList<>();
    public static int position_video = 0;
    public static long currentPosition_video = 0;
}
