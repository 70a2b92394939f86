package com.telrolor.android.data.api

import com.telrolor.android.data.repository.AuthRepository
import com.telrolor.android.utils.PrefsManager
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Holds the one Retrofit client of the app. Every call carries the stored token as a bearer
 * token; a 401 on any call but login and refresh forces one token refresh and retries the call
 * once with the new token. When the refresh fails, the 401 reaches the caller.
 */
object ApiClient {

    private var apiServiceInstance: ApiService? = null
    private var baseUrl: String? = null
    private var prefsManager: PrefsManager? = null

    /** The same service as getApiService(), for callers that read it as a property. */
    @get:JvmName("apiServiceProperty")
    val apiService: ApiService
        get() = getApiService()

    fun initialize(serverUrl: String, prefsManager: PrefsManager) {
        val url = if (serverUrl.endsWith("/")) serverUrl else "$serverUrl/"
        this.prefsManager = prefsManager
        val client = OkHttpClient.Builder()
            .addInterceptor(::authorize)
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build()
        apiServiceInstance = Retrofit.Builder()
            .baseUrl(url)
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(ApiService::class.java)
        baseUrl = url
    }

    fun isInitialized(): Boolean = apiServiceInstance != null

    fun getBaseUrl(): String? = baseUrl

    fun getApiService(): ApiService =
        apiServiceInstance ?: throw IllegalStateException("ApiClient not initialized")

    /** Drops the client, so the next sign-in builds a new one. */
    fun reset() {
        apiServiceInstance = null
        baseUrl = null
        prefsManager = null
    }

    private fun authorize(chain: Interceptor.Chain): Response {
        val prefs = prefsManager
        val request = chain.request()
        val sentToken = prefs?.getAuthToken()
        val response = chain.proceed(withToken(request, sentToken))
        val path = request.url.encodedPath
        if (response.code != 401 || prefs == null || path.endsWith("auth/login") || path.endsWith("auth/refresh")) {
            return response
        }
        // One refresh at a time; a call that was sent with a token already replaced just retries.
        val refreshed = synchronized(this) {
            prefs.getAuthToken() != sentToken || runBlocking { AuthRepository(prefs).forceRefreshToken() }
        }
        if (!refreshed) {
            return response
        }
        response.close()
        return chain.proceed(withToken(request, prefs.getAuthToken()))
    }

    private fun withToken(request: Request, token: String?): Request =
        if (token == null) request else request.newBuilder().header("Authorization", "Bearer $token").build()
}
