/*
 * Checks the server for a newer APK build. It asks the shared ApiClient service for the latest
 * APK, reads the filename from the response's Content-Disposition header, extracts a version from
 * that name, and compares it with the installed version through VersionUtils. The outcome is
 * returned as a Result. ApiClient must be initialized with a base URL before checkForUpdates runs;
 * otherwise the method fails without any network call. HTTP error codes and exceptions thrown
 * during the check become failure Results carrying UpdateCheckException subtypes, so callers
 * inspect the Result instead of catching exceptions.
 */
package com.telrolor.android.data.repository

import android.content.Context
import android.util.Log

import com.telrolor.android.data.api.ApiClient
import com.telrolor.android.data.api.ApiService
import com.telrolor.android.data.models.UpdateCheckException
import com.telrolor.android.data.models.UpdateInfo
import com.telrolor.android.utils.VersionUtils

import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The context is used only to read the installed version name.
 */
class UpdateRepository(private val context: Context) {

    /**
     * The getter calls ApiClient.getApiService() on every access instead of caching it, so each
     * check uses whatever service ApiClient holds at that moment.
     */
    private val apiService: ApiService
        get() = ApiClient.getApiService()

    /**
     * The body runs on Dispatchers.IO, and every path ends in a Result, either through
     * return@withContext or through the catch block.
     */
    suspend fun checkForUpdates(): Result<UpdateInfo> = withContext(Dispatchers.IO) {
        try {
            Log.i("UpdateRepository", "=== STARTING UPDATE CHECK ===")
            
            // Check if ApiClient is initialized
            if (!ApiClient.isInitialized()) {
                Log.e("UpdateRepository", "ApiClient not initialized!")
                // This is a plain Exception, not an UpdateCheckException, so a caller that matches
                // on the subtypes will not find this case among them.
                return@withContext Result.failure(Exception("API client not initialized"))
            }
            Log.d("UpdateRepository", "✓ ApiClient is initialized")
            
            val currentVersion = VersionUtils.getCurrentVersionName(context)
            Log.d("UpdateRepository", "Current app version: $currentVersion")
            
            // Base URL is used for logging and for the download URL
            val baseUrl = ApiClient.getBaseUrl() ?: return@withContext Result.failure(Exception("API client not initialized"))
            // The elvis above returns the same not-initialized failure when ApiClient has no base
            // URL, even if the isInitialized check passed.
            Log.d("UpdateRepository", "Base URL: $baseUrl")
            
            // Try to get latest APK info from server
            val fullUrl = "${baseUrl}download/latest.apk"
            // fullUrl is only logged; the request uses whatever path checkLatestApkVersion
            // defines. Because the URL is built by concatenation, baseUrl needs a trailing slash:
            // "X/" gives "X/download/latest.apk", but "X" gives "Xdownload/latest.apk". The next
            // line logs which case applies.
            Log.i("UpdateRepository", "🌐 Making HEAD request to: $fullUrl")
            Log.d("UpdateRepository", "Base URL ends with slash: ${baseUrl.endsWith("/")}")
            
            // A non-2xx status comes back as a Response handled by the else branch below, while
            // connection failures throw and are mapped in the catch.
            val response = apiService.checkLatestApkVersion()
            
            Log.i("UpdateRepository", "🌐 Response received:")
            Log.i("UpdateRepository", "   Status Code: ${response.code()}")
            Log.i("UpdateRepository", "   Status Message: ${response.message()}")
            Log.i("UpdateRepository", "   Is Successful: ${response.isSuccessful}")
            Log.d("UpdateRepository", "   All Headers: ${response.headers()}")
            
            if (response.isSuccessful) {
                Log.d("UpdateRepository", "✓ Response successful")
                
                // Extract filename from Content-Disposition header
                val contentDisposition = response.headers()["Content-Disposition"]
                Log.d("UpdateRepository", "Content-Disposition header: '$contentDisposition'")
                // The header value is parsed by the private helper at the end of the class; a null
                // result leads to the InvalidVersionFormat failure further down.
                val filename = extractFilenameFromContentDisposition(contentDisposition)
                
                if (filename != null) {
                    Log.d("UpdateRepository", "✓ Extracted filename: $filename")
                    val latestVersion = VersionUtils.extractVersionFromFilename(filename)
                    
                    if (latestVersion != null) {
                        Log.d("UpdateRepository", "✓ Extracted version: $latestVersion")
                        // This comparison is only logged; the actual decision comes from
                        // isUpdateAvailable on the next line.
                        Log.d("UpdateRepository", "Version comparison (latest vs current): ${VersionUtils.compareVersions(latestVersion, currentVersion)}")
                        val updateAvailable = VersionUtils.isUpdateAvailable(currentVersion, latestVersion)
                        // The download URL is the same concatenated path that was logged before
                        // the request.
                        val downloadUrl = "${baseUrl}download/latest.apk"
                        
                        val updateInfo = UpdateInfo(
                            currentVersion = currentVersion,
                            latestVersion = latestVersion,
                            isUpdateAvailable = updateAvailable,
                            downloadUrl = downloadUrl,
                            fileName = filename
                        )
                        
                        Log.i("UpdateRepository", "=== UPDATE CHECK RESULT ===")
                        Log.i("UpdateRepository", "Current: $currentVersion, Latest: $latestVersion")
                        Log.i("UpdateRepository", "Update available: $updateAvailable")
                        return@withContext Result.success(updateInfo)
                    } else {
                        // The filename was found but no version could be read from it, so this is
                        // reported as an invalid version format.
                        return@withContext Result.failure(
                            UpdateCheckException.InvalidVersionFormat("Could not extract version from filename: $filename")
                        )
                    }
                } else {
                    // Either the header was absent or empty, or none of the three patterns matched
                    // it.
                    return@withContext Result.failure(
                        UpdateCheckException.InvalidVersionFormat("Could not extract filename from response. Content-Disposition: '$contentDisposition'")
                    )
                }
            } else {
                // Handle different HTTP error codes
                return@withContext when (response.code()) {
                    // A 404 is treated as an expected "nothing uploaded yet" state, so it is
                    // logged at info level rather than as a warning.
                    404 -> {
                        Log.i("UpdateRepository", "📦 No APK releases available on server")
                        Log.d("UpdateRepository", "This is normal when no APK has been uploaded yet")
                        Result.failure(UpdateCheckException.NoApkAvailable("No APK releases found on server"))
                    }
                    401, 403 -> {
                        Log.w("UpdateRepository", "🔒 Authentication required for APK endpoint")
                        Result.failure(UpdateCheckException.AuthenticationRequired("APK endpoint requires authentication"))
                    }
                    // Only these four 5xx codes map to ServerError; any other status, such as 501,
                    // falls through to UnknownError.
                    500, 502, 503, 504 -> {
                        Log.w("UpdateRepository", "🚫 Server error (${response.code()}): ${response.message()}")
                        Result.failure(UpdateCheckException.ServerError("Server error: ${response.code()}"))
                    }
                    else -> {
                        Log.w("UpdateRepository", "⚠️ Unexpected response (${response.code()}): ${response.message()}")
                        Result.failure(UpdateCheckException.UnknownError("HTTP ${response.code()}: ${response.message()}"))
                    }
                }
            }
            
        } catch (e: Exception) {
            // Branch order matters here: SocketTimeoutException and UnknownHostException are both
            // IOExceptions, so they must be checked before the IOException branch or they would
            // receive its generic message.
            val error = when (e) {
                is SocketTimeoutException -> {
                    Log.w("UpdateRepository", "⏱️ Network timeout during update check")
                    UpdateCheckException.NetworkError("Network timeout - check internet connection")
                }
                is UnknownHostException -> {
                    Log.w("UpdateRepository", "🌐 Cannot reach server during update check")
                    UpdateCheckException.NetworkError("Cannot reach server - check internet connection")
                }
                is IOException -> {
                    Log.w("UpdateRepository", "📡 Network error during update check: ${e.message}")
                    UpdateCheckException.NetworkError("Network error: ${e.message}")
                }
                else -> {
                    Log.e("UpdateRepository", "💥 Unexpected exception during update check", e)
                    UpdateCheckException.UnknownError("Unexpected error: ${e.message}")
                }
            }
            // The exception is turned into a failure Result instead of propagating to the caller.
            Result.failure(error)
        }
    }

