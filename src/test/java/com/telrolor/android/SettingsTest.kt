/*
 * Robolectric tests of SettingsActivity reached from Home: account details, device count, the
 * invite and support dialogs, and logout. The settings helper signs in with the given account and
 * PIN, presses the settings button and follows into SettingsActivity. send and error fill in and
 * read whichever dialog ShadowDialog last recorded. Dialog input is checked on the device before
 * anything is sent, and the server's outbox and support message lists show what actually arrived.
 */
package com.telrolor.android

import android.app.Dialog
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.telrolor.android.data.api.ApiClient
import com.telrolor.android.ui.auth.LoginActivity
import com.telrolor.android.ui.settings.SettingsActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SettingsTest {

    private lateinit var driver: AppDriver

    @Before
    fun setUp() {
        ApiClient.reset()
        driver = AppDriver()
    }

    @After
    fun tearDown() = driver.stop()

    /**
     * The defaults are the demo account used across the tests; another account can be passed to
     * check a different account state.
     */
    private fun settings(username: String = "demo", password: String = "demo1234", pin: String = "123456"): SettingsActivity {
        click(driver.home(username, password, pin), R.id.btnSettings)
        return driver.follow(SettingsActivity::class.java)
    }

    /**
     * Fills one field of the dialog and presses Send, so each call is one submission attempt.
     */
    private fun send(dialog: Dialog, field: Int, value: String) {
        dialog.findViewById<EditText>(field).setText(value)
        dialog.findViewById<View>(R.id.btnSend).performClick()
    }

    private fun error(dialog: Dialog) = dialog.findViewById<TextView>(R.id.tvError).text.toString()

    @Test
    fun settingsShowAccountAndDevices() {
        val screen = settings()
        assertEquals("demo", text(screen, R.id.tvUsername))
        assertEquals(driver.prefs.getDeviceName(), text(screen, R.id.tvDeviceName))
        assertEquals("Active", text(screen, R.id.tvAccountStatus))
        assertEquals("Jun 30, 2027", text(screen, R.id.tvAccountExpires))
        // The device count comes from a later server call, so the test waits for it; one device is
        // in use after this sign-in.
        driver.until { text(screen, R.id.tvDeviceCount) == "1/3" }
    }

    @Test
    fun accountWithoutExpiryShowsNever() {
        // This account has no expiry date, so "Never" is shown, and its device count reads 1/1.
        val screen = settings("family", "family1234", "000111")
        assertEquals("Never", text(screen, R.id.tvAccountExpires))
        driver.until { text(screen, R.id.tvDeviceCount) == "1/1" }
    }

    @Test
    fun inviteIsValidatedThenRecorded() {
        val screen = settings()
        click(screen, R.id.btnInviteFriend)
        var dialog = ShadowDialog.getLatestDialog()
        // A blank email and a malformed one each show their own error, and neither reaches the
        // server.
        send(dialog, R.id.etEmail, "  ")
        assertEquals("Please enter an email address", error(dialog))
        send(dialog, R.id.etEmail, "friend@")
        assertEquals("Please enter a valid email address", error(dialog))
        assertTrue(driver.server.outbox.isEmpty())

        // The name " Sam " is sent trimmed. The second invite leaves the name empty and is
        // recorded with a null name.
        dialog.findViewById<EditText>(R.id.etName).setText(" Sam ")
        send(dialog, R.id.etEmail, "sam@example.com")
        driver.until { !dialog.isShowing }
        assertEquals("Invitation sent to sam@example.com!", ShadowToast.getTextOfLatestToast())

        click(screen, R.id.btnInviteFriend)
        // The dialog is created again for each tap, so the latest one is fetched again.
        dialog = ShadowDialog.getLatestDialog()
        send(dialog, R.id.etEmail, "kim@example.com")
        driver.until { !dialog.isShowing }
        assertEquals(listOf("sam@example.com" to "Sam", "kim@example.com" to null), driver.server.outbox.map { it.email to it.name })
    }

    @Test
    fun supportMessageIsValidatedThenRecorded() {
        val screen = settings()
        click(screen, R.id.btnSupport)
        val dialog = ShadowDialog.getLatestDialog()
        // 1001 characters is one over the limit, so the dialog refuses it and the server records
        // nothing.
        send(dialog, R.id.etMessage, "x".repeat(1001))
        assertEquals("Message must be 1000 characters or less", error(dialog))
        assertTrue(driver.server.supportMessages.isEmpty())

        send(dialog, R.id.etMessage, "The sound is out of sync")
        driver.until { !dialog.isShowing }
        assertEquals("The sound is out of sync", driver.server.supportMessages.single().message)
        // The message is recorded under the signed-in user's name.
        assertEquals("demo", driver.server.supportMessages.single().username)
    }

    @Test
    fun logoutEndsTokenAndOpensLoginWithNoWayBack() {
        val screen = settings()
        val token = driver.prefs.getAuthToken()!!
        click(screen, R.id.btnLogout)
        // Logout starts the login screen through an intent, which the test inspects instead of
        // opening.
        val intent = driver.waitFor { shadowOf(driver.app).nextStartedActivity }
        assertEquals(LoginActivity::class.java.name, intent.component!!.className)
        // The flags must be exactly NEW_TASK and CLEAR_TASK, so Back cannot return to settings.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK, intent.flags)
        assertTrue(screen.isFinishing)
        assertFalse(driver.server.isTokenActive(token))
        assertNull(driver.prefs.getAuthToken())
        assertFalse(driver.prefs.isLoggedIn())
    }
}
