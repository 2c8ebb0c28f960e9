package com.app.me.unfollowers.data.source.network

import android.content.Context
import com.app.me.unfollowers.R
import com.app.me.unfollowers.data.source.local.LocalDataSource
import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Builds the clients of both remote services. Both live under the one base URL of
 * res/values/network.xml.
 */
class RetrofitProvider private constructor() {

    /**
     * The network's client keeps its cookies (the session) in the preferences, so a stored session
     * survives a restart, and sends the csrf token kept under localSource.csrfToken.
     */
    fun buildInstagramRetrofit(context: Context, localSource: LocalDataSource): Retrofit {
        val client = OkHttpClient.Builder()
                .cookieJar(PreferencesCookieJar(context, localSource))
                .addInterceptor(Interceptor { chain ->
                    val request = chain.request().newBuilder()
                    localSource.getString(localSource.csrfToken)?.let { request.header(CSRF_HEADER, it) }
                    chain.proceed(request.build())
                })
                .build()
        return build(context, client)
    }

    /** The tracker's client sends the token kept under localSource.jwtToken. */
    fun buildTrackerRetrofit(context: Context, localSource: LocalDataSource): Retrofit {
        val client = OkHttpClient.Builder()
                .addInterceptor(Interceptor { chain ->
                    val request = chain.request().newBuilder()
                    localSource.getString(localSource.jwtToken)?.let { request.header("Authorization", "Bearer $it") }
                    chain.proceed(request.build())
                })
                .build()
        return build(context, client)
    }

    /** Forgets the stored session. */
    fun clearCookies(context: Context) {
        context.getSharedPreferences(COOKIES, Context.MODE_PRIVATE).edit().clear().apply()
    }

    private fun build(context: Context, client: OkHttpClient): Retrofit {
        return Retrofit.Builder()
                .baseUrl(context.getString(R.string.base_url))
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
    }

    /**
     * Each cookie is kept as its Set-Cookie text under "domain|path|name". The csrf cookie's value
     * is also kept under localSource.csrfToken.
     */
    private class PreferencesCookieJar(context: Context, private val localSource: LocalDataSource) : CookieJar {

        private val preferences = context.getSharedPreferences(COOKIES, Context.MODE_PRIVATE)

        override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
            val editor = preferences.edit()
            cookies.forEach {
                editor.putString("${it.domain()}|${it.path()}|${it.name()}", it.toString())
                if (it.name() == CSRF_COOKIE) localSource.putString(localSource.csrfToken, it.value())
            }
            editor.apply()
        }

        override fun loadForRequest(url: HttpUrl): List<Cookie> {
            val now = System.currentTimeMillis()
            return preferences.all.mapNotNull { (key, value) ->
                val origin = HttpUrl.parse("${url.scheme()}://${key.substringBefore('|')}/")
                if (origin == null || value !is String) null else Cookie.parse(origin, value)
            }.filter { it.expiresAt() > now && it.matches(url) }
        }
    }

    companion object {
        val instance = RetrofitProvider()

        private const val COOKIES = "cookies"
        private const val CSRF_COOKIE = "csrftoken"
        private const val CSRF_HEADER = "X-CSRFToken"
    }
}
