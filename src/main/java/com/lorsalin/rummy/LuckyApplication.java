/*
 * Stores the running application object in a static AppConfig field when the process starts.
 */
package com.lorsalin.rummy;

import android.app.Application;

// 游戏 application 类
public class LuckyApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        AppConfig.application = this;
    }
}
