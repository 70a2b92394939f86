/*
 * Signs the user in: attemptLogin checks the two fields, points ApiClient at the server, picks a
 * device id and name, then posts the login on the activity's lifecycle scope. On success it stores
 * the token, its expiry, the user and device details and the server URL in PrefsManager before
 * moving on to MainActivity; any refusal or exception lands in showError, which also re-enables
 * the button that showLoading disabled.
 */
package com.telrolor.android.ui.auth

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.google.gson.Gson
import com.telrolor.android.R
import com.telrolor.android.data.api.ApiClient
import com.telrolor.android.data.models.LoginRequest
import com.telrolor.android.data.models.LoginResponse
import com.telrolor.android.databinding.ActivityLoginBinding
import com.telrolor.android.ui.main.MainActivity
import com.telrolor.android.utils.PrefsManager
import java.util.UUID
import kotlinx.coroutines.launch

class LoginActivity : FragmentActivity() {

    private lateinit var binding: ActivityLoginBinding
    private lateinit var prefsManager: PrefsManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)

        prefsManager = PrefsManager(this)

        binding.btnLogin.setOnClickListener {
            attemptLogin()
        }
        binding.etUsername.requestFocus()
    }

    private fun attemptLogin() {
        // Only the username is trimmed; the password is sent exactly as typed, so spaces in it
        // count.
        val username = binding.etUsername.text.toString().trim()
        val password = binding.etPassword.text.toString()
        if (username.isEmpty() || password.isEmpty()) {
            showError("Please enter your username and password")
            return
        }

        // The stored server URL wins over the built-in one.
        val serverUrl = prefsManager.getServerUrl() ?: getString(R.string.server_url)
        // Rebuilt on every attempt, so a changed server URL takes effect at once.
        ApiClient.initialize(serverUrl, prefsManager)

        // A stored device id is reused; otherwise the platform's ANDROID_ID is tried, and a random
        // UUID covers the case where that is null. The chosen id is saved only after a successful
        // login.
        val deviceId = prefsManager.getDeviceId()
            ?: Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)
            ?: UUID.randomUUID().toString()
        // A null or blank model falls back to the default_device_name string.
        val deviceName = Build.MODEL?.takeIf { it.isNotBlank() } ?: getString(R.string.default_device_name)

        // Keeps the button disabled until showError runs or the activity finishes, so one tap
        // sends one request.
        showLoading(true)
        lifecycleScope.launch {
            try {
                val response = ApiClient.apiService.login(LoginRequest(username, password, deviceId, deviceName))
                // A refusal comes as an error status, its message in the error body.
                val body = response.body()
                    ?: response.errorBody()?.charStream()?.use { Gson().fromJson(it, LoginResponse::class.java) }
                val data = body?.data
                if (response.isSuccessful && body?.success == true && data != null) {
                    prefsManager.saveAuthToken(data.token)
                    // expiresIn is in seconds, measured from now.
                    prefsManager.saveTokenExpiresAt(System.currentTimeMillis() + data.expiresIn * 1000)
                    prefsManager.saveUserInfo(data.user.username, data.user.id, deviceId, deviceName, data.user.expiresAt)
                    // The built-in URL becomes the stored one only after a sign-in against it has
                    // worked.
                    prefsManager.saveServerUrl(serverUrl)
                    // MainActivity sends the user on to the PIN screen.
                    startActivity(Intent(this@LoginActivity, MainActivity::class.java))
                    // Finishing removes the login screen from the back stack.
                    finish()
                } else {
                    showError(body?.message ?: getString(R.string.login_error))
                }
            } catch (e: Exception) {
                // Transport failures and an error body that is not valid JSON both end here with
                // the generic message.
                Log.e("LoginActivity", "Login failed", e)
                showError(getString(R.string.login_error))
            }
        }
    }

    private fun showLoading(show: Boolean) {
        binding.progressBar.visibility = if (show) View.VISIBLE else View.GONE
        binding.btnLogin.isEnabled = !show
        if (show) {
            binding.tvError.visibility = View.GONE
        }
    }

    private fun showError(message: String) {
        showLoading(false)
        binding.tvError.text = message
        binding.tvError.visibility = View.VISIBLE
    }
}
