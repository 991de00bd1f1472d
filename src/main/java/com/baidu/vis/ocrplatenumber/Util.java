/*
 * Copies one asset out of the app package into app-specific external storage, so that code which
 * needs a real file path can read it. The two ways this can fail become two SDK exceptions: a
 * missing asset becomes MissingModleFileInAssetFolder, and any write failure becomes
 * NoSDCardPermission.
 */
package com.baidu.vis.ocrplatenumber;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Util {
    private static final String TAG = Util.class.getSimpleName();

    /**
     * Copies the asset at file_name to the same relative path under getExternalFilesDir(null),
     * making the folders it needs.
     */
    public static void copyAssets(Context context, String file_name) throws SDKExceptions.MissingModleFileInAssetFolder, SDKExceptions.NoSDCardPermission {
        // The stream is opened outside the copying try, so a missing asset can be told apart from
        // a failure to write.
        InputStream in;
        try {
            in = context.getAssets().open(file_name);
        } catch (IOException e) {
            Log.d(TAG, "missing asset : " + file_name);
            throw new SDKExceptions.MissingModleFileInAssetFolder();
        }
        File out_file = new File(context.getExternalFilesDir(null), file_name);
        // The result of mkdirs is ignored; if the folders cannot be made, FileOutputStream below
        // throws and the catch reports it.
        out_file.getParentFile().mkdirs();
        // Try-with-resources closes both streams even when the copy fails. FileOutputStream
        // truncates, so a file already there is overwritten.
        try (InputStream asset = in; OutputStream out = new FileOutputStream(out_file)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = asset.read(buffer)) != -1) {
                // Only the bytes read are written, because the last chunk is usually shorter than
                // 8192.
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            Log.d(TAG, "cannot write : " + out_file.getAbsolutePath());
            // Every IOException from creating or writing the file ends here, whatever its real
            // cause.
            throw new SDKExceptions.NoSDCardPermission();
        }
    }
}
