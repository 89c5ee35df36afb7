package com.lorsalin.rummy;

import android.app.Activity;
import android.os.Bundle;

// 游戏主类: hosts the Cocos game, which is not part of this project
public class LuckyMainActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppConfig.mainActivity = this;
        AppConfig.handleDeepLink(getIntent());
    }
}
