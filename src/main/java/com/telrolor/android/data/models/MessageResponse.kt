/*
 * Pairs a success flag and non-null message with MessageData that may be null.
 */
package com.telrolor.android.data.models

data class MessageResponse(
    val success: Boolean,
    val message: String,
    val data: MessageData?
)
