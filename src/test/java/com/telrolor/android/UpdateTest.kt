/*
 * Runs the app's update check under Robolectric against release files named per test, and checks
 * what the user sees and what reaches the server. homeWithReleases resets ApiClient, builds an
 * AppDriver from the given file names, keeps it for tearDown and opens the home screen. Each test
 * then waits on the driver for the update dialog or the started install, and reads the driver's
 * server request log.
 */
package com.telrolor.android

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.telrolor.android.data.api.ApiClient
import com.telrolor.android.ui.dialogs.UpdateDialog
import com.telrolor.android.ui.main.MainActivity
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class UpdateTest {

    /**
     * Kept so tearDown can stop it even after a failed assertion; it stays null only if no test
     * built one.
     */
    private var driver: AppDriver? = null

    @After
    fun tearDown() {
        driver?.stop()
    }

    private fun homeWithReleases(vararg releases: String): AppDriver {
        // Called before the driver is built, so the reset comes ahead of the home screen opening.
        ApiClient.reset()
        return AppDriver(releases.toList()).also { driver = it; it.home() }
    }

    /**
     * Waits until the latest shown dialog is not null.
     */
    private fun updateDialog(driver: AppDriver): UpdateDialog =
        driver.waitFor { ShadowDialog.getLatestDialog() as UpdateDialog? }

    @Test
    fun newerReleaseOpensDialogAndLaterClosesIt() {
        val driver = homeWithReleases("telrolor-tv-1.0.apk", "telrolor-tv-1.8.apk")
        val dialog = updateDialog(driver)
        // Of 1.0 and 1.8, the newest file (1.8) is shown as the latest release.
        assertEquals("Current: 1.0 → Latest: 1.8", dialog.findViewById<TextView>(R.id.tvVersionInfo).text.toString())
        assertTrue(driver.server.requests.contains("HEAD /download/latest.apk"))

        dialog.findViewById<View>(R.id.btnLater).performClick()
        assertFalse(dialog.isShowing)
    }

    @Test
    fun sameVersionOrNoReleaseOpensNoDialog() {
        val driver = homeWithReleases("telrolor-tv-1.0.apk")
        driver.settle()
        assertNull(ShadowDialog.getLatestDialog())

        // With no release file left, the server answers the latest.apk check with 404.
        File(driver.releasesDir, "telrolor-tv-1.0.apk").delete()
        driver.open<MainActivity>(MainActivity::class.java)
        // Waits for the second HEAD request, from the reopened MainActivity, so the assertion
        // below judges that check and not the first one.
        driver.until { driver.server.requests.count { it == "HEAD /download/latest.apk" } == 2 }
        driver.settle()
        assertNull(ShadowDialog.getLatestDialog())
    }

    @Test
    fun updateDownloadsReleaseAndStartsInstall() {
        val driver = homeWithReleases("telrolor-tv-2.1.apk")
        val dialog = updateDialog(driver)
        dialog.findViewById<View>(R.id.btnUpdate).performClick()

        // nextStartedActivity is null until the install starts, so the driver waits for it.
        val install = driver.waitFor { shadowOf(driver.app).nextStartedActivity }
        assertEquals(Intent.ACTION_VIEW, install.action)
        assertEquals("application/vnd.android.package-archive", install.type)
        assertEquals("content", install.data!!.scheme)
        assertEquals("com.telrolor.android.provider", install.data!!.authority)
        assertEquals("Download complete! Installing...", dialog.findViewById<TextView>(R.id.tvDownloadStatus).text.toString())
        val apk = File(driver.app.getExternalFilesDir(null), "telrolor-tv-2.1.apk")
        // The saved APK must keep the served bytes, under the release's own file name.
        assertEquals("release", apk.readText())
    }
}
