/*
 * Groups one page of movies with the Pagination details for that page.
 */
package com.telrolor.android.data.models

data class MoviesData(
    val movies: List<Movie>,
    val pagination: Pagination
)
