/*
 * Clears the session PIN verification whenever the whole app leaves the foreground, by watching
 * process-wide lifecycle events and writing the flag through PrefsManager. onPause and onStop mark
 * the app as backgrounded, and onPause also clears the flag at once. onStart, and onResume while
 * the mark is still set, then clear the flag again. The only state shared between the callbacks is
 * the in-memory appWentToBackground field, which starts false in each new process.
 */
package com.telrolor.android.utils

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner

class AppLifecycleObserver(private val prefsManager: PrefsManager) : DefaultLifecycleObserver {
    
    /**
     * Set by onStop and onPause and reset only by onStart; because it starts false, the first
     * start after launch clears nothing here.
     */
    private var appWentToBackground = false
    /**
     * Wall-clock time of the last onStop in milliseconds; this class only writes and logs it.
     */
    private var lastBackgroundTime = 0L
    
    companion object {
        /**
         * Each call registers another observer instance, so calling it twice leaves two observers
         * that both clear the flag.
         */
        fun initialize(prefsManager: PrefsManager) {
            ProcessLifecycleOwner.get().lifecycle.addObserver(AppLifecycleObserver(prefsManager))
        }
    }
    
    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        android.util.Log.d("AppLifecycleObserver", "onStart called, appWentToBackground: $appWentToBackground")
        android.util.Log.d("AppLifecycleObserver", "Current PIN verification status: ${prefsManager.isPinVerifiedForSession()}")
        
        // App became visible - check if it was in background
        if (appWentToBackground) {
            android.util.Log.d("AppLifecycleObserver", "App returned from background - Clearing PIN verification session")
            // The flag is persisted, so isPinVerifiedForSession() returns false from here until
            // some other code sets it again.
            prefsManager.setPinVerifiedForSession(false)
            appWentToBackground = false
        }
    }
    
    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        lastBackgroundTime = System.currentTimeMillis()
        appWentToBackground = true
        android.util.Log.d("AppLifecycleObserver", "onStop called - App going to background, clearing PIN session")
        android.util.Log.d("AppLifecycleObserver", "Background time: $lastBackgroundTime")
        // PIN verification will be cleared when app comes back on foreground
    }
    
    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        android.util.Log.d("AppLifecycleObserver", "onResume called")
        if (appWentToBackground) {
            android.util.Log.d("AppLifecycleObserver", "onResume: App was in background - ensuring PIN verification is cleared")
            // Reinforce the clear made in onStart()
            prefsManager.setPinVerifiedForSession(false)
        }
    }
    
    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        // Clearing on pause as well as on stop means any process-level pause drops the
        // verification, even one that is not followed by onStop.
        android.util.Log.d("AppLifecycleObserver", "onPause called - clearing PIN verification for Android TV compatibility")
        // Backup cleanup in case onStop() doesn't fire on Android TV
        prefsManager.setPinVerifiedForSession(false)
        appWentToBackground = true
    }
}
