/*
 * Bundles a token with its user, its device and an expiresIn value.
 */
package com.telrolor.android.data.models

data class LoginData(
    val token: String,
    val user: User,
    val device: UserDevice,
    val expiresIn: Long
)
