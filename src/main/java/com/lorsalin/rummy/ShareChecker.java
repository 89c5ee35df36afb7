/*
 * Asks the package manager whether any installed activity resolves a plain-text send intent, and
 * returns true when at least one does.
 */
package com.lorsalin.rummy;

import android.content.Context;
import android.content.Intent;

public class ShareChecker {
    // 是否有应用能接收这段文字的分享
    public static boolean canShare(Context context, String content) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, content);
        return !context.getPackageManager().queryIntentActivities(intent, 0).isEmpty();
    }
}
