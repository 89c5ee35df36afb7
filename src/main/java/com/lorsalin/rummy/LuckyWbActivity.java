/*
 * Shows a web page in a portrait, full-screen WebView whose URL, header title and header color
 * come from the launching intent's extras. Page JavaScript reaches native code through a bridge
 * registered as share, which can open a system share sheet or close the screen. File inputs on the
 * page open an image chooser, and onActivityResult hands the pick to the stored callback and then
 * clears it. Link clicks are routed by scheme: web links stay in the WebView, one custom scheme
 * closes the activity, and any other scheme goes to the system as a view intent.
 */
package com.lorsalin.rummy;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cocos.lib.Utils;
import com.master.rummy.online611.R$id;
import com.master.rummy.online611.R$layout;

import java.util.ArrayList;

import org.json.JSONArray;

public class LuckyWbActivity extends Activity {

    /**
     * Pending callbacks from the WebView file chooser. openFileChooser sets uploadMessageLollipop
     * and request code 2 consumes it, while request code 1 consumes uploadMessage; each is nulled
     * after one delivery so a later result is not sent twice.
     */
    public ValueCallback uploadMessageLollipop;
    public ValueCallback uploadMessage;
    /**
     * Lets the inner and anonymous classes reach the activity without qualifying this.
     */
    public final LuckyWbActivity activity = this;

    /**
     * Its methods are callable from page JavaScript and run on a WebView background thread rather
     * than the UI thread.
     */
    private final class JsBridge {
        @JavascriptInterface
        public int shareWeb(String content, String title, String img, String desc, String appImg) {
            // Returns 0 after starting a share when content is empty or ShareChecker.canShare
            // accepts it, otherwise 1 without sharing. Empty content therefore always reaches the
            // title-only share path.
            if (TextUtils.isEmpty(content) || ShareChecker.canShare(activity, content)) {
                shareContent(desc, content, title, img, appImg);
                return 0;
            }
            return 1;
        }

        @JavascriptInterface
        public void exit() {
            activity.finish();
        }
    }

