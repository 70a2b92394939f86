/*
 * Declares the TelroLor server's endpoints as suspend functions that Retrofit implements in
 * ApiClient.initialize, where the interceptor adds the stored bearer token to each call. Each
 * returns a Retrofit Response, so an error status comes back as a value to check with
 * isSuccessful, while only failures such as a lost connection are thrown.
 */
package com.telrolor.android.data.api

import com.telrolor.android.data.models.ApiResponse
import com.telrolor.android.data.models.CategoriesResponse
import com.telrolor.android.data.models.DevicesResponse
import com.telrolor.android.data.models.InviteRequest
import com.telrolor.android.data.models.InviteResponse
import com.telrolor.android.data.models.LoginRequest
import com.telrolor.android.data.models.LoginResponse
import com.telrolor.android.data.models.MessageRequest
import com.telrolor.android.data.models.MessageResponse
import com.telrolor.android.data.models.MovieResponse
import com.telrolor.android.data.models.MoviesResponse
import com.telrolor.android.data.models.PinRequest
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HEAD
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The TelroLor server's API. Paths are relative to the base URL that ApiClient is initialized
 * with, which ends in a slash.
 */
interface ApiService {

    /**
     * ApiClient never refreshes and retries a 401 from this path, so a refused sign-in reaches
     * LoginActivity unchanged.
     */
    @POST("api/auth/login")
    suspend fun login(@Body request: LoginRequest): Response<LoginResponse>

    /** Answers with a new token and its lifetime, in the same shape as login. */
    @POST("api/auth/refresh")
    suspend fun refreshToken(): Response<LoginResponse>

    @POST("api/auth/logout")
    suspend fun logout(): Response<ApiResponse<Any?>>

    @POST("api/auth/verify-pin")
    suspend fun verifyPin(@Body request: PinRequest): Response<ApiResponse<Any?>>

    @GET("api/categories")
    suspend fun getCategories(): Response<CategoriesResponse>

    /**
     * The id fills the path and the paging goes in the query: category 7, page 1, limit 20
     * requests api/categories/7/movies?page=1&limit=20, as fetchRecentMovies does for Home.
     */
    @GET("api/categories/{id}/movies")
    suspend fun getCategoryMovies(
        @Path("id") categoryId: Int,
        @Query("page") page: Int,
        @Query("limit") limit: Int
    ): Response<MoviesResponse>

    @GET("api/movies")
    suspend fun getAllMovies(@Query("page") page: Int, @Query("limit") limit: Int): Response<MoviesResponse>

    @GET("api/movies/{id}")
    suspend fun getMovie(@Path("id") movieId: Int): Response<MovieResponse>

    /**
     * Retrofit URL-encodes the query value, so the text can hold spaces.
     */
    @GET("api/movies/search")
    suspend fun search(@Query("q") query: String): Response<MoviesResponse>

    @GET("api/devices")
    suspend fun getDevices(): Response<DevicesResponse>

    @POST("api/invite")
    suspend fun inviteFriend(@Body request: InviteRequest): Response<InviteResponse>

    /**
     * Gson sends the body as a JSON object with a single message field.
     */
    @POST("api/support/message")
    suspend fun submitSupportMessage(@Body request: MessageRequest): Response<MessageResponse>

    /** Only the status and the Content-Disposition header are read. */
    @HEAD("download/latest.apk")
    suspend fun checkLatestApkVersion(): Response<Void>
}
