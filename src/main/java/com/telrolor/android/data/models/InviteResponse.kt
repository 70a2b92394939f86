package com.telrolor.android.data.models

/**
 * Pairs a success flag and a non-null message with optional invite details.
 */
data class InviteResponse(
    val success: Boolean,
    val message: String,
    val data: InviteData?
)
