/*
 * Offers an available update in a modal dialog, downloads the APK and hands it to the system
 * package installer. Pressing Update hides the buttons and starts an IO coroutine. That coroutine
 * checks the target path, streams the file while posting progress to the main thread, and then
 * opens the installer. Any failure goes to showError, which restores the buttons so the user can
 * retry. The coroutine is kept in downloadJob so it can be cancelled when the dialog leaves its
 * window.
 */
package com.telrolor.android.ui.dialogs

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.FileProvider
import com.telrolor.android.R
import com.telrolor.android.data.models.UpdateInfo
import com.telrolor.android.databinding.DialogUpdateAvailableBinding
import java.io.File
import java.io.FileOutputStream
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class UpdateDialog(
    context: Context,
    private val updateInfo: UpdateInfo
) : Dialog(context, R.style.CustomDialogTheme) {

    /**
     * Assigned in onCreate, so every other method that touches views needs onCreate to have run
     * first.
     */
    private lateinit var binding: DialogUpdateAvailableBinding
    private var downloadJob: Job? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogUpdateAvailableBinding.inflate(LayoutInflater.from(context))
        setContentView(binding.root)

        // Back and outside taps do nothing, so the dialog closes only through Later or a
        // successful installer launch.
        setCancelable(false)
        setupDialogDimensions()

        setupViews()
        setupClickListeners()
    }

    private fun setupDialogDimensions() {
        window?.apply {
            val params = attributes
            // Converts 600 dp to pixels; for example, a density of 2.0 gives a width of 1200 px.
            params.width = (600 * context.resources.displayMetrics.density).toInt()
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
            attributes = params

            setGravity(android.view.Gravity.CENTER)
        }
    }

    private fun setupViews() {
        binding.tvVersionInfo.text = "Current: ${updateInfo.currentVersion} → Latest: ${updateInfo.latestVersion}"
    }

    private fun setupClickListeners() {
        binding.btnLater.setOnClickListener {
            dismiss()
        }

        binding.btnUpdate.setOnClickListener {
            startDownload()
        }

        binding.btnUpdate.requestFocus()
    }

    private fun startDownload() {
        // Hide buttons, show progress
        binding.btnUpdate.visibility = View.GONE
        binding.btnLater.visibility = View.GONE
        binding.layoutDownloadProgress.visibility = View.VISIBLE

        // This scope is not bound to the dialog, so onDetachedFromWindow is the only place it is
        // cancelled. The catch switches to Main because showError changes views.
        downloadJob = CoroutineScope(Dispatchers.IO).launch {
            try {
                downloadApk()
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    Log.e("UpdateDialog", "Download failed", e)
                    showError("Download failed: ${e.message}")
                }
            }
        }
    }

    private suspend fun downloadApk() {
        // Clean filename - remove any quotes and trim spaces
        val cleanFileName = updateInfo.fileName.replace("\"", "").trim()

        Log.d("UpdateDialog", "Original filename: '${updateInfo.fileName}'")
        Log.d("UpdateDialog", "Clean filename: '$cleanFileName'")

        val downloadDir = context.getExternalFilesDir(null)
        val apkFile = File(downloadDir, cleanFileName)
        // If getExternalFilesDir returns null, the base becomes the canonical form of File(""),
        // which is the working directory.
        val basePath = (downloadDir ?: File("")).canonicalPath
        val targetPath = apkFile.canonicalPath
        // The canonical target must lie strictly below the base plus a separator. This rejects
        // names such as "../x.apk" that resolve outside the directory, and an empty name that
        // resolves to the directory itself.
        if (!targetPath.startsWith(basePath.trimEnd(File.separatorChar) + File.separator)) {
            throw Exception("Invalid file name: $cleanFileName")
        }
        Log.d("UpdateDialog", "Download path: ${apkFile.absolutePath}")

        withContext(Dispatchers.Main) {
            binding.tvDownloadStatus.text = "Connecting..."
            binding.progressDownload.progress = 0
        }

        val url = URL(updateInfo.downloadUrl)
        val connection = url.openConnection() as HttpURLConnection

        try {
            connection.connect()

            // Any status other than 200 throws before the output file is opened, so nothing is
            // written.
            if (connection.responseCode != HttpURLConnection.HTTP_OK) {
                throw Exception("Server error: ${connection.responseCode}")
            }

            // This is -1 when the server sends no length, and in that case progress stays at 0 for
            // the whole download.
            val fileLength = connection.contentLength
            connection.inputStream.use { input ->
                FileOutputStream(apkFile).use { output ->
                    val buffer = ByteArray(4096)
                    var total = 0
                    var count: Int

                    while (input.read(buffer).also { count = it } != -1) {
                        total += count
                        output.write(buffer, 0, count)

                        // Multiplying as a Long avoids Int overflow, since 30,000,000 bytes times
                        // 100 exceeds the Int range. For example, 2,048,000 of 4,096,000 bytes
                        // gives 50.
                        val progress = if (fileLength > 0) (total * 100L / fileLength).toInt() else 0
                        // The UI is updated once per chunk of up to 4096 bytes. This suspension
                        // point is also where cancellation stops the loop.
                        withContext(Dispatchers.Main) {
                            binding.progressDownload.progress = progress
                            binding.tvDownloadStatus.text = "Downloading... $progress%"
                        }
                    }
                }
            }

            withContext(Dispatchers.Main) {
                binding.tvDownloadStatus.text = "Download complete! Installing..."
                // Runs on Main because installApk may call dismiss or showError.
                installApk(apkFile)
            }
        } finally {
            connection.disconnect()
        }
    }

    private fun installApk(apkFile: File) {
        try {
            val intent = Intent(Intent.ACTION_VIEW)
            val uri: Uri

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(
                    context,
                    "${context.packageName}.provider",
                    apkFile
                )
                intent.setDataAndType(uri, "application/vnd.android.package-archive")
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION
            } else {
                uri = Uri.fromFile(apkFile)
                intent.setDataAndType(uri, "application/vnd.android.package-archive")
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }

            context.startActivity(intent)
            // Closes the dialog only after the installer activity has started; if startActivity
            // throws, the catch shows the error instead.
            dismiss()
        } catch (e: Exception) {
            Log.e("UpdateDialog", "Error installing APK", e)
            showError("Installation failed: ${e.message}")
        }
    }

    /**
     * Must be called on the main thread, because it changes view visibility and shows a Toast.
     */
    private fun showError(message: String) {
        binding.layoutDownloadProgress.visibility = View.GONE
        binding.btnUpdate.visibility = View.VISIBLE
        binding.btnLater.visibility = View.VISIBLE
        binding.btnUpdate.requestFocus()
        Toast.makeText(context, message, Toast.LENGTH_LONG).show()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        downloadJob?.cancel()
    }
}
