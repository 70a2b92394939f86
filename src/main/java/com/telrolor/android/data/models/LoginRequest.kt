/*
 * Carries credentials and device identity; deviceType defaults to "tv" when omitted.
 */
package com.telrolor.android.data.models

data class LoginRequest(
    val username: String,
    val password: String,
    val deviceId: String,
    val deviceName: String,
    val deviceType: String = "tv"
)
