/*
 * Read-only pair of a video id and its progress time, exposed through getters only.
 */
package com.garrotec.lyjy.page.common.model;

public class CommonVideoRecord {
    private String videoId;
    private int progressTime;

    public String getVideoId() {
        return videoId;
    }

    public int getProgressTime() {
        return progressTime;
    }
}
