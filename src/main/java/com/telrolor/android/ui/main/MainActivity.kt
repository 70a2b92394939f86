/*
 * Hosts the home screen. On creation it checks the stored login and PIN state and, if either check
 * fails, sends the user to login or PIN verification and stops setup. Otherwise it sets up the API
 * client, wires the navigation buttons and two horizontal lists, loads categories and then movies
 * from the first category, and starts a background update check. Loading, content and error states
 * are shown only by toggling the loading and error containers. A content-request dialog checks the
 * trimmed text and posts it, locking its controls while the request runs; 401 responses or 401
 * text in errors clear the login and restart at the login screen.
 */
package com.telrolor.android.ui.main

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.telrolor.android.R
import com.telrolor.android.data.api.ApiClient
import com.telrolor.android.data.models.Category
import com.telrolor.android.data.models.MessageRequest
import com.telrolor.android.data.models.Movie
import com.telrolor.android.data.repository.AuthRepository
import com.telrolor.android.data.repository.UpdateRepository
import com.telrolor.android.databinding.ActivityMainBinding
import com.telrolor.android.ui.main.adapters.CategoriesAdapter
import com.telrolor.android.ui.main.adapters.MoviesAdapter
import com.telrolor.android.ui.player.VideoPlayerActivity
import com.telrolor.android.utils.PrefsManager
import kotlinx.coroutines.launch

class MainActivity : FragmentActivity() {
    
    private lateinit var binding: ActivityMainBinding
    private lateinit var prefsManager: PrefsManager
    private lateinit var authRepository: AuthRepository
    private lateinit var updateRepository: UpdateRepository
    private lateinit var categoriesAdapter: CategoriesAdapter
    /**
     * Internal rather than private, so code elsewhere in the module that is handed this activity,
     * as loadRecentMovies does, can reach the adapter.
     */
    internal lateinit var moviesAdapter: MoviesAdapter
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        
        // Initialize managers
        prefsManager = PrefsManager(this)
        // Must be assigned before the early returns below, because onResume reads authRepository
        // on every resume whether or not the rest of setup ran.
        authRepository = AuthRepository(prefsManager)
        
        // Check authentication and PIN verification first, then proceed with main setup
        Log.d("MainActivity", "Checking authentication and PIN verification")
        
        // First check if user is authenticated
        val isAuthenticated = authRepository.isAuthenticated()
        // Returning here leaves updateRepository and both adapters unassigned; nothing after this
        // point may run when the user is not logged in.
        if (!isAuthenticated) {
            Log.d("MainActivity", "User not authenticated, navigating to login")
            navigateToLogin()
            return // Don't continue with main setup
        }
        
        // Checked only once authentication has passed, so an unauthenticated user always goes to
        // login rather than to the PIN screen.
        val needsPinVerification = authRepository.needsPinVerification()
        Log.d("MainActivity", "Needs PIN verification: $needsPinVerification")
        
        if (needsPinVerification) {
            Log.d("MainActivity", "PIN verification needed, navigating to PIN verification")
            navigateToPinVerification()
            return // Don't continue with main setup
        }
        
        Log.d("MainActivity", "All checks passed, proceeding to load main content")
        
        // Authenticated and no PIN needed, proceed with main content setup
        val serverUrl = prefsManager.getServerUrl()
        // The client is initialized only when a server URL is stored and no earlier launch has
        // already initialized it; with no stored URL it is left as it is.
        if (serverUrl != null && !com.telrolor.android.data.api.ApiClient.isInitialized()) {
            ApiClient.initialize(serverUrl, prefsManager)
        }
        
        updateRepository = UpdateRepository(this)
        
        // Order matters: setupUI creates categoriesAdapter and moviesAdapter, which the coroutine
        // started by loadData writes into.
        setupUI()
        setupBackButtonHandler()
        loadData()
        checkForUpdates()
        
