/*
 * Wraps a single-movie result: a success flag and a Movie that may be null.
 */
package com.telrolor.android.data.models

data class MovieResponse(
    val success: Boolean,
    val data: Movie?
)
