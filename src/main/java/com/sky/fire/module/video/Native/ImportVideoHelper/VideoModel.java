package com.sky.fire.module.video.Native.ImportVideoHelper;

import android.graphics.Bitmap;

/**
 * One device video in the import grids: title, file path, length as "mm:ss" and in whole seconds,
 * and its thumbnail.
 */
public class VideoModel {
    private String name;
    private String url;
    private String duration;
    private int second;
    private Bitmap bitmap;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public int getSecond() {
        return second;
    }

    public void setSecond(int second) {
        this.second = second;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
