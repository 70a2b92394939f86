package com.telrolor.android.data.models

/**
 * Generic response wrapper:
 *   { "success": true, "data": <T>, "message": "..." }
 */
data class ApiResponse<T>(
    val success: Boolean,
    val data: T,
    val message: String?
)