        // Set initial focus
        binding.btnSearch.requestFocus()
    }
    
    private fun setupUI() {
        // Set welcome message
        val username = prefsManager.getUsername()
        // The greeting is built once here and is not refreshed in onResume.
        binding.tvWelcome.text = "Welcome back, $username!"
        
        // Setup navigation buttons
        binding.btnHome.setOnClickListener {
            // Already on home, refresh data
            loadData()
        }
        
        binding.btnSearch.setOnClickListener {
            startActivity(Intent(this, SearchActivity::class.java))
        }
        
        binding.btnRequests.setOnClickListener {
            showContentRequestDialog()
        }
        
        binding.btnSettings.setOnClickListener {
            startActivity(android.content.Intent(this, com.telrolor.android.ui.settings.SettingsActivity::class.java))
        }
        
        // Setup focus listeners for debugging
        binding.btnHome.setOnFocusChangeListener { _, hasFocus ->
            Log.d("MainActivity", "Home button focus: $hasFocus")
        }
        
        binding.btnSearch.setOnFocusChangeListener { _, hasFocus ->
            Log.d("MainActivity", "Search button focus: $hasFocus")
        }
        
        binding.btnRequests.setOnFocusChangeListener { _, hasFocus ->
            Log.d("MainActivity", "Requests button focus: $hasFocus")
        }
        
        binding.btnSettings.setOnFocusChangeListener { _, hasFocus ->
            Log.d("MainActivity", "Settings button focus: $hasFocus")
        }
        
        binding.btnViewAllMovies.setOnClickListener {
            // Navigate to all movies
            startActivity(android.content.Intent(this, AllMoviesActivity::class.java))
        }
        
        binding.btnRetry.setOnClickListener {
            loadData()
        }
        
        // Setup categories recycler view
        categoriesAdapter = CategoriesAdapter { category ->
            onCategorySelected(category)
        }
        binding.recyclerCategories.apply {
            layoutManager = LinearLayoutManager(
                this@MainActivity, LinearLayoutManager.HORIZONTAL, false
            )
            adapter = categoriesAdapter
            // The list takes focus itself only when none of its children wants it, so focus
            // normally lands on a category item.
            descendantFocusability = android.view.ViewGroup.FOCUS_AFTER_DESCENDANTS
            isFocusable = true
        }
        
        // Setup movies recycler view
        moviesAdapter = MoviesAdapter { movie ->
            onMovieSelected(movie)
        }
        binding.recyclerRecentMovies.apply {
            layoutManager = LinearLayoutManager(
                this@MainActivity, LinearLayoutManager.HORIZONTAL, false
            )
            adapter = moviesAdapter
        }
    }
    
    /**
     * Shows the loading state, then in a lifecycle-bound coroutine refreshes the token, fetches
     * categories, fills the category list and starts loading movies. It ends in showContent,
     * showError or a move to login. Exceptions from the network call go to handleError rather than
     * crashing the coroutine.
     */
    private fun loadData() {
        showLoading()
        
        lifecycleScope.launch {
            try {
                // Check if authentication is still valid
                if (!authRepository.refreshTokenIfNeeded()) {
                    navigateToLogin()
                    return@launch
                }
                
                // Load categories first
                val categoriesResponse = ApiClient.apiService.getCategories()
                
                if (categoriesResponse.isSuccessful) {
                    val response = categoriesResponse.body()
                    // A null body fails this check the same way success == false does, and both
                    // show the categories error.
                    if (response?.success == true) {
                        val categories = response.data
                        categoriesAdapter.updateCategories(categories)
                        
                        // Load movies from first category
                        if (categories.isNotEmpty()) {
                            // Only the first category's id is used. loadRecentMovies launches its
                            // own coroutine, so showContent below runs without waiting for the
                            // movies to arrive. With an empty category list no movie request is
                            // made, but content is still shown.
                            loadRecentMovies(categories[0].id)
                        }
                        
                        showContent()
                    } else {
                        showError("Failed to load categories")
                    }
                } else if (categoriesResponse.code() == 401) {
                    // Token refresh failed, redirect to login
                    Log.i("MainActivity", "401 response received - token refresh failed, redirecting to login")
                    // A 401 status clears stored login data before leaving, so the next launch
                    // fails isAuthenticated and opens the login screen directly.
                    prefsManager.logout()
                    navigateToLogin()
                } else {
                    showError("Failed to load categories")
                }
                
            } catch (e: Exception) {
                handleError(e)
            }
        }
    }
    
    /**
     * Runs the movie fetch in a separate coroutine tied to this activity's lifecycle, passing the
     * activity so the fetch can reach moviesAdapter.
     */
    private fun loadRecentMovies(categoryId: Int) {
        lifecycleScope.launch {
            fetchRecentMovies(categoryId, this@MainActivity)
        }
    }
    
    private fun onCategorySelected(category: Category) {
        // Navigate to category movies
        Log.d("MainActivity", "Category selected: ${category.name} (ID: ${category.id})")
        
        val intent = android.content.Intent(this, CategoryMoviesActivity::class.java)
        // The extra keys "category_id" and "category_name" must match what CategoryMoviesActivity
        // reads.
        intent.putExtra("category_id", category.id)
        intent.putExtra("category_name", category.name)
        startActivity(intent)
    }
    
    private fun onMovieSelected(movie: Movie) {
        // Open the player for the selected movie
        val intent = android.content.Intent(this, VideoPlayerActivity::class.java)
        // The player receives only the id and title under "movie_id" and "movie_title", not the
        // whole Movie object.
        intent.putExtra("movie_id", movie.id)
        intent.putExtra("movie_title", movie.title)
        startActivity(intent)
    }
    
    private fun showLoading() {
        binding.loadingContainer.visibility = View.VISIBLE
        binding.errorContainer.visibility = View.GONE
    }
    
    /**
     * Content has no container of its own; it shows through once both the loading and error
     * containers are gone.
     */
    private fun showContent() {
        binding.loadingContainer.visibility = View.GONE
        binding.errorContainer.visibility = View.GONE
    }
    
    private fun showError(message: String) {
        binding.loadingContainer.visibility = View.GONE
        binding.errorContainer.visibility = View.VISIBLE
        binding.tvError.text = message
    }
    
    /**
     * Classifies the exception only by substrings of its message, checking authentication first. A
     * message containing both "401" and "network" therefore logs the user out, and a null message
     * falls through to the generic error. Matching is case-sensitive, so "Network" does not count
     * as a network error.
     */
    private fun handleError(error: Exception) {
        error.printStackTrace()
        
        // Check if it's an authentication error
        if (error.message?.contains("401") == true || 
            error.message?.contains("authentication required") == true) {
            Log.i("MainActivity", "Authentication error detected - redirecting to login")
            // Clear auth data and redirect to login
            prefsManager.logout()
            navigateToLogin()
            return
        }
        
        // Handle other errors
        when {
            // For example, a message of "network unreachable" gives the connection text, while
            // "timeout" gives the generic one.
            error.message?.contains("network") == true -> {
                showError("Network error. Please check your connection.")
            }
            else -> {
                showError("Something went wrong. Please try again.")
            }
        }
    }
    
    private fun navigateToLogin() {
        Log.i("MainActivity", "🔄 NAVIGATING TO LOGIN - Starting LoginActivity")
        val intent = android.content.Intent(this, com.telrolor.android.ui.auth.LoginActivity::class.java)
        // NEW_TASK together with CLEAR_TASK empties the task, so Back from the login screen cannot
        // return to this activity; finish() also removes this instance at once.
        intent.flags = android.content.Intent.FLAG_ACTIVITY_NEW_TASK or android.content.Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(intent)
        Log.i("MainActivity", "🔄 NAVIGATING TO LOGIN - Called startActivity, now calling finish()")
        finish()
    }
    
    private fun navigateToPinVerification() {
        val intent = android.content.Intent(this, com.telrolor.android.ui.auth.PinVerificationActivity::class.java)
        // Uses the same task-clearing flags as login, so once the PIN is verified the app has to
        // start this screen fresh, which runs the onCreate checks again.
        intent.flags = android.content.Intent.FLAG_ACTIVITY_NEW_TASK or android.content.Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(intent)
        finish()
    }
    
    /**
     * Runs after onCreate and on every return to the foreground, so a PIN requirement set while
     * the app was in the background sends the user back to verification.
     */
    override fun onResume() {
        super.onResume()
        Log.d("MainActivity", "onResume called")
        
        // Check PIN verification on resume (in case of backgrounding)
        val needsPinVerification = authRepository.needsPinVerification()
        if (needsPinVerification) {
            Log.d("MainActivity", "onResume: PIN verification needed, redirecting")
            navigateToPinVerification()
        }
    }
    
    /**
     * Registered with this activity as lifecycle owner, so the callback is removed when the
     * activity is destroyed. The first Back press on the error screen only hides the error panel;
     * Back in any other state closes the activity.
     */
    private fun setupBackButtonHandler() {
        onBackPressedDispatcher.addCallback(this, object : androidx.activity.OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (binding.errorContainer.visibility == android.view.View.VISIBLE) {
                    showContent()
                } else {
                    finish()
                }
            }
        })
    }
    
    /**
     * Runs alongside loadData without blocking it. Every outcome is only logged, except an
     * available update, which opens a dialog.
     */
    private fun checkForUpdates() {
        Log.i("MainActivity", "=== STARTING UPDATE CHECK ===")
        Log.d("MainActivity", "ApiClient initialized: ${com.telrolor.android.data.api.ApiClient.isInitialized()}")
        Log.d("MainActivity", "Base URL: ${com.telrolor.android.data.api.ApiClient.getBaseUrl()}")
        
        lifecycleScope.launch {
            try {
                Log.d("MainActivity", "Launching update check coroutine...")
                val result = updateRepository.checkForUpdates()
                
                // The repository returns a Result, so expected failures arrive in onFailure
                // instead of being thrown.
                result.onSuccess { updateInfo ->
                    Log.i("MainActivity", "=== UPDATE CHECK SUCCESS ===")
                    Log.d("MainActivity", "Current version: ${updateInfo.currentVersion}")
                    Log.d("MainActivity", "Latest version: ${updateInfo.latestVersion}")
                    Log.d("MainActivity", "Update available: ${updateInfo.isUpdateAvailable}")
                    Log.d("MainActivity", "Download URL: ${updateInfo.downloadUrl}")
                    Log.d("MainActivity", "Filename: ${updateInfo.fileName}")
                    
                    if (updateInfo.isUpdateAvailable) {
                        Log.i("MainActivity", "NEW VERSION AVAILABLE: ${updateInfo.latestVersion}")
                        showUpdateDialog(updateInfo)
                    } else {
                        Log.i("MainActivity", "APP IS UP TO DATE")
                    }
                }.onFailure { error ->
                    when (error) {
                        is com.telrolor.android.data.models.UpdateCheckException.NoApkAvailable -> {
                            Log.i("MainActivity", "📦 No APK available - this is normal when no update has been uploaded")
                            Log.d("MainActivity", "Update check result: ${error.message}")
                        }
                        is com.telrolor.android.data.models.UpdateCheckException.NetworkError -> {
                            Log.w("MainActivity", "🌐 Network issue during update check: ${error.message}")
                        }
                        is com.telrolor.android.data.models.UpdateCheckException.AuthenticationRequired -> {
                            Log.w("MainActivity", "🔒 Authentication required for update check: ${error.message}")
                        }
                        is com.telrolor.android.data.models.UpdateCheckException.ServerError -> {
                            Log.w("MainActivity", "🚫 Server error during update check: ${error.message}")
                        }
                        is com.telrolor.android.data.models.UpdateCheckException.InvalidVersionFormat -> {
                            Log.w("MainActivity", "📄 Invalid version format in APK: ${error.message}")
                        }
                        is com.telrolor.android.data.models.UpdateCheckException.UnknownError -> {
                            Log.e("MainActivity", "💥 Unknown error during update check: ${error.message}")
                        }
                        else -> {
                            // Catches any Throwable that is not one of the listed
                            // UpdateCheckException subtypes and logs its stack trace.
                            Log.e("MainActivity", "=== UPDATE CHECK FAILED ===")
                            Log.e("MainActivity", "Unexpected error: ${error.message}")
                            Log.e("MainActivity", "Stack trace:", error)
                        }
                    }
                }
            } catch (e: Exception) {
                // Catches exceptions thrown by checkForUpdates itself rather than wrapped in its
                // Result.
                Log.e("MainActivity", "=== UPDATE CHECK EXCEPTION ===")
                Log.e("MainActivity", "Exception during update check", e)
            }
        }
    }
    
    /**
     * If building or showing the dialog throws, a long Toast naming the new version is shown
     * instead, so the update is still announced.
     */
    private fun showUpdateDialog(updateInfo: com.telrolor.android.data.models.UpdateInfo) {
        try {
            val dialog = com.telrolor.android.ui.dialogs.UpdateDialog(this, updateInfo)
            dialog.show()
        } catch (e: Exception) {
            Log.e("MainActivity", "Error showing update dialog", e)
            android.widget.Toast.makeText(
                this, 
                "Update available: ${updateInfo.latestVersion}", 
                android.widget.Toast.LENGTH_LONG
            ).show()
        }
    }
    
    /**
     * Builds a new dialog from a fresh binding on every tap, so earlier text and error state are
     * not kept between openings. Send runs validation and then the network request, and the dialog
     * closes only on Cancel, on success or on a 401 error.
     */
    private fun showContentRequestDialog() {
        val dialogBinding = com.telrolor.android.databinding.DialogContentRequestBinding.inflate(layoutInflater)
        
        val dialog = Dialog(this, R.style.CustomDialogTheme)
        dialog.setContentView(dialogBinding.root)
        
        // Set up dialog
        dialogBinding.etMessage.requestFocus()
        
        // Set up text input controls
        dialogBinding.etMessage.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            
            // Any edit hides an error shown earlier, so the message clears as soon as the user
            // starts correcting the text.
            override fun afterTextChanged(s: Editable?) {
                hideRequestDialogError(dialogBinding)
            }
        })
        
        // Set up buttons
        dialogBinding.btnCancel.setOnClickListener {
            dialog.dismiss()
        }
        
        dialogBinding.btnSend.setOnClickListener {
            // Leading and trailing whitespace is trimmed before validation, so input made only of
            // spaces counts as empty.
            val message = dialogBinding.etMessage.text.toString().trim()
            if (validateContentRequest(message, dialogBinding)) {
                sendContentRequest(message, dialog, dialogBinding)
            }
        }
        
        dialog.show()
    }
    
    /**
     * Returns false and puts focus back in the text field on the first rule that fails; on success
     * it hides any error still showing.
     */
    private fun validateContentRequest(message: String, dialogBinding: com.telrolor.android.databinding.DialogContentRequestBinding): Boolean {
        when {
            message.isEmpty() -> {
                showRequestDialogError("Please enter your content request", dialogBinding)
                dialogBinding.etMessage.requestFocus()
                return false
            }
            // Length counts UTF-16 chars of the trimmed text: 1000 passes and 1001 is rejected.
            message.length > 1000 -> {
                showRequestDialogError("Request must be 1000 characters or less", dialogBinding)
                dialogBinding.etMessage.requestFocus()
                return false
            }
        }
        
        hideRequestDialogError(dialogBinding)
        return true
    }
    
    /**
     * Locks the dialog while the request runs, then either confirms with a Toast and closes, or
     * writes an error into the dialog. The finally block unlocks the controls on every path,
     * including after a dismiss.
     */
    private fun sendContentRequest(message: String, dialog: Dialog, dialogBinding: com.telrolor.android.databinding.DialogContentRequestBinding) {
        lifecycleScope.launch {
            try {
                // Disabling Send for the length of the request prevents a second submission of the
                // same message.
                showRequestDialogLoading(true, dialogBinding)
                hideRequestDialogError(dialogBinding)
                
                val messageRequest = MessageRequest(message = message)
                val response = ApiClient.apiService.submitSupportMessage(messageRequest)
                
                // Success needs both an HTTP success status and success == true in the body; a 2xx
                // response with a null body is treated as a failure.
                if (response.isSuccessful && response.body()?.success == true) {
                    Toast.makeText(
                        this@MainActivity,
                        "Your content request has been submitted!\n\nWe'll review your request and work on adding it to our collection.",
                        Toast.LENGTH_LONG
                    ).show()
                    dialog.dismiss()
                } else {
                    // Prefers the server's own message from the body and falls back to the generic
                    // text when the body or its message is null.
                    val errorMessage = response.body()?.message ?: "Failed to send request"
                    showRequestDialogError(errorMessage, dialogBinding)
                }
                
            } catch (e: Exception) {
                Log.e("MainActivity", "Failed to send content request", e)
                
                // As in handleError, the case is chosen by case-sensitive substrings of the
                // exception message, with "401" checked before "network".
                val errorMessage = when {
                    e.message?.contains("401") == true -> "Please log in again to send requests"
                    e.message?.contains("network") == true -> "Network error. Please check your connection"
                    else -> "Failed to send request. Please try again"
                }
                
                showRequestDialogError(errorMessage, dialogBinding)
                
                // A 401 closes the dialog and goes to login, but unlike handleError it does not
                // call prefsManager.logout().
                if (e.message?.contains("401") == true) {
                    // Token expired, redirect to login
                    dialog.dismiss()
                    navigateToLogin()
                }
            } finally {
                // Also runs after a dismiss, so the controls of the closed dialog are re-enabled;
                // this has no visible effect.
                showRequestDialogLoading(false, dialogBinding)
            }
        }
    }
    
    /**
     * One flag drives the progress view and all three inputs together: true shows the progress
     * view and disables Send, Cancel and the text field.
     */
    private fun showRequestDialogLoading(show: Boolean, dialogBinding: com.telrolor.android.databinding.DialogContentRequestBinding) {
        dialogBinding.layoutProgress.visibility = if (show) android.view.View.VISIBLE else android.view.View.GONE
        dialogBinding.btnSend.isEnabled = !show
        dialogBinding.btnCancel.isEnabled = !show
        dialogBinding.etMessage.isEnabled = !show
    }
    
    /**
     * The error text stays visible until hideRequestDialogError runs, which happens on the next
     * edit, a passed validation or the next send attempt.
     */
    private fun showRequestDialogError(message: String, dialogBinding: com.telrolor.android.databinding.DialogContentRequestBinding) {
        dialogBinding.tvError.text = message
        dialogBinding.tvError.visibility = android.view.View.VISIBLE
    }
    
    private fun hideRequestDialogError(dialogBinding: com.telrolor.android.databinding.DialogContentRequestBinding) {
        dialogBinding.tvError.visibility = android.view.View.GONE
    }
}
