/*
 * Returns the installed versionName, or an empty string if the package lookup fails, and creates
 * the download folder along with any missing parent folders.
 */
package utils;

import android.content.pm.PackageManager;

import com.garrotec.lyjy.App;

import java.io.File;

public class AppUtils {
    public static String getVersion() {
        try {
            return App.getInstance().getPackageManager().getPackageInfo(App.getInstance().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** The download folder exists afterwards. */
    public static void prepareStorage() {
        new File(PathUtils.getDownloadPath()).mkdirs();
    }
}
