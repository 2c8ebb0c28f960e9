/*
 * Declares a single method that injects dependencies into an AccountFragment.
 */
package com.app.me.unfollowers.component

import com.app.me.unfollowers.presentation.ui.account.AccountFragment

interface AccountInjector {
  fun inject(fragment: AccountFragment)
}
