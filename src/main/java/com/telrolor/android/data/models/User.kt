package com.telrolor.android.data.models

/**
 * 用户信息数据模型
 *
 * @property id 用户ID
 * @property username 用户名
 * @property deviceCount 设备数量
 * @property isActive 用户是否激活
 * @property createdAt 用户创建时间
 * @property expiresAt 用户过期时间
 */
data class User(
    val id: Int,
    val username: String,
    val deviceCount: Int,
    val isActive: Boolean? = null,
    val createdAt: String? = null,
    val expiresAt: String? = null
)
