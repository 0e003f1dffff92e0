package syrenex.digital.india.photo.maker.dp.util;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/**
 * Turns the Uri that the gallery returns into the picked image's file path.
 */
public class RealPathUtil {

    private static RealPathUtil _instance;
    private Context mContext;

    private RealPathUtil(Context context) {
        this.mContext = context;
    }

    public static void init(Context context) {
        _instance = new RealPathUtil(context);
    }

    public static RealPathUtil getInstance() {
        return _instance;
    }

    /**
     * A file: Uri gives its path, a content: Uri the DATA column of its MediaStore row, and a
     * media documents Uri the DATA column of the image with its id. Null when no path is found.
     */
    public String getPath(Intent data) {
        Uri uri = data.getData();
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String selection = null;
        String[] selectionArgs = null;
        if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
            // Document ids are "type:id", as "image:42".
            selectionArgs = new String[]{DocumentsContract.getDocumentId(uri).split(":")[1]};
            selection = MediaStore.Images.Media._ID + "=?";
            uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        }
        String path = null;
        Cursor cursor = mContext.getContentResolver().query(uri,
                new String[]{MediaStore.Images.Media.DATA}, selection, selectionArgs, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(0);
            }
            cursor.close();
        }
        return path;
    }
}
