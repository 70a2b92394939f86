/*
 * Wraps optional devices data with a success flag and an optional message.
 */
package com.telrolor.android.data.models

data class DevicesResponse(
    val success: Boolean,
    val data: DevicesData?,
    val message: String?
)
