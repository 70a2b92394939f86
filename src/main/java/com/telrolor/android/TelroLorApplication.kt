package com.telrolor.android

import android.app.Application
import com.telrolor.android.utils.AppLifecycleObserver
import com.telrolor.android.utils.PrefsManager

class TelroLorApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        // Clears the PIN session whenever the app as a whole goes to the background.
        AppLifecycleObserver.initialize(PrefsManager(this))
    }
}
