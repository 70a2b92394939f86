/*
 * Stores the login session, user and device details, server address, token timing and a
 * PIN-verified flag in one encrypted SharedPreferences file, with a typed getter and setter for
 * each key. Keys and values are encrypted under a master key built with the AES-256-GCM scheme.
 * When a key is absent, reads return fixed defaults: null, -1, false or 0. Writes use apply(), so
 * the in-memory value changes at once and the disk write happens later. logout() drops session
 * data but keeps the server URL, while clearAll() empties the whole file.
 */
package com.telrolor.android.utils

import android.content.Context
import android.content.SharedPreferences
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey

class PrefsManager(context: Context) {
    
    private val masterKey = MasterKey.Builder(context)
        .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
        .build()
    
    /**
     * Key names are encrypted deterministically with SIV, so lookups by name still find the same
     * entry, while values use GCM.
     */
    private val sharedPrefs: SharedPreferences = EncryptedSharedPreferences.create(
        context,
        "telrolor_prefs",
        masterKey,
        EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
        EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
    )
    
    companion object {
        private const val KEY_AUTH_TOKEN = "auth_token"
        private const val KEY_USERNAME = "username"
        private const val KEY_USER_ID = "user_id"
        private const val KEY_DEVICE_ID = "device_id"
        private const val KEY_DEVICE_NAME = "device_name"
        private const val KEY_SERVER_URL = "server_url"
        private const val KEY_IS_LOGGED_IN = "is_logged_in"
        private const val KEY_TOKEN_EXPIRES_AT = "token_expires_at"
        private const val KEY_USER_EXPIRES_AT = "user_expires_at"
        private const val KEY_PIN_VERIFIED_SESSION = "pin_verified_session"
        private const val KEY_LAST_TOKEN_REFRESH = "last_token_refresh"
    }
    
    fun saveAuthToken(token: String) {
        sharedPrefs.edit().putString(KEY_AUTH_TOKEN, token).apply()
    }
    
    fun getAuthToken(): String? {
        return sharedPrefs.getString(KEY_AUTH_TOKEN, null)
    }
    
    /**
     * A null userExpiresAt removes any stored value, since putString with null acts as remove; the
     * same edit also marks the user as logged in.
     */
    fun saveUserInfo(username: String, userId: Int, deviceId: String, deviceName: String, userExpiresAt: String? = null) {
        sharedPrefs.edit()
            .putString(KEY_USERNAME, username)
            .putInt(KEY_USER_ID, userId)
            .putString(KEY_DEVICE_ID, deviceId)
            .putString(KEY_DEVICE_NAME, deviceName)
            .putString(KEY_USER_EXPIRES_AT, userExpiresAt)
            .putBoolean(KEY_IS_LOGGED_IN, true)
            .apply()
    }
    
    fun getUsername(): String? {
        return sharedPrefs.getString(KEY_USERNAME, null)
    }
    
    fun getUserId(): Int {
        // -1 stands for "no user stored".
        return sharedPrefs.getInt(KEY_USER_ID, -1)
    }
    
    fun getDeviceId(): String? {
        return sharedPrefs.getString(KEY_DEVICE_ID, null)
    }
    
    fun getDeviceName(): String? {
        return sharedPrefs.getString(KEY_DEVICE_NAME, null)
    }
    
    fun getUserExpiresAt(): String? {
        return sharedPrefs.getString(KEY_USER_EXPIRES_AT, null)
    }
    
    fun saveServerUrl(url: String) {
        sharedPrefs.edit().putString(KEY_SERVER_URL, url).apply()
    }
    
    fun getServerUrl(): String? {
        return sharedPrefs.getString(KEY_SERVER_URL, null)
    }
    
    fun setLoggedIn(isLoggedIn: Boolean) {
        sharedPrefs.edit().putBoolean(KEY_IS_LOGGED_IN, isLoggedIn).apply()
    }
    
    fun isLoggedIn(): Boolean {
        return sharedPrefs.getBoolean(KEY_IS_LOGGED_IN, false)
    }
    
    fun saveTokenExpiresAt(expiresAt: Long) {
        sharedPrefs.edit().putLong(KEY_TOKEN_EXPIRES_AT, expiresAt).apply()
    }
    
    fun getTokenExpiresAt(): Long {
        return sharedPrefs.getLong(KEY_TOKEN_EXPIRES_AT, 0L)
    }
    
    /**
     * A stored 0, or no value at all, counts as not expired; for example, expiresAt 1,000 with a
     * current time of 2,000 gives true.
     */
    fun isTokenExpired(): Boolean {
        val expiresAt = getTokenExpiresAt()
        return expiresAt > 0 && System.currentTimeMillis() > expiresAt
    }
    
    fun isPinVerifiedForSession(): Boolean {
        return sharedPrefs.getBoolean(KEY_PIN_VERIFIED_SESSION, false)
    }
    
    fun setPinVerifiedForSession(verified: Boolean) {
        sharedPrefs.edit().putBoolean(KEY_PIN_VERIFIED_SESSION, verified).apply()
    }
    
    fun saveLastTokenRefresh(timestamp: Long) {
        sharedPrefs.edit().putLong(KEY_LAST_TOKEN_REFRESH, timestamp).apply()
    }
    
    fun getLastTokenRefresh(): Long {
        return sharedPrefs.getLong(KEY_LAST_TOKEN_REFRESH, 0L)
    }
    
    fun shouldRefreshToken(): Boolean {
        val lastRefresh = getLastTokenRefresh()
        val tokenExpiresAt = getTokenExpiresAt()
        // Expiry is compared against currentTimeMillis, so it is treated as epoch milliseconds,
        // and the threshold is 1,800,000 ms. With no stored expiry, 0 minus now is negative, so
        // the check returns true; a token expiring in 10 minutes (600,000 ms) also gives true.
        val currentTime = System.currentTimeMillis()
        
        // Refresh if token has never been refreshed or expires in less than 30 minutes
        return lastRefresh == 0L || (tokenExpiresAt - currentTime) < (30 * 60 * 1000)
    }
    
    /**
     * Removes everything except the server URL, and writes is_logged_in as false instead of
     * removing it.
     */
    fun logout() {
        sharedPrefs.edit()
            .remove(KEY_AUTH_TOKEN)
            .remove(KEY_USERNAME)
            .remove(KEY_USER_ID)
            .remove(KEY_DEVICE_ID)
            .remove(KEY_DEVICE_NAME)
            .remove(KEY_TOKEN_EXPIRES_AT)
            .remove(KEY_USER_EXPIRES_AT)
            .remove(KEY_PIN_VERIFIED_SESSION)
            .remove(KEY_LAST_TOKEN_REFRESH)
            .putBoolean(KEY_IS_LOGGED_IN, false)
            .apply()
    }
    
    fun clearAll() {
        // Unlike logout(), this also wipes the server URL.
        sharedPrefs.edit().clear().apply()
    }
}
