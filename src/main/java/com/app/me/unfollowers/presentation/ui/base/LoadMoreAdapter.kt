package com.app.me.unfollowers.presentation.ui.base

import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar

import com.app.me.unfollowers.IdsHolder
import com.app.me.unfollowers.R

/**
 * Adds one trailing footer row whose progress bar follows the loading flag.
 */
abstract class LoadMoreAdapter<T> : BaseRecyclerAdapter<T>() {
    private val viewTypeItem = 1
    private val viewTypeFooter = 2

    /**
     * Starts true, so the footer spinner shows until stopLoading is called.
     */
    private var loading = true

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createHolder(parent, viewType)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindItem(holder as BaseViewHolder, position)
    }

    // One extra row for the load-more footer
    override fun getItemCount(): Int {
        return getItems().size + 1
    }

    override fun getItemViewType(position: Int): Int {
        // The last position is always the footer, even with no items (count 1, footer at position
        // 0).
        return if (position == itemCount - 1) viewTypeFooter else viewTypeItem
    }

    override fun bindItem(holder: BaseViewHolder, position: Int) {
        // The footer position receives null as its data.
        holder.bindData(if (position < getItems().size) getItems()[position] else null)
    }

    override fun createHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return if (viewType == viewTypeFooter) {
            LoadMoreViewHolder(inflateView(R.layout.item_footer_load_more, parent))
        } else {
            createItemViewHolder(parent, viewType)
        }
    }

    fun getViewTypeItem() = viewTypeItem

    fun getViewTypeFooter() = viewTypeFooter

    protected fun isLoading() = loading

    fun stopLoading() {
        loading = false
        // Rebinds only the footer row so its progress bar visibility updates.
        notifyItemChanged(itemCount - 1)
    }

    fun startLoading() {
        loading = true
        notifyItemChanged(itemCount - 1)
    }

    inner class LoadMoreViewHolder(override val containerView: View) : BaseViewHolder(containerView) {
        override fun bindData(data: T?) {
            if (isLoading())
                (findItemView(IdsHolder.Ids.loadingProgressBar) as ProgressBar).visibility = View.VISIBLE
            else
                (findItemView(IdsHolder.Ids.loadingProgressBar) as ProgressBar).visibility = View.GONE
        }
    }
}
