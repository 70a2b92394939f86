/*
 * Shows the movies of one category in a three-column grid, the category being chosen by the id and
 * name extras of the launching intent. onCreate reads and checks those extras, closing with a
 * toast when the id is missing, then sets the title, the grid and the back handler and fetches the
 * first page in a coroutine bound to the activity's lifecycle. Results go to the adapter or end in
 * a toast, and a 401 swaps the whole task for the login screen. Cancellation of the coroutine is
 * passed on rather than reported.
 */
package com.telrolor.android.ui.main

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.widget.TextView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.telrolor.android.R
import com.telrolor.android.data.api.ApiClient
import com.telrolor.android.data.models.Movie
import com.telrolor.android.data.repository.AuthRepository
import com.telrolor.android.databinding.ActivityCategoryMoviesBinding
import com.telrolor.android.ui.auth.LoginActivity
import com.telrolor.android.ui.auth.PinVerificationActivity
import com.telrolor.android.ui.main.adapters.MoviesAdapter
import com.telrolor.android.ui.player.VideoPlayerActivity
import com.telrolor.android.utils.PrefsManager
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

class CategoryMoviesActivity : FragmentActivity() {
    
    private lateinit var binding: ActivityCategoryMoviesBinding
    private lateinit var moviesAdapter: MoviesAdapter
    private lateinit var prefsManager: PrefsManager
    private lateinit var authRepository: AuthRepository
    /**
     * -1 marks a missing id: getIntExtra returns it when the extra is absent, and onCreate rejects
     * it.
     */
    private var categoryId: Int = -1
    /**
     * Shown as the screen title; onCreate falls back to "Movies" when no name extra is given.
     */
    private var categoryName: String = ""
    
    /**
     * Keys a caller puts on the launching intent; onCreate reads them with these exact names.
     */
    companion object {
        const val EXTRA_CATEGORY_ID = "category_id"
        const val EXTRA_CATEGORY_NAME = "category_name"
    }
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        Log.d("CategoryMovies", "onCreate called")
        
        setContentView(R.layout.activity_category_movies_new)
        
        // Initialize PrefsManager and AuthRepository
        prefsManager = PrefsManager(this)
        // Both helpers are created before the category check, so they exist even when the screen
        // closes at once.
        authRepository = AuthRepository(prefsManager)
        
        // Get category data from intent
        categoryId = intent.getIntExtra(EXTRA_CATEGORY_ID, -1)
        categoryName = intent.getStringExtra(EXTRA_CATEGORY_NAME) ?: "Movies"
        
        Log.d("CategoryMovies", "Category ID: $categoryId, Name: $categoryName")
        
        // For example, an intent with only a name extra yields -1 here: the toast shows, finish()
        // is requested and return skips setup and loading.
        if (categoryId == -1) {
            Log.e("CategoryMovies", "Invalid category ID")
            Toast.makeText(this, "Invalid category", Toast.LENGTH_SHORT).show()
            finish()
            return
        }
        
