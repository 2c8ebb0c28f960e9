/*
 * Base adapter that keeps a mutable item list, leaves holder creation to createItemViewHolder and
 * leaves binding to each holder's bindData. The list-change methods edit the items and send the
 * matching fine-grained notification. Holders are inner classes so they can reach the adapter, and
 * each holder keeps its own id-to-view cache over its container view.
 */
package com.app.me.unfollowers.presentation.ui.base

import android.content.Context
import android.support.annotation.LayoutRes
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import kotlinx.android.extensions.LayoutContainer

abstract class BaseRecyclerAdapter<T> : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Set by inflateView from the parent, so it stays unset until the first holder is inflated,
     * and reading it earlier throws.
     */
    protected lateinit var context: Context

    protected var items: MutableList<T> = mutableListOf()
        private set

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createHolder(parent, viewType)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Every holder is assumed to be a BaseViewHolder of this adapter, which is the only type
        // createHolder returns.
        bindItem(holder as BaseRecyclerAdapter<T>.BaseViewHolder, position)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    open fun bindItem(holder: BaseViewHolder, position: Int) {
        holder.bindData(items[position])
    }

    open fun createHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return createItemViewHolder(parent, viewType)
    }

    abstract fun createItemViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder

    protected fun inflateView(@LayoutRes layoutId: Int, parent: ViewGroup): View {
        context = parent.context
        return LayoutInflater.from(context).inflate(layoutId, parent, false)
    }

    /**
     * The passed list itself is kept, so later calls to addItems and updateItem also change the
     * caller's list.
     */
    fun setItems(data: MutableList<T>) {
        items = data
        notifyDataSetChanged()
    }

    fun addItems(data: List<T>) {
        // With 5 items and 3 added, positions 5 to 7 are reported as inserted.
        val oldCount = itemCount

        items.addAll(data)

        notifyItemRangeInserted(oldCount, data.size)
    }

    fun updateItem(item: T) {
        // The item must already be in the list, matched by equals. The matching element is
        // replaced and its row is rebound.
        val index = items.indexOf(item)
        items[index] = item
        notifyItemChanged(index)
    }

    fun getData() = items

    fun getItem(position: Int) = items[position]

    abstract inner class BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), LayoutContainer {

        private var viewCache: HashMap<Int, View?>? = null

        open fun findItemView(id: Int): View? {
            if (viewCache == null) {
                viewCache = HashMap()
            }

            var result = viewCache!![id]
            if (result == null) {
                // containerView comes from the subclass's LayoutContainer, and without one nothing
                // is looked up or cached.
                val container = containerView ?: return null
                result = container.findViewById(id)
                viewCache!!.put(id, result)
            }

            return result
        }

        abstract fun bindData(data: T?)
    }
}
