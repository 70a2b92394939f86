/*
 * Shows the account settings screen. It fills the username, device name and expiry from stored
 * preferences, fetches the device count from the API, and offers an invite dialog, a
 * support-message dialog and logout. onCreate creates the binding, PrefsManager and AuthRepository
 * before setupUI and loadAccountInfo use them, and onResume checks for PIN verification each time
 * the screen comes back. Each dialog validates its input locally, then sends its request on
 * lifecycleScope, showing a loading state that a finally block always clears. API or exception
 * messages appear in the dialog's own error view, and a "401" exception closes the dialog and runs
 * the same logout path as the button.
 */
package com.telrolor.android.ui.settings

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.util.Patterns
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.telrolor.android.R
import com.telrolor.android.data.api.ApiClient
import com.telrolor.android.data.models.InviteRequest
import com.telrolor.android.data.models.MessageRequest
import com.telrolor.android.data.repository.AuthRepository
import com.telrolor.android.databinding.ActivitySettingsBinding
import com.telrolor.android.databinding.DialogInviteFriendBinding
import com.telrolor.android.databinding.DialogSupportBinding
import com.telrolor.android.ui.auth.LoginActivity
import com.telrolor.android.utils.PrefsManager
import kotlinx.coroutines.launch

class SettingsActivity : FragmentActivity() {

    /**
     * These three lateinit fields are assigned only in onCreate, so reading one before onCreate
     * has run throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: ActivitySettingsBinding
    private lateinit var prefsManager: PrefsManager
    private lateinit var authRepository: AuthRepository

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        prefsManager = PrefsManager(this)
        // AuthRepository is built on the same PrefsManager instance, so logout and the PIN check
        // work on the same stored values that loadAccountInfo reads.
        authRepository = AuthRepository(prefsManager)

        setupUI()
        loadAccountInfo()
    }

    override fun onResume() {
        super.onResume()
        
        // onResume also runs right after onCreate, so the PIN check happens on first display as
        // well as on every return to the foreground.
        if (authRepository.needsPinVerification()) {
            Log.d("SettingsActivity", "onResume: PIN verification needed, redirecting")
            navigateToPinVerification()
        }
    }

    private fun setupUI() {
        // Back button
        binding.btnBack.setOnClickListener {
            finish()
        }

        // Invite Friend button
        binding.btnInviteFriend.setOnClickListener {
            showInviteDialog()
        }

        // Support button
        binding.btnSupport.setOnClickListener {
            showSupportDialog()
        }

        // Logout button
        binding.btnLogout.setOnClickListener {
            logout()
        }

        // Set up focus listeners for debugging
        binding.btnBack.requestFocus()
        
        // These listeners are registered after the requestFocus call above, so the back button's
        // initial gain of focus is not logged; only later focus changes are.
        binding.btnBack.setOnFocusChangeListener { _, hasFocus ->
            Log.d("SettingsActivity", "Back button focus: $hasFocus")
        }
        
        binding.btnInviteFriend.setOnFocusChangeListener { _, hasFocus ->
            Log.d("SettingsActivity", "Invite button focus: $hasFocus")
        }
        
        binding.btnSupport.setOnFocusChangeListener { _, hasFocus ->
            Log.d("SettingsActivity", "Support button focus: $hasFocus")
        }
        
        binding.btnLogout.setOnFocusChangeListener { _, hasFocus ->
            Log.d("SettingsActivity", "Logout button focus: $hasFocus")
        }
    }

    private fun loadAccountInfo() {
        // Load account info from PrefsManager
        binding.tvUsername.text = prefsManager.getUsername() ?: "Unknown"
        // Null values from prefs fall back to placeholder labels so the fields are never left
        // blank.
        binding.tvDeviceName.text = prefsManager.getDeviceName() ?: "Unknown Device"
        
        // Account status is always shown as active
        binding.tvAccountStatus.text = "Active"
        
        // Load expiration date from prefs
        val userExpiresAt = prefsManager.getUserExpiresAt()
        // A null or empty stored value is shown as "Never", and a value that fails to parse is
        // shown as "Unknown".
        binding.tvAccountExpires.text = formatExpirationDate(userExpiresAt)
        
        // Load device count from API
        loadDevicesInfo()
    }
    
    private fun loadDevicesInfo() {
        // lifecycleScope cancels this coroutine when the activity is destroyed, so the later
        // update of the binding cannot run on a finished screen.
        lifecycleScope.launch {
            try {
                val response = ApiClient.apiService.getDevices()
                if (response.isSuccessful && response.body()?.success == true) {
                    // If success is true but data is null, the !! throws a NullPointerException
                    // that the catch below logs. The device count then keeps whatever the layout
                    // already showed.
                    val devicesData = response.body()!!.data!!
                    updateDeviceInfo(devicesData)
                }
            } catch (e: Exception) {
                Log.e("SettingsActivity", "Failed to load devices info", e)
                // Keep default values if API fails
            }
        }
    }
    
    private fun updateDeviceInfo(devicesData: com.telrolor.android.data.models.DevicesData) {
        // Displayed as a used/maximum pair, for example totalDevices 2 and maxDevices 5 give
        // "2/5".
        binding.tvDeviceCount.text = "${devicesData.totalDevices}/${devicesData.maxDevices}"
        
        Log.d("SettingsActivity", "Updated device info: ${devicesData.totalDevices}/${devicesData.maxDevices} devices")
        
        // Log device details for debugging
        devicesData.devices.forEach { device ->
            Log.d("SettingsActivity", "Device: ${device.deviceName} (${device.deviceType}) - Last login: ${device.lastLogin}")
        }
    }
    
    /**
     * Converts an ISO-style UTC timestamp into a short display date. For example,
     * "2024-01-01T00:00:00.000Z" becomes "Jan 01, 2024" in an English locale on a UTC device. The
     * output formatter uses the device's default time zone, so in a zone west of UTC the same
     * value shows "Dec 31, 2023". A string without the three millisecond digits does not match the
     * pattern and ends in the catch as "Unknown".
     */
    private fun formatExpirationDate(expiresAtString: String?): String {
        return try {
            if (expiresAtString.isNullOrEmpty()) {
                "Never"
            } else {
                // Parse ISO date string (e.g., "2024-01-01T00:00:00.000Z")
                val inputFormat = java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", java.util.Locale.getDefault())
                // The pattern treats Z as a quoted literal rather than a zone, so UTC must be set
                // explicitly or the time would be read as local time.
                inputFormat.timeZone = java.util.TimeZone.getTimeZone("UTC")
                
                val outputFormat = java.text.SimpleDateFormat("MMM dd, yyyy", java.util.Locale.getDefault())
                
                val date = inputFormat.parse(expiresAtString)
                // A null parse result is also mapped to "Unknown", matching the catch branch.
                date?.let { outputFormat.format(it) } ?: "Unknown"
            }
        } catch (e: Exception) {
            Log.e("SettingsActivity", "Error parsing expiration date: $expiresAtString", e)
            "Unknown"
        }
    }

