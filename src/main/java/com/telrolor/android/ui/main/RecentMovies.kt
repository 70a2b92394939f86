package com.telrolor.android.ui.main

import android.util.Log
import com.telrolor.android.data.api.ApiClient

/**
 * Fills Home's recent row with the first page of a category's movies. Failures are only logged,
 * so the rest of Home stays as it is.
 */
suspend fun fetchRecentMovies(categoryId: Int, activity: MainActivity) {
    try {
        val response = ApiClient.apiService.getCategoryMovies(categoryId, 1, 20)
        if (response.isSuccessful && response.body()?.success == true) {
            activity.moviesAdapter.updateMovies(response.body()!!.data.movies)
        } else {
            Log.w("MainActivity", "Failed to load recent movies (HTTP ${response.code()})")
        }
    } catch (e: Exception) {
        Log.e("MainActivity", "Failed to load recent movies", e)
    }
}
