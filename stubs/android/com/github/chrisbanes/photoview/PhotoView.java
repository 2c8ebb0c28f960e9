/*
 * Stand-in for PhotoView (com.github.chrisbanes.photoview): a small replacement written from this
 * app's calls, not the library's code. The app only uses it as an ImageView; it has no zoom.
 */
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

public class PhotoView extends AppCompatImageView {

    /**
     * The library also has a PhotoView(Context) constructor, which this stub lacks.
     */
    public PhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
