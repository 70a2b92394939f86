/*
 * Describes one category with optional description and thumbnail, ordering and movie count.
 */
package com.telrolor.android.data.models

data class Category(
    val id: Int,
    val name: String,
    val description: String?,
    val thumbnailUrl: String?,
    val sortOrder: Int,
    val movieCount: Int
)
