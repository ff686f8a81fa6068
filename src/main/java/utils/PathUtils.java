package utils;

import com.garrotec.lyjy.App;

import java.io.File;

public class PathUtils {
    /** Under the app's files dir, which res/xml/file_paths.xml shares. */
    public static String getDownloadPath() {
        return new File(App.getInstance().getFilesDir(), "download").getPath();
    }
}