    private fun logout() {
        // authRepository.logout runs before the intent in the same coroutine, so the login screen
        // starts only after logout has returned.
        lifecycleScope.launch {
            authRepository.logout()
            
            // Redirect to login screen
            val intent = Intent(this@SettingsActivity, LoginActivity::class.java)
            // NEW_TASK with CLEAR_TASK removes every activity in the task, so Back from the login
            // screen cannot return here.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            startActivity(intent)
            finish()
        }
    }
    
    private fun showInviteDialog() {
        val dialogBinding = DialogInviteFriendBinding.inflate(layoutInflater)
        // A fresh binding and Dialog are created on every press, so no text or error state carries
        // over between openings.
        val dialog = Dialog(this, R.style.CustomDialogTheme)
        dialog.setContentView(dialogBinding.root)
        
        // Set focus on email field
        dialogBinding.etEmail.requestFocus()
        
        // Set up event listeners
        dialogBinding.btnCancel.setOnClickListener {
            dialog.dismiss()
        }
        
        dialogBinding.btnSend.setOnClickListener {
            val email = dialogBinding.etEmail.text.toString().trim()
            // A blank name is sent as null rather than as an empty string.
            val name = dialogBinding.etName.text.toString().trim().takeIf { it.isNotEmpty() }
            
            // On failed validation the dialog stays open with its error shown and nothing is sent.
            if (validateEmail(email, dialogBinding)) {
                sendInvitation(email, name, dialog, dialogBinding)
            }
        }
        
        dialog.show()
    }
    
