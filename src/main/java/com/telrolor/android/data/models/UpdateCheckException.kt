/*
 * Defines a closed set of update-check failures that each carry only a message, so a Kotlin when
 * over UpdateCheckException can handle every subclass exhaustively without an else branch.
 */
package com.telrolor.android.data.models

/**
 * 版本检查异常
 */
sealed class UpdateCheckException(message: String) : Exception(message) {
    class NetworkError(message: String) : UpdateCheckException(message)
    class ServerError(message: String) : UpdateCheckException(message)
    class AuthenticationRequired(message: String) : UpdateCheckException(message)
    class NoApkAvailable(message: String) : UpdateCheckException(message)
    class InvalidVersionFormat(message: String) : UpdateCheckException(message)
    class UnknownError(message: String) : UpdateCheckException(message)
}
