/*
 * Exercises the web activity and the main activity under Robolectric. Each web test calls open to
 * launch a fixed page URL, with an optional title and colour. It then drives the WebView's shadow
 * clients, the JavaScript bridge registered as share, or the activity's shadow, and checks what
 * was loaded, finished, started or shown. The sharing tests register a fake resolver entry and
 * create small files in the app's files directory before calling the bridge.
 */
package com.lorsalin.rummy;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.master.rummy.online611.R$id;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDisplay;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LuckyWbActivityTest {
    /**
     * Every call to open replaces both fields, so a test that opens several times checks only the
     * latest activity.
     */
    LuckyWbActivity activity;
    WebView web;

    void open(String title, String color) {
        Intent intent = new Intent().putExtra("data", "https://example.org/table");
        if (title != null) {
            // A colour is attached only together with a title, so open(null, null) covers the case
            // with neither extra.
            intent.putExtra("title", title).putExtra("color", color);
        }
        activity = Robolectric.buildActivity(LuckyWbActivity.class, intent).setup().get();
        web = activity.findViewById(R$id.web);
    }

    /**
     * Calls a bridge method by name through reflection, using the first public method with that
     * name. Overloads therefore can't be chosen by argument type, and an unknown name raises
     * NoSuchMethodException.
     */
    Object bridge(String name, Object... args) throws Exception {
        Object bridge = shadowOf(web).getJavascriptInterface("share");
        for (Method method : bridge.getClass().getMethods()) {
            if (method.getName().equals(name)) {
                method.setAccessible(true);
                return method.invoke(bridge, args);
            }
        }
        throw new NoSuchMethodException(name);
    }

    @Test
    public void opensPageWithTitleAndHeaderColour() {
        open("Lobby", "#FF336699");
        assertEquals("Lobby", ((TextView) activity.findViewById(R$id.textView2)).getText().toString());
        // 0xFF336699 is the int form of the #FF336699 extra, with alpha in the top byte.
        assertEquals(0xFF336699, ((ColorDrawable) activity.findViewById(R$id.header_root).getBackground()).getColor());
        assertEquals("https://example.org/table", shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, web.getSettings().getMixedContentMode());
        open(null, null);
        assertEquals("https://example.org/table", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void closeButtonBridgeAndAppLinkFinish() throws Exception {
        open("t", "");
        // Each of the three exits gets a freshly opened activity, because one already finishing
        // would pass the next assertion anyway.
        activity.findViewById(R$id.close_btn).performClick();
        assertTrue(activity.isFinishing());
        open("t", "");
        bridge("exit");
        assertTrue(activity.isFinishing());
        open("t", "");
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "india_objc://close");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void progressBarFollowsLoading() {
        open("t", "");
        ProgressBar bar = activity.findViewById(R$id.progressBar);
        // At 40 the page is still loading, so the bar is visible and shows that value. At 100
        // loading is done and the bar is hidden.
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 40);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(40, bar.getProgress());
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        assertEquals(View.GONE, bar.getVisibility());
    }

    @Test
    public void webLinksLoadAndOtherSchemesGoOut() {
        open("t", "");
        // Returning true means the client handled the link itself, and an http link is loaded into
        // the same WebView.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://example.org/next"));
        assertEquals("http://example.org/next", shadowOf(web).getLastLoadedUrl());
        // A non-web scheme goes to the system as an ACTION_VIEW intent with the same URI, and the
        // page stays open.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "tel:12345"));
        Intent out = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, out.getAction());
        assertEquals(Uri.parse("tel:12345"), out.getData());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void fileChooserReturnsPickOrNothing() {
        open("t", "");
        final List<Uri[]> got = new ArrayList<>();
        ValueCallback<Uri[]> callback = new ValueCallback<Uri[]>() {
            public void onReceiveValue(Uri[] value) {
                got.add(value);
            }
        };
        Uri picked = Uri.parse("content://media/external/images/1");
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, callback, null);
        assertEquals(2, shadowOf(activity).getNextStartedActivityForResult().requestCode);
        // Results arrive in order, so got holds the picked URI first. It then holds an empty
        // array, not null, for the cancelled second chooser.
        activity.onActivityResult(2, Activity.RESULT_OK, new Intent().setData(picked));
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, callback, null);
        activity.onActivityResult(2, Activity.RESULT_CANCELED, null);
        assertArrayEquals(new Uri[]{picked}, got.get(0));
        assertArrayEquals(new Uri[0], got.get(1));
    }

    /**
     * Records only the first decision, so a later call on the handler cannot overwrite the choice
     * made in the dialog.
     */
    static class Handler extends SslErrorHandler {
        String decision;

        public void proceed() {
            decision = decision == null ? "proceed" : decision;
        }

        public void cancel() {
            decision = decision == null ? "cancel" : decision;
        }
    }

    @Test
    public void sslDialogContinueProceedsAndCancelCancels() {
        open("t", "");
        for (int button : new int[]{AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE}) {
            Handler handler = new Handler();
            // The error argument is null. Only the dialog buttons and the handler's decision are
            // checked.
            shadowOf(web).getWebViewClient().onReceivedSslError(web, handler, null);
            ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
            // Idling the main looper runs any work the click posted before the decision is read.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(button == AlertDialog.BUTTON_POSITIVE ? "proceed" : "cancel", handler.decision);
        }
    }

    @Test
    public void deepLinkReachesMainActivity() {
        // The query string room=7&ref=abc is expected to be stored unchanged in
        // AppConfig.deepLinkParams.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("com.master.rummy.online611://open?room=7&ref=abc"));
        Activity main = Robolectric.buildActivity(LuckyMainActivity.class, link).setup().get();
        assertEquals("room=7&ref=abc", AppConfig.deepLinkParams);
        assertTrue(AppConfig.application instanceof LuckyApplication);
        // Resolving the same view intent through the package manager checks that this scheme
        // routes to the main activity.
        assertEquals(LuckyMainActivity.class.getName(), main.getPackageManager().resolveActivity(link, 0).activityInfo.name);
    }

    @Test
    public void pageHeightFollowsVisibleFrame() {
        open("t", "");
        View page = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        for (int height : new int[]{500, 800}) {
            // Changing the display height changes the visible frame. Dispatching a global layout
            // then runs the listener that copies that height into the page's layout params.
            // Checking 500 and then 800 shows that each new height replaces the last one.
            shadowOf(ShadowDisplay.getDefaultDisplay()).setHeight(height);
            page.getViewTreeObserver().dispatchOnGlobalLayout();
            assertEquals(height, page.getLayoutParams().height);
        }
    }

    /**
     * Returns a path in the files directory. With write false no file is created, and the path
     * exists only as a string.
     */
    String image(String name, boolean write) throws Exception {
        File file = new File(activity.getFilesDir(), name);
        if (write) {
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(new byte[]{1, 2, 3});
            }
        }
        return file.getPath();
    }

    /**
     * Takes the next started activity as the chooser, checks its title and returns the share
     * intent wrapped inside it.
     */
    Intent shared(String chooserTitle) {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(chooserTitle, chooser.getStringExtra(Intent.EXTRA_TITLE));
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void sharesTextOneImageOrSeveral() throws Exception {
        open("t", "");
        ResolveInfo app = new ResolveInfo();
        app.activityInfo = new ActivityInfo();
        app.activityInfo.packageName = "org.example.chat";
        // Registers one app that accepts plain-text sends so the share check passes. Without it
        // the bridge returns 1, as nothingToShareTo shows.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), app);
        // The arguments are text, subject, image path, chooser title and a JSON array of further
        // paths. A result of 0 comes with a started chooser.
        assertEquals(0, bridge("shareWeb", "Join my table", "Rummy", "", "Invite", ""));
        Intent send = shared("Invite");
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("Join my table", send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("Rummy", send.getStringExtra(Intent.EXTRA_SUBJECT));

        String a = image("a.png", true);
        // The expected URI joins the provider authority, the files path segment and the file name.
        Uri aUri = Uri.parse("content://com.master.rummy.online611.fileprovider/files/a.png");
        bridge("shareWeb", "Join", "Rummy", a, "Invite", "");
        assertEquals(aUri, shared("Invite").getParcelableExtra(Intent.EXTRA_STREAM));

        // none.png is never written. The test expects it to be dropped, with only a.png and b.png
        // shared, in that order, through ACTION_SEND_MULTIPLE.
        String more = "[\"" + image("b.png", true) + "\",\"" + image("none.png", false) + "\"]";
        bridge("shareWeb", "Join", "Rummy", a, "Invite", more);
        send = shared("Invite");
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        assertEquals(Arrays.asList(aUri, Uri.parse("content://com.master.rummy.online611.fileprovider/files/b.png")),
                send.getParcelableArrayListExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void nothingToShareTo() throws Exception {
        open("t", "");
        // No resolver entry is registered, so the text has nowhere to go: the bridge returns 1 and
        // starts nothing.
        assertEquals(1, bridge("shareWeb", "Join my table", "Rummy", "", "Invite", ""));
        assertNull(shadowOf(activity).getNextStartedActivity());
        // With empty text and an empty chooser title, the bridge still returns 0 and opens a
        // chooser titled Share App, even though no receiver is registered.
        assertEquals(0, bridge("shareWeb", "", "Rummy", "", "", ""));
        assertEquals(Intent.ACTION_SEND, shared("Share App").getAction());
    }
}
