/*
 * Robolectric tests of sign-in, PIN entry, logout, token refresh and the PIN check after the app
 * has been in the background. Each test drives the app through an AppDriver, which starts its own
 * TelroLorServer and stores that server's URL in prefs. The checks read the screens, the stored
 * prefs, and the server's record of requests, tokens and devices. setUp resets ApiClient before
 * building the driver, so the shared client is set up again against the new server; tearDown stops
 * the driver's activities and its server.
 */
package com.telrolor.android

import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.View
import com.telrolor.android.data.api.ApiClient
import com.telrolor.android.ui.auth.LoginActivity
import com.telrolor.android.ui.auth.PinVerificationActivity
import com.telrolor.android.ui.main.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AuthTest {

    private lateinit var driver: AppDriver

    @Before
    fun setUp() {
        // ApiClient keeps its state across tests, and screens set it up only when it is not yet
        // set up. Without this reset it would keep the previous test's URL and token.
        ApiClient.reset()
        driver = AppDriver()
    }

    @After
    fun tearDown() = driver.stop()

    private fun loginScreen(): LoginActivity {
        // With no session stored, the launcher activity is expected to start LoginActivity on its
        // own.
        driver.launcher()
        return driver.follow(LoginActivity::class.java)
    }

    @Test
    fun rightCredentialsLeadToPinScreen() {
        // pinScreen signs in with the default account, then follows MainActivity, which in turn
        // opens the PIN screen.
        driver.pinScreen()
        val token = driver.prefs.getAuthToken()!!
        assertTrue(driver.server.isTokenActive(token))
        assertEquals("demo", driver.prefs.getUsername())
        assertEquals("2027-06-30T12:00:00.000Z", driver.prefs.getUserExpiresAt())
        assertEquals(driver.server.url, driver.prefs.getServerUrl())
        // One successful sign-in registers exactly one device on the server.
        assertEquals(1, driver.server.devicesOf(1).size)
    }

    @Test
    fun wrongPasswordAndEmptyFieldsShowError() {
        val login = loginScreen()
        type(login, R.id.etUsername, "demo")
        // With the password empty, the error appears before any request is made, as the next
        // assertion checks.
        click(login, R.id.btnLogin)
        assertTrue(visible(login, R.id.tvError))
        assertTrue(driver.server.requests.none { it.contains("login") })

        type(login, R.id.etPassword, "wrong")
        click(login, R.id.btnLogin)
        // The wrong password does reach the server, and the server's message is shown.
        driver.until { text(login, R.id.tvError) == "Invalid username or password" }
        assertNull(driver.prefs.getAuthToken())
        // A failed login stores no token and opens no other screen.
        assertNull(shadowOf(driver.app).nextStartedActivity)
    }

    @Test
    fun rightPinOpensHomeAndWrongPinShowsError() {
        val pin = driver.pinScreen()
        assertEquals("Welcome, demo", text(pin, R.id.tvWelcomeMessage))

        // enterPin presses one digit button per character and then Verify.
        driver.enterPin(pin, "654321")
        driver.until { visible(pin, R.id.tvError) }
        assertEquals(pin.getString(R.string.pin_error), text(pin, R.id.tvError))
        assertFalse(driver.prefs.isPinVerifiedForSession())
        // the dots were cleared with the PIN
        val dot = pin.findViewById<View>(R.id.dot1).background as BitmapDrawable
        assertEquals(R.drawable.pin_dot_empty, shadowOf(dot).createdFromResId)

        // The right PIN opens Home and marks the session as verified.
        driver.enterPin(pin, "123456")
        val home = driver.follow(MainActivity::class.java)
        assertEquals("Welcome back, demo!", text(home, R.id.tvWelcome))
        assertTrue(driver.prefs.isPinVerifiedForSession())
    }

    @Test
    fun logoutFromPinScreenEndsTokenAndShowsLogin() {
        val pin = driver.pinScreen()
        val token = driver.prefs.getAuthToken()!!

        // Logging out from the PIN screen ends the token on the server, clears the stored session
        // and resets ApiClient.
        click(pin, R.id.btnLogout)
        driver.follow(LoginActivity::class.java)
        assertFalse(driver.server.isTokenActive(token))
        assertFalse(driver.prefs.isLoggedIn())
        assertFalse(ApiClient.isInitialized())
    }

    @Test
    fun tokenNearExpiryIsRefreshedBeforeHomeLoads() {
        driver.home()
        val old = driver.prefs.getAuthToken()!!
        // The stored expiry is set to 10 minutes from now. The app must refresh the token before
        // its next call, and the new expiry has to be more than 30 minutes ahead.
        driver.prefs.saveTokenExpiresAt(System.currentTimeMillis() + 10 * 60 * 1000)
        // Cleared so that the first recorded request is the one caused by the click below.
        driver.server.requests.clear()

        click(driver.controllers.last().get() as MainActivity, R.id.btnHome)
        driver.until { driver.server.requests.contains("GET /api/categories") }
        assertEquals("POST /api/auth/refresh", driver.server.requests.first())
        assertNotEquals(old, driver.prefs.getAuthToken())
        assertTrue(driver.prefs.getTokenExpiresAt() > System.currentTimeMillis() + 30 * 60 * 1000)
    }

    @Test
    fun rejectedTokenIsRefreshedAndTheCallRetried() {
        val home = driver.home()
        val old = driver.prefs.getAuthToken()!!
        // The server now rejects the old token, so the first categories call fails, and the
        // expected sequence is call, refresh, then the same call again.
        driver.server.expireToken(old)
        driver.server.requests.clear()

        click(home, R.id.btnHome)
        // Waiting for the second categories request ensures the retry has been made before the
        // order is checked.
        driver.until { driver.server.requests.count { it == "GET /api/categories" } == 2 }
        assertEquals(
            listOf("GET /api/categories", "POST /api/auth/refresh", "GET /api/categories"),
            driver.server.requests.take(3)
        )
        assertTrue(driver.server.isTokenActive(driver.prefs.getAuthToken()!!))
        driver.until { !visible(home, R.id.loadingContainer) }
        assertFalse(visible(home, R.id.errorContainer))
    }

    @Test
    fun refusedRefreshLandsOnLogin() {
        val home = driver.home()
        // Once the token is revoked, the refresh is refused too, and the app is expected to clear
        // the session and show login.
        driver.server.revokeToken(driver.prefs.getAuthToken()!!)

        click(home, R.id.btnHome)
        driver.follow(LoginActivity::class.java)
        assertFalse(driver.prefs.isLoggedIn())
        assertNull(driver.prefs.getAuthToken())
    }

    @Test
    fun backgroundAndBackAsksForPinAgain() {
        // Sets up process lifecycle tracking, which the app needs in order to notice it has gone
        // to the background.
        org.robolectric.Robolectric.setupContentProvider(androidx.lifecycle.ProcessLifecycleOwnerInitializer::class.java)
        driver.home()
        val controller = driver.controllers.last()
        controller.pause().stop()
        // Advances main-looper time by two seconds so that delayed process-stop callbacks run,
        // which clears the PIN verification.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2))
        assertFalse(driver.prefs.isPinVerifiedForSession())

        // Bringing the same activity back to the front must lead to the PIN screen.
        controller.start().resume()
        driver.follow(PinVerificationActivity::class.java)
    }
}