    private fun validateEmail(email: String, dialogBinding: DialogInviteFriendBinding): Boolean {
        return when {
            email.isEmpty() -> {
                showDialogError("Please enter an email address", dialogBinding)
                dialogBinding.etEmail.requestFocus()
                false
            }
            // Uses Android's built-in email pattern; a string that passes the empty check but
            // fails this pattern is rejected with a different message.
            !Patterns.EMAIL_ADDRESS.matcher(email).matches() -> {
                showDialogError("Please enter a valid email address", dialogBinding)
                dialogBinding.etEmail.requestFocus()
                false
            }
            else -> {
                hideDialogError(dialogBinding)
                true
            }
        }
    }
    
    /**
     * Runs the invite request and keeps the dialog open on any failure so the user can correct the
     * input and retry.
     */
    private fun sendInvitation(email: String, name: String?, dialog: Dialog, dialogBinding: DialogInviteFriendBinding) {
        lifecycleScope.launch {
            try {
                // Disabling Send while the request runs stops repeated taps from starting a second
                // request.
                showDialogLoading(true, dialogBinding)
                hideDialogError(dialogBinding)
                
                val request = InviteRequest(email = email, name = name)
                val response = ApiClient.apiService.inviteFriend(request)
                
                if (response.isSuccessful && response.body()?.success == true) {
                    // data may be null here. The subscriptionSent branch uses the server's
                    // recipient address, and the other branch falls back to the typed email.
                    val inviteData = response.body()!!.data
                    
                    // Success - show success message and close dialog
                    if (inviteData?.subscriptionSent == true) {
                        Toast.makeText(this@SettingsActivity, 
                            "Invitation sent to ${inviteData.recipientEmail}!\n\nBonus: They'll also receive horoscope updates!",
                            Toast.LENGTH_LONG).show()
                    } else {
                        Toast.makeText(this@SettingsActivity, 
                            "Invitation sent to ${inviteData?.recipientEmail ?: email}!",
                            Toast.LENGTH_LONG).show()
                    }
                    
                    dialog.dismiss()
                } else {
                    // API returned error - show appropriate message
                    val errorMessage = response.body()?.message ?: "Failed to send invitation"
                    showDialogError(errorMessage, dialogBinding)
                }
            } catch (e: Exception) {
                Log.e("SettingsActivity", "Failed to send invitation", e)
                val errorMessage = when {
                    // The error is classified by searching the exception's message text. "401" is
                    // tested first, so a message containing both strings is treated as an
                    // authentication error.
                    e.message?.contains("401") == true -> "Please log in again to send invitations"
                    e.message?.contains("network") == true -> "Network error. Please check your connection"
                    else -> "Failed to send invitation. Please try again"
                }
                showDialogError(errorMessage, dialogBinding)
                
                // On 401 error, log out
                if (e.message?.contains("401") == true) {
                    // The error text set just above is not seen, because the dialog is dismissed
                    // and logout then replaces the whole task.
                    dialog.dismiss()
                    // Trigger logout to redirect to login
                    logout()
                }
            } finally {
                // Runs on every outcome, including after dismiss, so controls are re-enabled
                // whenever the dialog stays open after a failure.
                showDialogLoading(false, dialogBinding)
            }
        }
    }
    
    /**
     * Shows the progress layout and disables all four inputs together, or hides it and enables
     * them again.
     */
    private fun showDialogLoading(show: Boolean, dialogBinding: DialogInviteFriendBinding) {
        dialogBinding.layoutProgress.visibility = if (show) android.view.View.VISIBLE else android.view.View.GONE
        dialogBinding.btnSend.isEnabled = !show
        dialogBinding.btnCancel.isEnabled = !show
        dialogBinding.etEmail.isEnabled = !show
        dialogBinding.etName.isEnabled = !show
    }
    
    private fun showDialogError(message: String, dialogBinding: DialogInviteFriendBinding) {
        dialogBinding.tvError.text = message
        dialogBinding.tvError.visibility = android.view.View.VISIBLE
    }
    
    private fun hideDialogError(dialogBinding: DialogInviteFriendBinding) {
        dialogBinding.tvError.visibility = android.view.View.GONE
    }
    