    /**
     * Tries three regexes from strictest to loosest and returns the first group of the first one
     * that matches.
     */
    private fun extractFilenameFromContentDisposition(contentDisposition: String?): String? {
        // A null or empty header returns null immediately.
        if (contentDisposition.isNullOrEmpty()) return null
        
        // Try different patterns for Content-Disposition header
        // Pattern 1: filename="example.apk"
        val pattern1 = """filename="([^"]*)"\s*""".toRegex()
        // For example, attachment; filename="telrolor-1.2.0.apk" yields telrolor-1.2.0.apk,
        // without the quotes.
        pattern1.find(contentDisposition)?.let { return it.groupValues[1] }
        
        // Pattern 2: filename=example.apk
        val pattern2 = """filename=([^;\s]+)""".toRegex()
        // An unquoted value stops at the first semicolon or whitespace, so filename=app.apk;
        // size=1 yields app.apk. A filename*= parameter matches neither this pattern nor the first
        // one, which leaves it to pattern 3.
        pattern2.find(contentDisposition)?.let { return it.groupValues[1] }
        
        // Pattern 3: look for an app APK filename anywhere in the header
        val pattern3 = """(telrolor(?:-tv)?-[0-9]+(?:\.[0-9]+)*\.apk)""".toRegex()
        // Last resort for headers with neither form, e.g. it finds "telrolor-tv-2.10.3.apk"
        // anywhere in the text; a name without dotted digits is not matched.
        pattern3.find(contentDisposition)?.let { return it.groupValues[1] }
        
        // Reached only when none of the three patterns matched.
        return null
    }
}
