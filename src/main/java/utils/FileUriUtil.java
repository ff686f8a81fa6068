/*
 * Turns files into content URIs under the app's fileprovider authority, and derives MIME types
 * from path extensions.
 */
package utils;

import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import com.garrotec.lyjy.App;

import java.io.File;

public class FileUriUtil {
    /** A content URI the intent's receiver may read. */
    public static Uri getUri(Intent intent, File file) {
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return FileProvider.getUriForFile(App.getInstance(), "com.garrotec.lyjy.fileprovider", file);
    }

    public static String getMimeType(String path) {
        // Only the text after the last dot counts, lowercased: a.PDF gives pdf, and n.txt gives
        // text/plain; an unknown extension yields null.
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(path.substring(path.lastIndexOf('.') + 1).toLowerCase());
    }
}
