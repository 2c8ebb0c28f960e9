package com.app.me.unfollowers.presentation.views

import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView

abstract class EndlessRecyclerOnScrollListener(private val layoutManager: LinearLayoutManager) : RecyclerView.OnScrollListener() {

    private var previousTotal = 0 // The total number of items in the dataset after the last load
    /**
     * Starts true so the first batch of items only sets previousTotal instead of loading a page.
     */
    private var loading = true // True if we are still waiting for the last set of data to load.
    /**
     * Page 1 counts as already loaded, so the first onLoadMore receives 2.
     */
    private var currentPage = 1
    private var enabled = true

    private val visibleThreshold = 5 // The minimum amount of items to have below your current scroll position before loading more.
    private val startingPageIndex = 1

    /**
     * GridLayoutManager is a LinearLayoutManager, so this only upcasts.
     */
    constructor(gridLayoutManager: GridLayoutManager) : this(gridLayoutManager as LinearLayoutManager) {}

    override fun onScrolled(view: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(view, dx, dy)

        if (enabled) {

            val firstVisibleItem = layoutManager.findFirstVisibleItemPosition()
            val totalItemCount = layoutManager.itemCount

            // If the total item count dropped below the previous one, assume the
            // list is invalidated and should be reset back to initial state
            if (totalItemCount < previousTotal) {
                currentPage = startingPageIndex
                previousTotal = totalItemCount
                // An emptied list waits for its first batch again before paging.
                if (totalItemCount == 0) {
                    loading = true
                }
            }

            // If it’s still loading, we check to see if the dataset count has
            // changed, if so we conclude it has finished loading and update the total item count.
            if (loading && totalItemCount > previousTotal) {
                loading = false
                previousTotal = totalItemCount
            }

            // If it isn’t currently loading, we check to see if we have breached
            // the visibleThreshold and need to reload more data.
            // If we do need to reload some more data, we execute onLoadMore to fetch the data.
            if (!loading && firstVisibleItem + view.childCount + visibleThreshold > totalItemCount) {
                currentPage++
                onLoadMore(currentPage)
                // Blocks further calls until the item count grows. A load that adds no items
                // leaves this true, and paging stops.
                loading = true
            }
        }
    }

    abstract fun onLoadMore(page: Int)
}
