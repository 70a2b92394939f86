/*
 * Checks that a fresh install with no stored session runs the app's own Application class, and
 * that the launcher activity hands over to a login screen with username, password and login
 * controls. The driver is stopped in finally, so its activities and server are shut down even when
 * an assertion fails.
 */
package com.telrolor.android

import android.widget.Button
import android.widget.EditText
import com.telrolor.android.ui.auth.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LaunchTest {

    @Test
    fun launcherWithNoSessionShowsLogin() {
        val driver = AppDriver()
        try {
            assertEquals(TelroLorApplication::class.java, driver.app.javaClass)
            driver.launcher()
            val login = driver.follow(LoginActivity::class.java)
            assertNotNull(login.findViewById<EditText>(R.id.etUsername))
            assertNotNull(login.findViewById<EditText>(R.id.etPassword))
            assertNotNull(login.findViewById<Button>(R.id.btnLogin))
        } finally {
            driver.stop()
        }
    }
}
