/*
 * Declares a single method that injects dependencies into a LoginActivity.
 */
package com.app.me.unfollowers.component

import com.app.me.unfollowers.presentation.ui.login.LoginActivity

interface LoginInjector {
  fun inject(activity: LoginActivity)
}
