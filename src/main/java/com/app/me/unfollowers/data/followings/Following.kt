package com.app.me.unfollowers.data.followings

import com.app.me.unfollowers.data.model.base.User

/**
 * A row of the Following table: someone the account follows, as seen at one pull.
 */
class Following : User()
