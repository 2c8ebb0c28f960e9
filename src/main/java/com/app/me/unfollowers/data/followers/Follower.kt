package com.app.me.unfollowers.data.followers

import com.app.me.unfollowers.data.model.base.User

/**
 * A row of the Follower table: someone who follows the account, as seen at one pull.
 */
class Follower : User()
