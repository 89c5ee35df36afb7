/*
 * Runs the app's screens under Robolectric as a manual harness and prints what they produce
 * instead of asserting. It launches the main activity with a plain launch intent, or with a view
 * intent built from the deeplink property when that is set. It then opens the web activity with
 * whichever of the data, title and color properties are present. Finally it prints the application
 * class, the stored deep-link parameters, the page title, the header colour and the last loaded
 * URL.
 */
package com.lorsalin.rummy;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.widget.TextView;

import com.master.rummy.online611.R$id;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

// Start: mvn -q test -Dtest=LuckyRun -Ddeeplink=... -Ddata=... -Dtitle=... -Dcolor=...
@RunWith(RobolectricTestRunner.class)
public class LuckyRun {
    @Test
    public void run() {
        Intent link = new Intent(Intent.ACTION_MAIN);
        if (System.getProperty("deeplink") != null) {
            link = new Intent(Intent.ACTION_VIEW, Uri.parse(System.getProperty("deeplink")));
        }
        Robolectric.buildActivity(LuckyMainActivity.class, link).setup();
        System.out.println("application: " + AppConfig.application.getClass().getName());
        System.out.println("deep link params: " + AppConfig.deepLinkParams);

        // The web activity is started from the main activity that the launch above stored in
        // AppConfig, so that launch must come first.
        Intent intent = new Intent(AppConfig.mainActivity, LuckyWbActivity.class);
        for (String extra : new String[]{"data", "title", "color"}) {
            if (System.getProperty(extra) != null) {
                intent.putExtra(extra, System.getProperty(extra));
            }
        }
        LuckyWbActivity web = Robolectric.buildActivity(LuckyWbActivity.class, intent).setup().get();
        TextView title = web.findViewById(R$id.textView2);
        ColorDrawable header = (ColorDrawable) web.findViewById(R$id.header_root).getBackground();
        System.out.println("title: " + title.getText());
        // %08X includes the alpha byte, so an opaque colour prints with FF in front.
        System.out.println("header colour: " + String.format("#%08X", header.getColor()));
        System.out.println("url loaded: " + shadowOf(web.<android.webkit.WebView>findViewById(R$id.web)).getLastLoadedUrl());
    }
}
