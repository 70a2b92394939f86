package com.telrolor.android.data.models

/**
 * 用户设备信息数据模型
 *
 * @property deviceId 设备唯一标识
 * @property deviceName 设备名称
 * @property deviceType 设备类型
 * @property lastLogin 最后登录时间
 * @property createdAt 设备创建时间
 */
data class UserDevice(
    val deviceId: String,
    val deviceName: String,
    val deviceType: String,
    val lastLogin: String,
    val createdAt: String
)
