/*
 * Holds flags for whether the email and subscription were sent, plus recipient details.
 */
package com.telrolor.android.data.models

data class InviteData(
    val emailSent: Boolean,
    val subscriptionSent: Boolean,
    val recipientEmail: String,
    val recipientName: String
)
