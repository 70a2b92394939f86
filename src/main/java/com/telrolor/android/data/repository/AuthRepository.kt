/*
 * Keeps the stored auth token fresh and handles PIN checks and logout, with PrefsManager as the
 * shared store for the login flag, token, expiry time and per-session PIN flag, and ApiClient's
 * service for backend calls. refreshTokenIfNeeded reads the stored expiry and calls the refresh
 * endpoint only when 30 minutes or less remain, while forceRefreshToken calls it whatever the
 * expiry. Both save the new token first and then its expiry, computed from the lifetime in seconds
 * the server returns, and call prefsManager.logout() when the backend rejects the refresh. The
 * network methods run on Dispatchers.IO; the session-flag helpers are plain synchronous reads and
 * writes.
 */
package com.telrolor.android.data.repository

import android.util.Log
import com.telrolor.android.data.api.ApiClient
import com.telrolor.android.data.models.PinRequest
import com.telrolor.android.utils.PrefsManager
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AuthRepository(private val prefsManager: PrefsManager) {
    
    /**
     * Returns true when a usable token remains and false when the user is not logged in or has
     * been logged out. For example, with expiry at 10:45 and the time now 10:00, 45 minutes
     * remain, so it returns true without a network call; with 20 minutes left it refreshes.
     */
    suspend fun refreshTokenIfNeeded(): Boolean = withContext(Dispatchers.IO) {
        try {
            if (!prefsManager.isLoggedIn()) {
                Log.d("AuthRepository", "User not logged in, skipping token refresh")
                return@withContext false
            }

            val tokenExpiresAt = prefsManager.getTokenExpiresAt()
            val currentTime = System.currentTimeMillis()
            // This is negative once the token has expired. Integer division truncates toward zero,
            // so 90 seconds past expiry is logged as -1 minute.
            val timeUntilExpiry = tokenExpiresAt - currentTime
            val timeUntilExpiryMinutes = timeUntilExpiry / (60 * 1000)
            
            // These formatted times are used only for log output and play no part in the decision.
            val currentTimeStr = SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(Date(currentTime))
            val tokenExpiryStr = SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(Date(tokenExpiresAt))
            
            Log.d("AuthRepository", "=== TOKEN REFRESH CHECK ===")
            Log.d("AuthRepository", "Current time: $currentTimeStr")
            Log.d("AuthRepository", "Token expires at: $tokenExpiryStr")
            Log.d("AuthRepository", "Time until expiry: $timeUntilExpiryMinutes minutes")
            
            // Check if token is still valid (more than 30 minutes remaining)
            val refreshThreshold = 30 * 60 * 1000 // 30 minutes
            // The comparison is strict, so a token with exactly 30 minutes left falls through to a
            // refresh.
            if (timeUntilExpiry > 0 && timeUntilExpiry > refreshThreshold) {
                Log.d("AuthRepository", "✅ Token still valid for $timeUntilExpiryMinutes minutes - no refresh needed")
                return@withContext true
            }

            if (timeUntilExpiry <= 0) {
                Log.i("AuthRepository", "🚨 TOKEN EXPIRED - Attempting refresh")
            } else {
                Log.i("AuthRepository", "⚠️  TOKEN EXPIRES SOON - Proactive refresh ($timeUntilExpiryMinutes min remaining)")
            }
            
            Log.d("AuthRepository", "Calling backend refresh endpoint...")
            
            // Attempt to refresh the token
            val response = ApiClient.getApiService().refreshToken()
            
            if (response.isSuccessful && response.body()?.success == true) {
                // A success body whose data is null throws here and is handled by the catch block
                // below, not by the failure branch.
                val tokenData = response.body()!!.data!!
                
                // Save new token and expiry time
                prefsManager.saveAuthToken(tokenData.token)
                // The server lifetime is in seconds and is measured from the moment the response
                // arrives, so an expiresIn of 3600 gives now plus 3,600,000 ms.
                val expiresAt = System.currentTimeMillis() + (tokenData.expiresIn * 1000)
                prefsManager.saveTokenExpiresAt(expiresAt)
                
                val newExpiryStr = SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(Date(expiresAt))
                
                Log.i("AuthRepository", "✅ TOKEN REFRESH SUCCESSFUL")
                Log.d("AuthRepository", "New expiry: $newExpiryStr")
                Log.d("AuthRepository", "Token lifetime: ${tokenData.expiresIn} seconds")
                return@withContext true
            } else {
                // Any non-2xx status, or a 2xx whose success flag is not true, ends the session
                // here rather than keeping the old token.
                Log.e("AuthRepository", "❌ TOKEN REFRESH FAILED - Response: ${response.code()}")
                Log.e("AuthRepository", "Response body: ${response.body()}")
                Log.e("AuthRepository", "Logging out user due to refresh failure")
                prefsManager.logout()
                return@withContext false
            }
        } catch (e: Exception) {
            // Any exception reaches this point, whether from the network or from parsing. The user
            // is logged out only if the stored token has already expired; otherwise the method
            // returns true and keeps the current token.
            Log.e("AuthRepository", "🚫 TOKEN REFRESH ERROR: ${e.message}")
            e.printStackTrace()
            
            // If this is likely a network error and token hasn't fully expired yet, continue with current token
            // If token is completely expired and refresh fails, logout
            if (prefsManager.isTokenExpired()) {
                Log.w("AuthRepository", "Token completely expired and refresh failed - logging out")
                prefsManager.logout()
                return@withContext false
            }
            
            Log.d("AuthRepository", "Network error during refresh, but token not expired - continuing with existing token")
            return@withContext true // Continue with existing valid token
        }
    }
    
    /**
     * The failure message comes from the server when present, otherwise the fixed text. Exceptions
     * are wrapped in the Result rather than thrown, so callers only need to check isSuccess.
     */
    suspend fun verifyPin(pin: String): Result<Boolean> = withContext(Dispatchers.IO) {
        try {
            val request = PinRequest(pin)
            val response = ApiClient.getApiService().verifyPin(request)
            
            if (response.isSuccessful && response.body()?.success == true) {
                Result.success(true)
            } else {
                Result.failure(Exception(response.body()?.message ?: "PIN verification failed"))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
    
    /**
     * Errors from the backend call are swallowed. The finally block makes sure local logout and
     * ApiClient.reset run even when the server is unreachable.
     */
    suspend fun logout() = withContext(Dispatchers.IO) {
        try {
            ApiClient.getApiService().logout()
        } catch (e: Exception) {
            // Ignore errors during logout
        } finally {
            prefsManager.logout()
            ApiClient.reset()
        }
    }
    
    /**
     * This check is purely local and makes no network call, so a token past its stored expiry
     * counts as unauthenticated even if a refresh could recover it.
     */
    fun isAuthenticated(): Boolean {
        return prefsManager.isLoggedIn() && !prefsManager.isTokenExpired()
    }
    
    /**
     * This stays true after login until markPinVerifiedForSession sets the flag. clearSessionState
     * resets the flag, so the next check asks for the PIN again.
     */
    fun needsPinVerification(): Boolean {
        return prefsManager.isLoggedIn() && !prefsManager.isPinVerifiedForSession()
    }
    
    fun markPinVerifiedForSession() {
        prefsManager.setPinVerifiedForSession(true)
    }
    
    fun clearSessionState() {
        prefsManager.setPinVerifiedForSession(false)
    }
    
    /**
     * Unlike refreshTokenIfNeeded, this skips the expiry check and treats every failure the same
     * way. A rejected response or any exception logs the user out and returns false, even if the
     * old token had not expired.
     */
    suspend fun forceRefreshToken(): Boolean = withContext(Dispatchers.IO) {
        try {
            if (!prefsManager.isLoggedIn()) {
                Log.d("AuthRepository", "User not logged in, cannot force refresh")
                return@withContext false
            }

            Log.i("AuthRepository", "🔄 FORCING TOKEN REFRESH (backend reported invalid token)")
            Log.d("AuthRepository", "Calling backend refresh endpoint...")
            
            // Force refresh the token regardless of current expiry status
            val response = ApiClient.getApiService().refreshToken()
            
            if (response.isSuccessful && response.body()?.success == true) {
                val tokenData = response.body()!!.data!!
                
                // Save new token and expiry time
                prefsManager.saveAuthToken(tokenData.token)
                val expiresAt = System.currentTimeMillis() + (tokenData.expiresIn * 1000)
                prefsManager.saveTokenExpiresAt(expiresAt)
                
                val newExpiryStr = SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(Date(expiresAt))
                
                Log.i("AuthRepository", "✅ FORCE TOKEN REFRESH SUCCESSFUL")
                Log.d("AuthRepository", "New expiry: $newExpiryStr")
                Log.d("AuthRepository", "Token lifetime: ${tokenData.expiresIn} seconds")
                return@withContext true
            } else {
                Log.e("AuthRepository", "❌ FORCE TOKEN REFRESH FAILED - Response: ${response.code()}")
                Log.e("AuthRepository", "Response body: ${response.body()}")
                Log.e("AuthRepository", "Logging out user due to force refresh failure")
                prefsManager.logout()
                return@withContext false
            }
        } catch (e: Exception) {
            Log.e("AuthRepository", "🚫 FORCE TOKEN REFRESH ERROR: ${e.message}")
            e.printStackTrace()
            
            Log.w("AuthRepository", "Force refresh failed with exception - logging out")
            prefsManager.logout()
            return@withContext false
        }
    }
}
