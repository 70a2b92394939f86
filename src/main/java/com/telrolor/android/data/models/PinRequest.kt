/*
 * Carries a PIN as a String, so leading zeros are kept.
 */
package com.telrolor.android.data.models

data class PinRequest(
    val pin: String
)
