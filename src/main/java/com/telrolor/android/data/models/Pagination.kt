/*
 * Holds page metadata; hasNextPage and hasPrevPage are stored values, not computed from
 * currentPage and totalPages.
 */
package com.telrolor.android.data.models

data class Pagination(
    val currentPage: Int,
    val totalPages: Int,
    val totalItems: Int,
    val itemsPerPage: Int,
    val hasNextPage: Boolean,
    val hasPrevPage: Boolean
)
