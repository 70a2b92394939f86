/*
 * Holds a login result: a success flag plus a nullable LoginData and message.
 */
package com.telrolor.android.data.models

data class LoginResponse(
    val success: Boolean,
    val data: LoginData?,
    val message: String?
)
