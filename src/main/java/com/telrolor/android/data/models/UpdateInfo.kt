package com.telrolor.android.data.models

/**
 * 应用更新信息
 *
 * @property currentVersion 当前版本号
 * @property latestVersion 最新版本号
 * @property isUpdateAvailable 是否有可用更新
 * @property downloadUrl APK下载链接
 * @property fileName APK文件名
 */
data class UpdateInfo(
    val currentVersion: String,
    val latestVersion: String,
    val isUpdateAvailable: Boolean,
    val downloadUrl: String,
    val fileName: String
)
