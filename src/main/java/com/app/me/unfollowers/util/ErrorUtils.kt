/*
 * Classifies Retrofit failures by status code and, for a 403, by the text of the error body.
 */
package com.app.me.unfollowers.util

import retrofit2.HttpException

/**
 * Tells a refused session apart from other failures. Only HttpExceptions qualify, so an unreachable
 * server (an IOException) is never a refused session.
 */
object ErrorUtils {

    private const val LOGIN_REQUIRED = "login_required"

    /** The server no longer knows the session (401). */
    fun isSessionExpired(error: Throwable): Boolean = error is HttpException && error.code() == 401

    /** The server refused the call for want of a session: 403 whose body names login_required. */
    fun isLoginRequired(error: Throwable): Boolean =
            error is HttpException && error.code() == 403 && errorBody(error).contains(LOGIN_REQUIRED)

    /** Reads a copy of the error body, so a later reader still finds it whole. */
    private fun errorBody(error: HttpException): String {
        // With no response or no error body the text is empty, so isLoginRequired gives false.
        val source = error.response()?.errorBody()?.source() ?: return ""
        // Pulls the whole body into the source's buffer. Without this the buffer may hold only
        // part of the body, and the search could miss the marker.
        source.request(Long.MAX_VALUE)
        return source.buffer.clone().readUtf8()
    }
}
