package com.app.me.unfollowers.presentation.ui.main

import c.b.d.a_2

/**
 * Stateless singleton. On success it only writes a fixed message to g.a.a_2.b.
 */
object TokenSuccessLogger : a_2 {
    override fun a() {
        g.a.a_2.b("Successfully update account with followers tracker token")
    }
}
