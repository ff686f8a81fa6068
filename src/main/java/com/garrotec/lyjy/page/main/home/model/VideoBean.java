/*
 * A video row with an id, a video id, an admin base resource id and a progress time. The
 * constructor sets all four once, and they are read through getters with no setters.
 */
package com.garrotec.lyjy.page.main.home.model;

public class VideoBean {
    private String id;
    private String videoId;
    private String adminBaseResourceId;
    private int progressTime;

    public VideoBean(String id, String videoId, String adminBaseResourceId, int progressTime) {
        this.id = id;
        this.videoId = videoId;
        this.adminBaseResourceId = adminBaseResourceId;
        this.progressTime = progressTime;
    }

    public String getId() {
        return id;
    }

    public String getVideoId() {
        return videoId;
    }

    public String getAdminBaseResourceId() {
        return adminBaseResourceId;
    }

    public int getProgressTime() {
        return progressTime;
    }
}
