/*
 * Keeps one VideoBean per course as Gson JSON under video_ plus its adminBaseResourceId; a later
 * save for the same course replaces the earlier one.
 */
package video;

import com.garrotec.lyjy.page.main.home.model.VideoBean;
import com.google.gson.Gson;

import utils.SpUtils;

/** The last video played of each course. */
public class LocalVideoManager {
    private static final LocalVideoManager instance = new LocalVideoManager();

    public static LocalVideoManager getInstance() {
        return instance;
    }

    public VideoBean getVideo(String adminBaseResourceId) {
        // When nothing is saved the string is empty, which Gson parses to null.
        return new Gson().fromJson(SpUtils.getString("video_" + adminBaseResourceId), VideoBean.class);
    }

    public void save(VideoBean video) {
        SpUtils.put("video_" + video.getAdminBaseResourceId(), new Gson().toJson(video));
    }
}
