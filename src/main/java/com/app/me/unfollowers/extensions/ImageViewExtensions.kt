/*
 * Extension that routes ImageView loads through the app's own Glide request builder.
 */
package com.app.me.unfollowers.extensions

import android.widget.ImageView
import com.app.me.unfollowers.presentation.ui.base.ImageLoaders

/**
 * Loads the image at url into this view through the app's Glide requests; a null url clears it.
 */
fun ImageView.loadImage(url: String?) {
    ImageLoaders.with(context).load(url).into(this)
}
