/*
 * Describes one movie: only id and title are non-null, so every other field, streaming included,
 * may be absent.
 */
package com.telrolor.android.data.models

data class Movie(
    val id: Int,
    val title: String,
    val description: String?,
    val runtime: String?,
    val year: Int?,
    val thumbnailUrl: String?,
    val posterUrl: String?,
    val quality: String?,
    val streaming: StreamingInfo?,
    val createdAt: String?
)
