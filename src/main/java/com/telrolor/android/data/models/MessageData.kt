/*
 * Records a submission's user id, username and submission time, kept as a string.
 */
package com.telrolor.android.data.models

data class MessageData(
    val userId: Int,
    val username: String,
    val submittedAt: String
)
