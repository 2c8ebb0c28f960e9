package com.app.me.unfollowers.presentation.ui.main

import c.b.d.f_2

/**
 * Stateless singleton. The error only goes to g.a.a_2.b, never to the view.
 */
object TokenErrorLogger : f_2<Throwable> {
    override fun a(e: Throwable) {
        g.a.a_2.b(e)
    }
}
