/*
 * Extends the base adapter with one footer row after the items, which shows a progress bar while
 * loading. Positions below items.size are item rows, and the last position is the footer, whose
 * holder is built here and bound with null data. startLoading and stopLoading flip the flag and
 * rebind only the footer, so the bar shows or hides without touching other rows.
 */
package com.app.me.unfollowers.presentation.ui.base

import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar

import com.app.me.unfollowers.R

abstract class LoadMoreAdapter<T> : BaseRecyclerAdapter<T>() {
    val viewTypeItem = 1
    val viewTypeFooter = 2

    /**
     * Starts as true, so the footer spinner shows until stopLoading is called.
     */
    private var loading = true

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createHolder(parent, viewType)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindItem(holder as BaseRecyclerAdapter<T>.BaseViewHolder, position)
    }

    // One extra row for the load-more footer
    override fun getItemCount(): Int {
        return items.size + 1
    }

    override fun getItemViewType(position: Int): Int {
        // With 3 items, itemCount is 4, so position 3 is the footer and positions 0 to 2 are
        // items.
        return if (position == itemCount - 1) viewTypeFooter else viewTypeItem
    }

    override fun bindItem(holder: BaseViewHolder, position: Int) {
        // The footer's position equals items.size, so the footer receives null.
        holder.bindData(if (position < items.size) items[position] else null)
    }

    override fun createHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return if (viewType == viewTypeFooter) {
            LoadMoreViewHolder(inflateView(R.layout.item_footer_load_more, parent))
        } else {
            createItemViewHolder(parent, viewType)
        }
    }

    protected fun isLoading() = loading

    fun stopLoading() {
        loading = false
        // itemCount - 1 is the footer's position, so only that row is rebound.
        notifyItemChanged(itemCount - 1)
    }

    fun startLoading() {
        loading = true
        notifyItemChanged(itemCount - 1)
    }

    inner class LoadMoreViewHolder(override val containerView: View) : BaseViewHolder(containerView) {
        override fun bindData(data: T?) {
            if (isLoading())
                (findItemView(R.id.loadingProgressBar) as ProgressBar).visibility = View.VISIBLE
            else
                (findItemView(R.id.loadingProgressBar) as ProgressBar).visibility = View.GONE
        }
    }
}
