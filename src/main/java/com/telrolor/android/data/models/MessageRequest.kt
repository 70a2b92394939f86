package com.telrolor.android.data.models

/**
 * A support message or content request, sent as typed after trimming.
 */
data class MessageRequest(
    val message: String
)