    /**
     * Builds the system share through ShareHelper.Builder. Non-empty content attaches text plus
     * optional images, while empty content shares only the title under the chooser title.
     */
    private void shareContent(String desc, String content, String title, String img, String appImg) {
        ShareHelper.Builder builder = new ShareHelper.Builder(this);
        // A blank chooser title falls back to Share App.
        if (TextUtils.isEmpty(desc)) {
            desc = "Share App";
        }
        if (!TextUtils.isEmpty(content)) {
            builder.setContentType("text/plain");
            builder.setTitle(title);
            // appImg is read as a JSON array of image references. When the array has entries, img
            // goes first and each array entry follows, keeping only files whose size is above
            // zero; img=a.png with appImg=["b.png","c.png"] and all files present gives URIs a, b,
            // c in that order.
            if (!TextUtils.isEmpty(appImg)) {
                ArrayList<Uri> append = null;
                try {
                    JSONArray jsonArray = new JSONArray(appImg);
                    if (jsonArray.length() > 0) {
                        append = new ArrayList<>();
                        String resultUri = ShareFileUtils.getShareUri(this, img);
                        if (ShareFileUtils.getFileSize(resultUri) > 0) {
                            append.add(Uri.parse(resultUri));
                        }
                        for (int i = 0; i < jsonArray.length(); i++) {
                            resultUri = ShareFileUtils.getShareUri(this, jsonArray.get(i).toString());
                            if (ShareFileUtils.getFileSize(resultUri) > 0) {
                                append.add(Uri.parse(resultUri));
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // 分享多张图片
                if (append != null && append.size() > 0) {
                    builder.setShareFileUris(append);
                } else if (!TextUtils.isEmpty(img)) {
                    // 分享单张图片
                    String resultUri = ShareFileUtils.getShareUri(this, img);
                    // The single-image path attaches the URI without the size check the list
                    // applies.
                    Uri uri = Uri.parse(resultUri);
                    builder.setShareFileUri(uri);
                }
            } else if (!TextUtils.isEmpty(img)) {
                // 分享单张图片
                String resultUri = ShareFileUtils.getShareUri(this, img);
                Uri uri = Uri.parse(resultUri);
                builder.setShareFileUri(uri);
            }
            builder.setTextContent(content, null);
            builder.setChooserTitle(desc);
            builder.build().shareBySystem();
        } else {
            builder.setContentType("text/plain");
            builder.setTitle(title);
            builder.setChooserTitle(desc);
            builder.build().shareBySystem();
        }
    }

    /**
     * Saves the callback, then opens a chooser for any openable image content under request code
     * 2, which onActivityResult matches to deliver the pick.
     */
    private void openFileChooser(ValueCallback filePathCallback) {
        uploadMessageLollipop = filePathCallback;
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
        chooserIntent.putExtra(Intent.EXTRA_INTENT, i);
        chooserIntent.putExtra(Intent.EXTRA_TITLE, "Image Chooser");
        startActivityForResult(chooserIntent, 2);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Uri uri;
        // A cancelled pick or missing data gives a null uri, which is still delivered so the
        // page's request gets an answer.
        if (data != null && resultCode == RESULT_OK) {
            uri = data.getData();
        } else {
            uri = null;
        }
        if (requestCode == 1) {
            if (null != uploadMessage) {
                uploadMessage.onReceiveValue(uri);
                uploadMessage = null;
            }
        } else if (requestCode == 2) {
            if (null != uploadMessageLollipop) {
                if (uri != null) {
                    uploadMessageLollipop.onReceiveValue(new Uri[]{uri});
                } else {
                    // The array-based callback receives an empty array, not null, when nothing was
                    // picked.
                    uploadMessageLollipop.onReceiveValue(new Uri[0]);
                }
                uploadMessageLollipop = null;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.hideVirtualButton();
        // Keeps the screen on, hides navigation in immersive mode, crossfades on rotation and
        // locks portrait before the layout is inflated.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE;
        attributes.rotationAnimation = WindowManager.LayoutParams.ROTATION_ANIMATION_CROSSFADE;
        getWindow().setAttributes(attributes);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R$layout.luckyweblayout);

        final ProgressBar progressBar = findViewById(R$id.progressBar);
        Button button = findViewById(R$id.close_btn);
        button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                LuckyWbActivity.this.finish();
            }
        });

        RelativeLayout headerRoot = findViewById(R$id.header_root);
        // Optional header color from the intent. Color.parseColor throws IllegalArgumentException
        // on a string it cannot parse, and nothing here catches it.
        String color = getIntent().getStringExtra("color");
        if (color != null && color.length() > 0) {
            headerRoot.setBackgroundColor(Color.parseColor(color));
        }

        // A missing data extra becomes an empty URL instead of null.
        final String url = (getIntent() == null || getIntent().getStringExtra("data") == null) ? "" : getIntent().getStringExtra("data");
        WebView webView = findViewById(R$id.web);
        webView.setVerticalScrollBarEnabled(false); // 纵向滚动条不显示
        webView.setHorizontalScrollBarEnabled(false); // 横向滚动条不显示

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // Stops an https page from loading http subresources.
        webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);

        webView.loadUrl(url);
        webView.setWebChromeClient(new WebChromeClient() {

            public boolean onJsAlert(WebView webView, String url, String message, JsResult result) {
                return super.onJsAlert(webView, url, message, result);
            }

            @Override
            public void onProgressChanged(WebView webView, int progress) {
                super.onProgressChanged(webView, progress);
                try {
                    progressBar.postInvalidate();
                    // A value of 100 hides the bar, and any lower value shows it and sets its
                    // level, so each new load brings the bar back.
                    if (progress == 100) {
                        progressBar.setVisibility(View.GONE);
                    } else {
                        progressBar.setVisibility(View.VISIBLE);
                        progressBar.setProgress(progress);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Returning true tells the WebView the chooser is handled and that the callback will
            // be answered later from onActivityResult.
            public boolean onShowFileChooser(WebView webView, ValueCallback filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                LuckyWbActivity.this.openFileChooser(filePathCallback);
                return true;
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
                try {
                    if (!activity.isDestroyed()) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                        builder.setMessage("SSL certificate validation failed");
                        builder.setPositiveButton("Continue", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                handler.proceed();
                            }
                        });
                        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                handler.cancel();
                            }
                        });
                        builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
                            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                                // Only the release of the back key is consumed; every other key
                                // event falls through to default handling.
                                if (event.getAction() != KeyEvent.ACTION_UP || keyCode != KeyEvent.KEYCODE_BACK) {
                                    return false;
                                }
                                handler.cancel();
                                dialog.dismiss();
                                return true;
                            }
                        });
                        builder.create().show();
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtils.logWithTag("web", "shouldOverrideUrlLoading: " + url);
                // http and https links load in this same WebView, and returning true suppresses
                // the default navigation.
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    view.loadUrl(url);
                    return true;
                } else if (url.startsWith("india_objc://")) {
                    LuckyWbActivity.this.finish();
                    return false;
                } else {
                    try {
                        // Any other scheme goes to an outside app as a browsable view intent.
                        // Clearing the component and selector leaves resolution to the system, and
                        // a failure such as no matching app is only logged.
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setComponent(null);
                        intent.setSelector(null);
                        LuckyWbActivity.this.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return true;
            }
        });

        // 设置 title
        try {
            TextView textView = findViewById(R$id.textView2);
            // The intent's title replaces the layout's text only when it is non-empty.
            String title = getIntent().getStringExtra("title");
            if (title != null && title.length() > 0) {
                textView.setText(title);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Page scripts reach the bridge as share, for example share.shareWeb(...) or share.exit().
        webView.addJavascriptInterface(new JsBridge(), "share");

        ActivityHelper.getInstance(this).init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Hides the virtual buttons again on every resume, not only in onCreate.
        Utils.hideVirtualButton();
    }
}
