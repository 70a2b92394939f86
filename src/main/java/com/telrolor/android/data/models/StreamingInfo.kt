package com.telrolor.android.data.models

/**
 * 流媒体信息模型类
 *
 * @property mp4Url MP4文件的URL
 * @property quality 视频质量
 * @property fileSize 文件大小
 * @property duration 视频时长
 */
data class StreamingInfo(
    val mp4Url: String,
    val quality: String?,
    val fileSize: String? = null,
    val duration: Int? = null
)
