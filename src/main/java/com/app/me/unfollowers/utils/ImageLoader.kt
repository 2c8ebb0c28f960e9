/*
 * Static helpers for loading pictures into views, toggling visibility and formatting a date.
 * loadImage and setVisible forward to the extension functions.
 */
package com.app.me.unfollowers.utils

import android.view.View
import android.widget.ImageView
import com.app.me.unfollowers.extensions.loadImage
import com.app.me.unfollowers.presentation.ui.base.AppRequestOptions
import com.app.me.unfollowers.presentation.ui.base.ImageLoaders
import java.text.DateFormat
import java.util.Date

object ImageLoader {

    fun loadImage(view: ImageView, url: String?) {
        view.loadImage(url)
    }

    /** Gallery tiles are cropped to fill their square. */
    fun loadUserImage(view: ImageView, url: String?) {
        // A fresh AppRequestOptions is built on each call, so the crop applies only to this
        // request.
        ImageLoaders.with(view.context).load(url).apply(AppRequestOptions().centerCrop()).into(view)
    }

    fun setVisible(view: View, visible: Boolean) {
        view.setVisible(visible)
    }

    /** The day a stamp falls on, as the sticky header's title. */
    fun formatDate(timestamp: Long): String {
        // Uses the device's default locale and time zone.
        return DateFormat.getDateInstance(DateFormat.MEDIUM).format(Date(timestamp))
    }
}
