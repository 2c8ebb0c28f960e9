/*
 * Marks the app-wide Glide module for annotation processing and adds no custom options.
 */
package com.app.me.unfollowers.presentation.ui.base

import com.bumptech.glide.module.AppGlideModule

@com.bumptech.glide.annotation.GlideModule
class BaseGlideModule : AppGlideModule()