    private fun showSupportDialog() {
        val dialogBinding = DialogSupportBinding.inflate(layoutInflater)
        val dialog = Dialog(this, R.style.CustomDialogTheme)
        dialog.setContentView(dialogBinding.root)
        
        // Set focus on message field
        dialogBinding.etMessage.requestFocus()
        
        // Clear the error while the message is edited
        dialogBinding.etMessage.addTextChangedListener(object : TextWatcher {
            // Only afterTextChanged is needed; the other two callbacks are required by TextWatcher
            // and do nothing.
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // Any edit, including a single keystroke, hides a validation or server error until
                // the next Send.
                hideSupportDialogError(dialogBinding)
            }
        })
        
        // Set up event listeners
        dialogBinding.btnCancel.setOnClickListener {
            dialog.dismiss()
        }
        
        dialogBinding.btnSend.setOnClickListener {
            // Trimmed before validation, so leading and trailing whitespace does not count toward
            // the length limit and an all-space message counts as empty.
            val message = dialogBinding.etMessage.text.toString().trim()
            
            if (validateSupportMessage(message, dialogBinding)) {
                sendSupportMessage(message, dialog, dialogBinding)
            }
        }
        
        dialog.show()
    }
    
    private fun validateSupportMessage(message: String, dialogBinding: DialogSupportBinding): Boolean {
        return when {
            message.isEmpty() -> {
                showSupportDialogError("Please enter a message", dialogBinding)
                dialogBinding.etMessage.requestFocus()
                false
            }
            // The limit is inclusive: 1000 characters after trimming pass, and 1001 are rejected.
            message.length > 1000 -> {
                showSupportDialogError("Message must be 1000 characters or less", dialogBinding)
                dialogBinding.etMessage.requestFocus()
                false
            }
            else -> {
                hideSupportDialogError(dialogBinding)
                true
            }
        }
    }
    
    private fun sendSupportMessage(message: String, dialog: Dialog, dialogBinding: DialogSupportBinding) {
        lifecycleScope.launch {
            try {
                showSupportDialogLoading(true, dialogBinding)
                hideSupportDialogError(dialogBinding)
                
                val request = MessageRequest(message = message)
                // Follows the same request, result and error handling as sendInvitation, with
                // support-specific messages.
                val response = ApiClient.apiService.submitSupportMessage(request)
                
                if (response.isSuccessful && response.body()?.success == true) {
                    // Success - show success message and close dialog
                    Toast.makeText(this@SettingsActivity, 
                        "Your message has been sent successfully!\n\nThank you for your feedback.",
                        Toast.LENGTH_LONG).show()
                    
                    dialog.dismiss()
                } else {
                    // API returned error - show appropriate message
                    val errorMessage = response.body()?.message ?: "Failed to send message"
                    showSupportDialogError(errorMessage, dialogBinding)
                }
            } catch (e: Exception) {
                Log.e("SettingsActivity", "Failed to send support message", e)
                val errorMessage = when {
                    e.message?.contains("401") == true -> "Please log in again to send messages"
                    e.message?.contains("network") == true -> "Network error. Please check your connection"
                    else -> "Failed to send message. Please try again"
                }
                showSupportDialogError(errorMessage, dialogBinding)
                
                // On 401 error, log out
                if (e.message?.contains("401") == true) {
                    dialog.dismiss()
                    // Trigger logout to redirect to login
                    logout()
                }
            } finally {
                // Clears the loading state on every outcome, as in sendInvitation.
                showSupportDialogLoading(false, dialogBinding)
            }
        }
    }
    
    /**
     * Same as showDialogLoading, with the single message field in place of the email and name
     * fields.
     */
    private fun showSupportDialogLoading(show: Boolean, dialogBinding: DialogSupportBinding) {
        dialogBinding.layoutProgress.visibility = if (show) android.view.View.VISIBLE else android.view.View.GONE
        dialogBinding.btnSend.isEnabled = !show
        dialogBinding.btnCancel.isEnabled = !show
        dialogBinding.etMessage.isEnabled = !show
    }
    
    private fun showSupportDialogError(message: String, dialogBinding: DialogSupportBinding) {
        dialogBinding.tvError.text = message
        dialogBinding.tvError.visibility = android.view.View.VISIBLE
    }
    
    private fun hideSupportDialogError(dialogBinding: DialogSupportBinding) {
        dialogBinding.tvError.visibility = android.view.View.GONE
    }
    
    private fun navigateToPinVerification() {
        // Uses the same task-clearing flags as logout, so the user cannot navigate Back to this
        // screen without passing PIN verification.
        val intent = Intent(this, com.telrolor.android.ui.auth.PinVerificationActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(intent)
        finish()
    }
}
