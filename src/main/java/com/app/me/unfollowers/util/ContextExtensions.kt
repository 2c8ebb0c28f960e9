/*
 * Shows a string resource as a short toast from any Context.
 */
package com.app.me.unfollowers.util

import android.content.Context
import android.support.annotation.StringRes
import android.widget.Toast

fun Context.show(@StringRes message: Int) {
    Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
}
