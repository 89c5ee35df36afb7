/*
 * Keeps the activity's content view as tall as the window's visible frame, so that with the soft
 * keyboard open the content fits the area still shown. getInstance makes a new helper on each
 * call. init must run after the content view is set, because it reads the first child of the
 * content root and listens for global layouts on it.
 */
package com.lorsalin.rummy;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

// 全屏下软键盘弹出时, 让内容高度跟随可见区域
public class ActivityHelper {
    private final Activity activity;
    /**
     * Holds the last height applied. It starts at 0, so the first non-zero visible height is
     * always applied.
     */
    private int usableHeight;

    private ActivityHelper(Activity activity) {
        this.activity = activity;
    }

    public static ActivityHelper getInstance(Activity activity) {
        return new ActivityHelper(activity);
    }

    public void init() {
        ViewGroup root = activity.findViewById(android.R.id.content);
        // Child 0 is the view set by setContentView. Before any content exists, getChildAt returns
        // null and the next line throws.
        final View content = root.getChildAt(0);
        content.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect frame = new Rect();
                content.getWindowVisibleDisplayFrame(frame);
                int height = frame.height();
                // Resizing only when the height changes stops the requestLayout below from firing
                // this listener again in an endless loop.
                if (height != usableHeight) {
                    usableHeight = height;
                    content.getLayoutParams().height = height;
                    content.requestLayout();
                }
            }
        });
    }
}
