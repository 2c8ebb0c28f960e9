/*
 * Separates failures where the server answered with an error status from those where no answer
 * arrived.
 */
package com.app.me.unfollowers.util

import retrofit2.HttpException

object NetworkErrorChecker {

    /**
     * True when the server answered with an error status (an HttpException), whose body the caller
     * reads as a LoginErrorResponse. Anything else, an unreachable server included, is false.
     */
    fun isHttpError(error: Throwable): Boolean = error is HttpException
}
