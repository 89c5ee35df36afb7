/*
 * Holds app-wide static state. This covers the app id, the main activity and application
 * instances, a shared executor, and the query string from the latest deep-link intent.
 */
package com.lorsalin.rummy;

import android.content.Intent;
import android.net.Uri;

import java.util.concurrent.ExecutorService;

public abstract class AppConfig {
    public static String appId = "2000611";
    // 游戏主类
    public static LuckyMainActivity mainActivity;
    // 游戏 application 类
    public static LuckyApplication application;
    public static String pendingTagD = "";
    public static String pendingTagE = "";

    public static String deepLinkParams = "";

    // 游戏 appId
    public static String getAppId() {
        return appId;
    }

    // deepLink拉起App
    public static void handleDeepLink(Intent intent) {
        try {
            if (intent == null || intent.getData() == null) {
                return;
            }

            Uri uri = intent.getData();
            String scheme = uri.getScheme();
            String host = uri.getHost();
            // A URI without a scheme or host returns early without touching deepLinkParams, so the
            // value stored by an earlier link stays in place.
            if (scheme == null || host == null) {
                return;
            }
            int first = uri.toString().indexOf("?");
            deepLinkParams = first < 0 ? "" : uri.toString().substring(first + 1);
            LogUtils.log("initLuckyDeepLinkApp:" + deepLinkParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 线程池
    public static ExecutorService executor;
}
