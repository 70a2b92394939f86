/*
 * Wraps a movie list result; unlike MovieResponse, its data is never null.
 */
package com.telrolor.android.data.models

data class MoviesResponse(
    val success: Boolean,
    val data: MoviesData
)
