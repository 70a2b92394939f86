/*
 * Collects a six-digit PIN from an on-screen keypad and checks it through AuthRepository. The
 * digits live in the pin builder, which addDigit, the backspace handler and clearPin change, and
 * updateDots mirrors onto the six dot views after each change. On success the session is marked as
 * PIN-verified and MainActivity is started; on failure the error shows and the entry is cleared.
 * Logging out instead returns to LoginActivity on a fresh task.
 */
package com.telrolor.android.ui.auth

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.telrolor.android.R
import com.telrolor.android.data.api.ApiClient
import com.telrolor.android.data.repository.AuthRepository
import com.telrolor.android.databinding.ActivityPinVerificationBinding
import com.telrolor.android.ui.main.MainActivity
import com.telrolor.android.utils.PrefsManager
import kotlinx.coroutines.launch

class PinVerificationActivity : FragmentActivity() {

    companion object {
        /**
         * Must equal the number of dot views updateDots paints, six.
         */
        private const val PIN_LENGTH = 6
    }

    private lateinit var binding: ActivityPinVerificationBinding
    private lateinit var prefsManager: PrefsManager
    private lateinit var authRepository: AuthRepository
    /**
     * Holds only digits, at most PIN_LENGTH of them.
     */
    private val pin = StringBuilder()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPinVerificationBinding.inflate(layoutInflater)
        setContentView(binding.root)

        prefsManager = PrefsManager(this)
        authRepository = AuthRepository(prefsManager)

        // MainActivity initializes the client only after this check, so it is done here.
        val serverUrl = prefsManager.getServerUrl()
        if (serverUrl != null && !ApiClient.isInitialized()) {
            ApiClient.initialize(serverUrl, prefsManager)
        }

        // With no stored username the greeting ends at the comma.
        binding.tvWelcomeMessage.text = "Welcome, ${prefsManager.getUsername() ?: ""}"

        // The list order makes each button's index its digit, so btn0 must stay first.
        listOf(
            binding.btn0, binding.btn1, binding.btn2, binding.btn3, binding.btn4,
            binding.btn5, binding.btn6, binding.btn7, binding.btn8, binding.btn9
        ).forEachIndexed { digit, button ->
            button.setOnClickListener { addDigit(digit) }
        }
        binding.btnBackspace.setOnClickListener {
            if (pin.isNotEmpty()) {
                pin.deleteCharAt(pin.length - 1)
                updateDots()
            }
        }
        binding.btnClear.setOnClickListener { clearPin() }
        binding.btnVerify.setOnClickListener { verifyPin() }
        binding.btnLogout.setOnClickListener { logout() }
        binding.btn1.requestFocus()
    }

    private fun addDigit(digit: Int) {
        // Presses past the sixth digit are ignored.
        if (pin.length < PIN_LENGTH) {
            pin.append(digit)
            binding.tvError.visibility = View.GONE
            updateDots()
        }
    }

    private fun updateDots() {
        // With three digits entered, dots one to three show filled and four to six empty.
        listOf(binding.dot1, binding.dot2, binding.dot3, binding.dot4, binding.dot5, binding.dot6)
            .forEachIndexed { index, dot ->
                dot.setBackgroundResource(if (index < pin.length) R.drawable.pin_dot_filled else R.drawable.pin_dot_empty)
            }
    }

    private fun clearPin() {
        pin.clear()
        updateDots()
    }

    private fun verifyPin() {
        // A short PIN never reaches the server.
        if (pin.length != PIN_LENGTH) {
            showError(getString(R.string.enter_pin))
            return
        }
        binding.progressBar.visibility = View.VISIBLE
        // Disabled while the check runs so a second tap cannot start a second request.
        binding.btnVerify.isEnabled = false
        lifecycleScope.launch {
            val result = authRepository.verifyPin(pin.toString())
            binding.progressBar.visibility = View.GONE
            binding.btnVerify.isEnabled = true
            // Any failure, wrong PIN or otherwise, gets the same pin_error message.
            if (result.isSuccess) {
                authRepository.markPinVerifiedForSession()
                startActivity(Intent(this@PinVerificationActivity, MainActivity::class.java))
                finish()
            } else {
                showError(getString(R.string.pin_error))
                clearPin()
            }
        }
    }

    private fun showError(message: String) {
        binding.tvError.text = message
        binding.tvError.visibility = View.VISIBLE
    }

    private fun logout() {
        lifecycleScope.launch {
            authRepository.logout()
            val intent = Intent(this@PinVerificationActivity, LoginActivity::class.java)
            // Clearing the task drops every screen above login, so Back cannot return to the PIN
            // screen or a signed-in page.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            startActivity(intent)
            finish()
        }
    }
}
