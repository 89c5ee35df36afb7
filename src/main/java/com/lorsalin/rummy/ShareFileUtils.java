/*
 * Turns local file paths into content URIs through the app's FileProvider and reads the size that
 * a content URI reports. On failure it returns an empty string or 0 instead of throwing.
 */
package com.lorsalin.rummy;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import androidx.core.content.FileProvider;

import java.io.File;

public class ShareFileUtils {
    // 本地图片路径 -> 可分享给其他应用的 content:// URI
    public static String getShareUri(Context context, String path) {
        try {
            // The authority is the package name plus .fileprovider, so it must match the provider
            // the app declares. A file outside that provider's configured paths raises
            // IllegalArgumentException.
            return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(path)).toString();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return "";
        }
    }

    // URI 指向内容的大小, 没有内容时为 0
    public static long getFileSize(String uri) {
        try (Cursor cursor = AppConfig.application.getContentResolver()
                .query(Uri.parse(uri), new String[]{OpenableColumns.SIZE}, null, null, null)) {
            // A null cursor, a missing row and a failed query all give 0, so an empty file cannot
            // be told apart from an unreadable URI.
            return cursor != null && cursor.moveToFirst() ? cursor.getLong(0) : 0;
        } catch (Exception e) {
            return 0;
        }
    }
}
