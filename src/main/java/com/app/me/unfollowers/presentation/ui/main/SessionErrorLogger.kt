package com.app.me.unfollowers.presentation.ui.main

import c.b.d.f_2

/**
 * Stateless singleton shared by every subscription. The error only goes to g.a.a_2.b.
 */
object SessionErrorLogger : f_2<Throwable> {
    override fun a(e: Throwable) {
        g.a.a_2.b(e)
    }
}
