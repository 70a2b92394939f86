package com.telrolor.android

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.telrolor.android.ui.auth.LoginActivity
import com.telrolor.android.ui.auth.PinVerificationActivity
import com.telrolor.android.ui.main.MainActivity
import com.telrolor.android.utils.PrefsManager
import com.telrolor.stubs.server.TelroLorServer
import java.io.File
import java.nio.file.Files
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** Drives the app as a user would, against a server stand-in of its own. */
class AppDriver(releases: List<String> = emptyList()) {
    val app = RuntimeEnvironment.getApplication()
    val releasesDir: File = Files.createTempDirectory("releases").toFile().apply {
        releases.forEach { File(this, it).writeText("release") }
    }
    val server = TelroLorServer(
        File("stubs/server/data.json"), File("stubs/server/files"), releasesDir
    ).start()
    val prefs = PrefsManager(app)
    val controllers = mutableListOf<ActivityController<*>>()

    init {
        prefs.saveServerUrl(server.url)
    }

    fun stop() {
        controllers.forEach { leave(it, destroy = true) }
        server.stop()
        releasesDir.deleteRecursively()
    }

    /** Pauses and stops an activity as a device does when another one comes up. */
    private fun leave(controller: ActivityController<*>, destroy: Boolean = controller.get().isFinishing) {
        val state = (controller.get() as LifecycleOwner).lifecycle.currentState
        if (state == Lifecycle.State.RESUMED) controller.pause()
        if (state.isAtLeast(Lifecycle.State.STARTED)) controller.stop()
        if (destroy && state != Lifecycle.State.DESTROYED) controller.destroy()
    }

    @Suppress("UNCHECKED_CAST")
    fun <T : Activity> open(intent: Intent): T {
        controllers.forEach { leave(it) }
        val controller = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<T>, intent)
        controllers.add(controller)
        // As on a device, an activity that finishes in onCreate is not started or resumed.
        controller.create()
        if (!controller.get().isFinishing) {
            controller.start().postCreate(null).resume().visible()
        }
        return controller.get()
    }

    fun <T : Activity> open(activity: Class<T>): T = open(Intent(app, activity))

    fun launcher(): Activity = open(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)

    /** Waits for the next activity the app starts, and opens it. */
    fun <T : Activity> follow(expected: Class<T>): T {
        val intent = waitFor { shadowOf(app).nextStartedActivity }
        assertEquals(expected.name, intent.component!!.className)
        return open(intent)
    }

    /** Runs the main looper until [value] gives something, while the app's calls run elsewhere. */
    fun <T> waitFor(timeoutMs: Long = 10_000, value: () -> T?): T {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            value()?.let { return it }
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(20)
        }
    }

    /** Lets the app's pending work run for a while. */
    fun settle(ms: Long = 1_000) {
        val end = System.currentTimeMillis() + ms
        until(ms + 1_000) { System.currentTimeMillis() >= end }
    }

    fun until(timeoutMs: Long = 10_000, condition: () -> Boolean) = waitFor(timeoutMs) { condition().takeIf { it } }

    /** From the launcher through sign-in, to the PIN screen. */
    fun pinScreen(username: String = "demo", password: String = "demo1234"): PinVerificationActivity {
        launcher()
        val login = follow(LoginActivity::class.java)
        type(login, R.id.etUsername, username)
        type(login, R.id.etPassword, password)
        click(login, R.id.btnLogin)
        follow(MainActivity::class.java)
        return follow(PinVerificationActivity::class.java)
    }

    /** From the launcher through sign-in and the PIN, to Home. */
    fun home(username: String = "demo", password: String = "demo1234", pin: String = "123456"): MainActivity {
        enterPin(pinScreen(username, password), pin)
        val home = follow(MainActivity::class.java)
        until { (home.findViewById<RecyclerView>(R.id.recyclerRecentMovies).adapter?.itemCount ?: 0) > 0 }
        return home
    }

    fun enterPin(activity: Activity, pin: String) {
        pin.forEach { digit ->
            click(activity, activity.resources.getIdentifier("btn$digit", "id", activity.packageName))
        }
        click(activity, R.id.btnVerify)
    }
}

fun type(root: Activity, id: Int, text: String) = root.findViewById<EditText>(id).setText(text)

fun click(root: Activity, id: Int) {
    root.findViewById<View>(id).performClick()
}

fun text(view: View, id: Int): String = view.findViewById<TextView>(id).text.toString()

fun text(activity: Activity, id: Int): String = text(activity.window.decorView, id)

fun visible(activity: Activity, id: Int): Boolean = activity.findViewById<View>(id).visibility == View.VISIBLE

/** The texts that the laid-out items of a list show under [id]. */
fun shown(activity: Activity, list: Int, id: Int): List<String> {
    val view = activity.findViewById<RecyclerView>(list)
    return (0 until view.childCount).map { text(view.getChildAt(it), id) }
}
