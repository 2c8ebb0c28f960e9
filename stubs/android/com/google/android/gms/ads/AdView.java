/*
 * Stand-in for Google Mobile Ads (play-services-ads), com.google.android.gms.ads.AdView: a plain replacement written from this
 * app's calls, not the library's code. An empty banner container: it never loads and shows nothing.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    /**
     * Only the XML constructor exists; the library also offers AdView(Context).
     */
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
    }

    public void resume() {
    }

    public void pause() {
    }

    public void destroy() {
    }
}
