/*
 * Builds and launches a system share chooser from values collected in a Builder. build wraps the
 * builder itself, and shareBySystem reads its fields only at call time, so setter calls made after
 * build still change what is shared. The number of file URIs decides the intent: none sends text
 * only, one uses ACTION_SEND with a single stream, and more than one uses ACTION_SEND_MULTIPLE
 * with the whole list.
 */
package com.lorsalin.rummy;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;

// 调用系统分享
public class ShareHelper {
    private final Builder builder;

    private ShareHelper(Builder builder) {
        this.builder = builder;
    }

    public void shareBySystem() {
        ArrayList<Uri> uris = builder.fileUris;
        Intent intent = new Intent(uris.size() > 1 ? Intent.ACTION_SEND_MULTIPLE : Intent.ACTION_SEND);
        intent.setType(builder.contentType);
        intent.putExtra(Intent.EXTRA_SUBJECT, builder.title);
        intent.putExtra(Intent.EXTRA_TEXT, builder.text);
        if (builder.htmlText != null) {
            intent.putExtra(Intent.EXTRA_HTML_TEXT, builder.htmlText);
        }
        if (uris.size() > 1) {
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        } else if (uris.size() == 1) {
            intent.putExtra(Intent.EXTRA_STREAM, uris.get(0));
        }
        // Read permission lets the receiving app open the content URIs. It is added only when
        // there are files to share.
        if (!uris.isEmpty()) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        builder.activity.startActivity(Intent.createChooser(intent, builder.chooserTitle));
    }

    public static class Builder {
        private final Activity activity;
        private String contentType;
        private String title;
        private String text;
        private String htmlText;
        private String chooserTitle;
        /**
         * Starts empty, so shareBySystem works when no file is set. setShareFileUris stores the
         * caller's list as given, and that list must not be null.
         */
        private ArrayList<Uri> fileUris = new ArrayList<>();

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public void setContentType(String contentType) {
            this.contentType = contentType;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTextContent(String text, String htmlText) {
            this.text = text;
            this.htmlText = htmlText;
        }

        public void setShareFileUri(Uri uri) {
            fileUris = new ArrayList<>();
            fileUris.add(uri);
        }

        public void setShareFileUris(ArrayList<Uri> uris) {
            fileUris = uris;
        }

        public void setChooserTitle(String chooserTitle) {
            this.chooserTitle = chooserTitle;
        }

        public ShareHelper build() {
            return new ShareHelper(this);
        }
    }
}
