/*
 * Lists devices with a stored total and a maximum; totalDevices is not computed from the list.
 */
package com.telrolor.android.data.models

data class DevicesData(
    val devices: List<UserDevice>,
    val totalDevices: Int,
    val maxDevices: Int
)
