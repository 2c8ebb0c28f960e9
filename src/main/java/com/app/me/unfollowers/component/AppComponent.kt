/*
 * Exposes the graph's two repositories and the local data source, so callers can fetch them
 * directly without injection.
 */
package com.app.me.unfollowers.component

import com.app.me.unfollowers.data.repository.UnfollowerDao
import com.app.me.unfollowers.data.repository.UserListDao
import com.app.me.unfollowers.data.source.local.LocalDataSource

interface AppComponent {

  fun getApiRepository(): UnfollowerDao
  fun getLocalRepository(): UserListDao
  fun getLocalSource(): LocalDataSource
}
