/*
 * RecyclerView item decoration that draws a header strip above each attached item the callback
 * marks as a header position. getItemOffsets reserves extra top space for those items. onDrawOver
 * paints one shared header view, built on the first draw, into that space after setting its title
 * for each item. With stickToTop, the header is clamped so it never moves above the top edge of
 * the list.
 */
package com.app.me.unfollowers.presentation.views

import android.graphics.Canvas
import android.graphics.Rect
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.app.me.unfollowers.R

class StickyHeaderDecoration(
        private val stickToTop: Boolean, private val headerCallback: HeaderCallback) : RecyclerView.ItemDecoration() {
    /**
     * This is created, measured and laid out once, on the first onDrawOver, using the parent's
     * size at that moment. It is not measured again if the RecyclerView later changes size.
     */
    private var headerView: View? = null
    private var headerTitleView: TextView? = null

    interface HeaderCallback {
        fun getHeaderTitle(headerPosition: Int): CharSequence
        fun isHeaderPosition(position: Int): Boolean
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        // This may be RecyclerView.NO_POSITION (-1) for a view that is being removed, and the
        // callback receives that value unchanged.
        val pos = parent.getChildAdapterPosition(view)
        if (headerCallback.isHeaderPosition(pos)) {
            // The gap comes from the spacingExtraHuge dimen, while drawHeader places the header by
            // its own measured height. The header covers the gap exactly only when the two are
            // equal.
            outRect.top = view.context.resources.getDimensionPixelSize(R.dimen.spacingExtraHuge)
        }
    }

    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(canvas, parent, state)
        if (headerView == null) {
            headerView = createHeaderView(parent)
            headerTitleView = headerView!!.findViewById(R.id.headerTitle)
            measureAndLayoutHeader(headerView!!, parent)
        }

        // Only attached children are visited, so a header whose item has scrolled away is not
        // drawn.
        for (index in 0 until parent.childCount) {
            val currentChild = parent.getChildAt(index)
            val position = parent.getChildAdapterPosition(currentChild)
            if (headerCallback.isHeaderPosition(position)) {
                val title = headerCallback.getHeaderTitle(position)
                // The one view is given new text and drawn separately for each header item,
                // because draw paints straight onto the canvas.
                headerTitleView?.text = title
                drawHeader(canvas, currentChild, headerView)
            }
        }
    }

    private fun drawHeader(canvas: Canvas, currentChild: View, headerView: View?) {
        canvas.save()
        if (stickToTop) {
            // For example, with child top 40 and header height 120, max(0, -80) = 0 keeps the
            // header pinned at the top. Without stickToTop it would be drawn at -80, partly off
            // screen.
            canvas.translate(0f, Math.max(0, currentChild.top - (headerView?.height ?: 0)).toFloat())
        } else {
            canvas.translate(0f, (currentChild.top - (headerView?.height ?: 0)).toFloat())
        }
        headerView?.draw(canvas)
        canvas.restore()
    }

    private fun createHeaderView(parent: RecyclerView): View {
        return LayoutInflater.from(parent.context)
                .inflate(R.layout.content_sticky_header_title, parent, false)
    }

    private fun measureAndLayoutHeader(header: View, parent: ViewGroup) {
        // Width is exactly the parent's and height is unbounded. Padding and the header's layout
        // params then narrow both, so a wrap_content header gets its natural height.
        val widthSpec = View.MeasureSpec.makeMeasureSpec(parent.width, View.MeasureSpec.EXACTLY)
        val heightSpec = View.MeasureSpec.makeMeasureSpec(parent.height, View.MeasureSpec.UNSPECIFIED)
        val childWidth = ViewGroup.getChildMeasureSpec(widthSpec, parent.paddingLeft + parent.paddingRight, header.layoutParams.width)
        val childHeight = ViewGroup.getChildMeasureSpec(heightSpec, parent.paddingTop + parent.paddingBottom, header.layoutParams.height)
        header.measure(childWidth, childHeight)
        // The header is laid out at the origin, and drawHeader positions it by translating the
        // canvas.
        header.layout(0, 0, header.measuredWidth, header.measuredHeight)
    }
}