        setupUI()
        setupRecyclerView()
        setupBackButtonHandler()
        loadMovies()
    }

    /**
     * Runs on first start and on every return; when the repository asks for a PIN, this screen is
     * replaced.
     */
    override fun onResume() {
        super.onResume()

        // Check if PIN verification is needed when user returns to app
        if (authRepository.needsPinVerification()) {
            Log.d("CategoryMoviesActivity", "onResume: PIN verification needed, redirecting")
            navigateToPinVerification()
        }
    }
    
    private fun setupUI() {
        findViewById<TextView>(R.id.tvCategoryName).text = categoryName
    }
    
    private fun setupRecyclerView() {
        moviesAdapter = MoviesAdapter { movie ->
            openMoviePlayer(movie)
        }
        
        findViewById<RecyclerView>(R.id.rvMovies).apply {
            // Use 3 columns
            layoutManager = GridLayoutManager(this@CategoryMoviesActivity, 3)
            adapter = moviesAdapter
        }
        
        Log.d("CategoryMovies", "RecyclerView setup complete")
    }
    
    private fun setupBackButtonHandler() {
        // Back just finishes this screen.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                finish()
            }
        })
    }
    
    /**
     * Called once from onCreate; always asks for page 1 of categoryId, with 50 as the third
     * argument.
     */
    private fun loadMovies() {
        Log.d("CategoryMovies", "Loading movies for category $categoryId")
        
        showLoading()
        
        // Initialize ApiClient if not already initialized
        if (!ApiClient.isInitialized()) {
            val serverUrl = prefsManager.getServerUrl()
            if (serverUrl != null) {
                ApiClient.initialize(serverUrl, prefsManager)
                Log.d("CategoryMovies", "ApiClient initialized with server: $serverUrl")
            } else {
                showError("Server configuration not found")
                return
            }
        }
        
        lifecycleScope.launch {
            try {
                // Call the category movies API endpoint
                val response = ApiClient.apiService.getCategoryMovies(categoryId, 1, 50)
                
                // An HTTP 200 whose body is missing or reports success false also falls to the
                // error branch.
                if (response.isSuccessful && response.body()?.success == true) {
                    // The assertion holds because the check above passes only when body() was
                    // non-null with success true.
                    val movies = response.body()!!.data.movies
                    Log.d("CategoryMovies", "Got ${movies.size} movies")
                    
                    if (movies.isEmpty()) {
                        showEmptyState()
                    } else {
                        showMovies(movies)
                    }
                } else {
                    // Check for 401 - token refresh failed
                    if (response.code() == 401) {
                        Log.i("CategoryMoviesActivity", "401 response received - token refresh failed, redirecting to login")
                        navigateToLogin()
                        // Leaves only the coroutine, so the generic HTTP error toast is not shown
                        // after the redirect.
                        return@launch
                    }
                    
                    val errorMsg = "Failed to load movies (HTTP ${response.code()})"
                    Log.e("CategoryMovies", "API error: $errorMsg")
                    showError(errorMsg)
                }
                
            } catch (e: CancellationException) {
                // The screen was closed: no error for it
                throw e
            } catch (e: Exception) {
                // Reached by any failure other than cancellation, which was rethrown above.
                Log.e("CategoryMovies", "Exception loading movies", e)
                handleError(e)
            }
        }
    }
    
    private fun showMovies(movies: List<Movie>) {
        val recyclerView = findViewById<RecyclerView>(R.id.rvMovies)
        moviesAdapter.updateMovies(movies)
        
        // Request focus on the RecyclerView
        recyclerView.post {
            // Posted to the view's queue so the request runs after the adapter update, giving the
            // grid focus for key navigation.
            recyclerView.requestFocus()
        }
    }
    
    private fun showError(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show()
        Log.e("CategoryMovies", "Error: $message")
    }
    
    private fun showEmptyState() {
        Toast.makeText(this, "No movies found in this category", Toast.LENGTH_LONG).show()
        Log.d("CategoryMovies", "Empty state: No movies in category")
    }
    
    private fun handleError(error: Exception) {
        error.printStackTrace()
        // Checked in order and case-sensitively: a message "HTTP 401 Unauthorized" gives the login
        // text, "network unreachable" the connection text, and a null message the generic one.
        val errorMessage = when {
            error.message?.contains("401") == true -> "Authentication failed. Please login again."
            error.message?.contains("network") == true -> "Network error. Please check your connection."
            else -> "Failed to load movies. Please try again."
        }
        showError(errorMessage)
    }
    
    private fun showLoading() {
    }
    
    private fun openMoviePlayer(movie: Movie) {
        Log.d("CategoryMovies", "Opening movie: ${movie.title}")
        val intent = Intent(this, VideoPlayerActivity::class.java).apply {
            putExtra("movie_id", movie.id)
            putExtra("movie_title", movie.title)
            // Null when the movie has no streaming data or no mp4 URL, and the player then
            // receives a null extra.
            putExtra("movie_url", movie.streaming?.mp4Url)
        }
        startActivity(intent)
    }
    
    private fun navigateToLogin() {
        val intent = Intent(this, LoginActivity::class.java).apply {
            // NEW_TASK with CLEAR_TASK empties the current task, so back from login cannot reach
            // this list.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        }
        startActivity(intent)
        finish()
    }

    private fun navigateToPinVerification() {
        // Same task-clearing launch, leaving the PIN screen as the only activity in the task.
        val intent = Intent(this, PinVerificationActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        }
        startActivity(intent)
        finish()
    }
}
