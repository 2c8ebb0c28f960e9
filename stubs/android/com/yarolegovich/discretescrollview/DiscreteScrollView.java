/*
 * Stand-in for DiscreteScrollView (com.yarolegovich.discretescrollview): a small replacement
 * written from this app's calls, not the library's code. A RecyclerView that lays its items out
 * horizontally and settles on one item at a time (LinearLayoutManager + PagerSnapHelper).
 */
package com.yarolegovich.discretescrollview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class DiscreteScrollView extends RecyclerView {

    public DiscreteScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DiscreteScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Always horizontal, whereas the library reads the dsv_orientation attribute and uses its
        // own layout manager.
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        new PagerSnapHelper().attachToRecyclerView(this);
    }
}
