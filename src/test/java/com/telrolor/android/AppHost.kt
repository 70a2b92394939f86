package com.telrolor.android

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.ProcessLifecycleOwnerInitializer
import com.telrolor.stubs.server.TelroLorServer
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * The start command (see README): starts the server stand-in where the app's `server_url`
 * points, launches the activity that the manifest names as launcher, follows the screens the app
 * opens by itself, prints what the last one shows and saves a screenshot of it.
 * Not one of the tests: surefire leaves it out unless it is named with -Dtest=AppHost.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppHost {

    @Test
    fun start() {
        val server = TelroLorServer(port = System.getProperty("port", "8080").toInt()).start()
        println("Server stand-in: ${server.url}")
        try {
            // What the device does at start: the process lifecycle's provider runs.
            Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer::class.java)
            val app = RuntimeEnvironment.getApplication()
            var intent = app.packageManager.getLaunchIntentForPackage(app.packageName)
            var activity: Activity? = null
            while (intent != null) {
                @Suppress("UNCHECKED_CAST")
                val type = Class.forName(intent.component!!.className) as Class<Activity>
                activity = Robolectric.buildActivity(type, intent).setup().get()
                println("Opened ${type.simpleName}")
                repeat(50) {
                    shadowOf(Looper.getMainLooper()).idle()
                    Thread.sleep(20)
                }
                intent = shadowOf(app).nextStartedActivity
            }
            val root = activity!!.window.decorView
            println("Screen of ${activity.javaClass.simpleName}:")
            describe(root, "  ")
            val file = File(System.getProperty("screenshot", "target/screenshot.png")).absoluteFile
            val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            file.parentFile.mkdirs()
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("Screenshot: $file")
        } finally {
            server.stop()
        }
    }

    private fun describe(view: View, indent: String) {
        if (view.visibility != View.VISIBLE) return
        val name = if (view.id != View.NO_ID) view.resources.getResourceEntryName(view.id) else null
        if (view is TextView) {
            val hint = if (view is EditText && view.text.isEmpty()) " (hint: ${view.hint})" else ""
            println("$indent${view.javaClass.simpleName}${name?.let { " #$it" } ?: ""}: \"${view.text}\"$hint")
        }
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) describe(view.getChildAt(i), indent)
        }
    }
}
