/*
 * Carries the invitee email; name defaults to null when the caller omits it.
 */
package com.telrolor.android.data.models

data class InviteRequest(
    val email: String,
    val name: String? = null
)
