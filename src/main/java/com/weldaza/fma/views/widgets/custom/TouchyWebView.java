/*
 * A WebView that keeps each touch gesture away from its ancestors' interception and treats each
 * finger release as a click.
 */
package com.weldaza.fma.views.widgets.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

public class TouchyWebView extends WebView {

    public TouchyWebView(Context context) {
        super(context);
    }

    public TouchyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TouchyWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // Keeps parent views from intercepting touches so the web content can scroll
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action =event.getAction();
        if(action==MotionEvent.ACTION_UP) {
            // performClick runs any click listener and sends the accessibility click event before
            // the WebView handles the release.
            performClick();
        }
        // The parent resets this request at the start of each gesture, so it is made again on
        // every event.
        requestDisallowInterceptTouchEvent(true);
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
