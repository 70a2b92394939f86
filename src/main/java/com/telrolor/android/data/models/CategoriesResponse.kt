/*
 * Pairs a success flag with a non-null list of categories.
 */
package com.telrolor.android.data.models

data class CategoriesResponse(
    val success: Boolean,
    val data: List<Category>
)
