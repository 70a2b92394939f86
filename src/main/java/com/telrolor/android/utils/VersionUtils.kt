package com.telrolor.android.utils

import android.content.Context
import android.content.pm.PackageManager

object VersionUtils {
    
    /**
     * Get current app version name from the package manager, falling back to "1.0"
     */
    fun getCurrentVersionName(context: Context): String {
        return try {
            val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            // versionName may be null, in which case the same fallback as a missing package
            // applies.
            packageInfo.versionName ?: "1.0"
        } catch (e: PackageManager.NameNotFoundException) {
            "1.0"
        }
    }
    
    /**
     * Extract version from APK filename
     * Matches pattern: telrolor-X.Y (with optional -tv in the middle)
     * Examples:
     *  telrolor-1.8.apk -> "1.8"
     *  telrolor-tv-1.8.apk -> "1.8"  
     *  telrolor-2.0.apk -> "2.0"
     */
    fun extractVersionFromFilename(filename: String): String? {
        android.util.Log.d("VersionUtils", "Extracting version from filename: '$filename'")
        
        // Pattern to match: 'telrolor' followed by optional '-tv' followed by '-' and then version (digits and dots)
        val pattern = Regex("""telrolor(?:-tv)?-([0-9]+(?:\.[0-9]+)*(?:\.[0-9]+)*)\.apk""")
        
        // find is unanchored, so a path or prefix before the name still matches, e.g.
        // "dl/telrolor-tv-1.8.apk" gives "1.8". Matching is case-sensitive; null means no match.
        val result = pattern.find(filename)?.groupValues?.get(1)
        android.util.Log.d("VersionUtils", "Extracted version: '$result'")
        return result
    }
    
    /**
     * Compare two dotted version strings part by part, treating missing or non-numeric parts as 0
     * Returns:
     *  -1 if version1 < version2
     *   0 if version1 == version2
     *   1 if version1 > version2
     */
    fun compareVersions(version1: String, version2: String): Int {
        android.util.Log.d("VersionUtils", "Comparing versions: '$version1' vs '$version2'")
        // Non-numeric parts become 0, so "1.8-beta" parses as [1, 0].
        val v1Parts = version1.split(".").map { it.toIntOrNull() ?: 0 }
        val v2Parts = version2.split(".").map { it.toIntOrNull() ?: 0 }
        android.util.Log.d("VersionUtils", "Parsed v1 parts: $v1Parts")
        android.util.Log.d("VersionUtils", "Parsed v2 parts: $v2Parts")
        
        val maxLength = maxOf(v1Parts.size, v2Parts.size)
        
        // Shorter lists are padded with 0, so "1.8" equals "1.8.0"; parts compare as numbers, so
        // "1.10" is newer than "1.9".
        for (i in 0 until maxLength) {
            val v1Part = v1Parts.getOrNull(i) ?: 0
            val v2Part = v2Parts.getOrNull(i) ?: 0
            
            android.util.Log.d("VersionUtils", "Comparing part $i: $v1Part vs $v2Part")
            
            when {
                v1Part > v2Part -> {
                    android.util.Log.d("VersionUtils", "Result: $version1 > $version2 (return 1)")
                    return 1
                }
                v1Part < v2Part -> {
                    android.util.Log.d("VersionUtils", "Result: $version1 < $version2 (return -1)")
                    return -1
                }
                // If equal, continue to next part
            }
        }
        
        android.util.Log.d("VersionUtils", "Result: $version1 == $version2 (return 0)")
        return 0
    }
    
    /**
     * Check if there's a newer version available
     * @param currentVersion The current app version
     * @param remoteVersion The version found on server
     * @return true if remote version is newer than current version
     */
    fun isUpdateAvailable(currentVersion: String, remoteVersion: String): Boolean {
        // Remote is passed first, so a positive result means the server version is newer; equal
        // versions give false.
        return compareVersions(remoteVersion, currentVersion) > 0
    }
    
    /**
     * Validate if a version string consists of dot-separated numbers
     * Accepts: "1", "1.0", "1.8.2", "2.0.1.5", etc.
     */
    fun isValidVersion(version: String): Boolean {
        // Anchored at both ends, so an empty string, "1.", ".1" and "v1.0" are rejected.
        val pattern = Regex("""^[0-9]+(?:\.[0-9]+)*$""")
        return pattern.matches(version)
    }
}
