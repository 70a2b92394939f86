/*
 * Shows all movies from the server in a three-column grid and opens the player for the tapped one.
 * onCreate builds the preference and auth helpers, wires the grid and the back handler, then calls
 * loadMovies. loadMovies sets up ApiClient from the stored server URL when needed and fetches in a
 * coroutine bound to the activity's lifecycle. A non-empty result fills the adapter; an empty one,
 * an HTTP error or an exception shows a toast, and a 401 replaces the whole task with the login
 * screen.
 */
package com.telrolor.android.ui.main

import android.content.Intent
import android.os.Bundle
import android.util.Log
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
import com.telrolor.android.ui.auth.LoginActivity
import com.telrolor.android.ui.auth.PinVerificationActivity
import com.telrolor.android.ui.main.adapters.MoviesAdapter
import com.telrolor.android.ui.player.VideoPlayerActivity
import com.telrolor.android.utils.PrefsManager
import kotlinx.coroutines.launch

class AllMoviesActivity : FragmentActivity() {
    
    private lateinit var moviesAdapter: MoviesAdapter
    private lateinit var prefsManager: PrefsManager
    private lateinit var authRepository: AuthRepository
    /**
     * Page number sent with the all-movies request; starts at 1.
     */
    private var currentPage = 1
    /**
     * Blocks overlapping loads: a call made while a request is in flight returns at once, and
     * every exit path clears the flag.
     */
    private var isLoading = false
    
    /**
     * prefsManager must exist before authRepository and loadMovies use it, and setupRecyclerView
     * must create the adapter before loadMovies can feed it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        Log.d("AllMovies", "onCreate called")
        
        setContentView(R.layout.activity_all_movies)
        
        // Initialize PrefsManager and AuthRepository
        prefsManager = PrefsManager(this)
        authRepository = AuthRepository(prefsManager)
        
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
            Log.d("AllMoviesActivity", "onResume: PIN verification needed, redirecting")
            navigateToPinVerification()
        }
    }
    
    private fun setupRecyclerView() {
        moviesAdapter = MoviesAdapter { movie ->
            openMoviePlayer(movie)
        }
        
        val recyclerView = findViewById<RecyclerView>(R.id.rvMovies)
        // Use 3 columns
        recyclerView.layoutManager = GridLayoutManager(this, 3)
        recyclerView.adapter = moviesAdapter
        
        Log.d("AllMovies", "RecyclerView setup complete")
    }
    
    private fun setupBackButtonHandler() {
        // Back just finishes this screen, returning to whatever is below it in the task.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                finish()
            }
        })
    }
    
    private fun loadMovies() {
        Log.d("AllMovies", "Loading all movies")
        
        if (isLoading) {
            return
        }
        
        isLoading = true
        
        // Initialize ApiClient if not already initialized
        if (!ApiClient.isInitialized()) {
            val serverUrl = prefsManager.getServerUrl()
            if (serverUrl != null) {
                ApiClient.initialize(serverUrl, prefsManager)
                Log.d("AllMovies", "ApiClient initialized with server: $serverUrl")
            } else {
                showError("Server configuration not found")
                // Cleared here because the finally block is never reached on this path; otherwise
                // every later call would stop at the guard.
                isLoading = false
                return
            }
        }
        
        lifecycleScope.launch {
            try {
                // Call the all-movies API endpoint
                val response = ApiClient.apiService.getAllMovies(currentPage, 50)
                
                // An HTTP 200 whose body is missing or reports success false also falls to the
                // error branch.
                if (response.isSuccessful && response.body()?.success == true) {
                    // The assertion holds because the check above passes only when body() was
                    // non-null with success true.
                    val movies = response.body()!!.data.movies
                    Log.d("AllMovies", "Got ${movies.size} movies")
                    
                    if (movies.isEmpty()) {
                        showEmptyState()
                    } else {
                        showMovies(movies)
                    }
                } else {
                    // Check for 401 - token refresh failed
                    if (response.code() == 401) {
                        Log.i("AllMoviesActivity", "401 response received - token refresh failed, redirecting to login")
                        // return@launch skips the generic error toast; the finally block still
                        // clears isLoading.
                        navigateToLogin()
                        return@launch
                    }
                    
                    val errorMsg = "Failed to load movies (HTTP ${response.code()})"
                    Log.e("AllMovies", "API error: $errorMsg")
                    showError(errorMsg)
                }
                
            } catch (e: Exception) {
                Log.e("AllMovies", "Exception loading movies", e)
                handleError(e)
            } finally {
                isLoading = false
            }
        }
    }
    
    private fun showMovies(movies: List<Movie>) {
        val recyclerView = findViewById<RecyclerView>(R.id.rvMovies)
        moviesAdapter.updateMovies(movies)
        
        // Request focus on the RecyclerView
        recyclerView.post {
            // Posted to the view's queue so the request runs after the adapter update, once the
            // grid can hold focus.
            recyclerView.requestFocus()
        }
    }
    
    private fun showError(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show()
        Log.e("AllMovies", "Error: $message")
    }
    
    private fun showEmptyState() {
        Toast.makeText(this, "No movies found", Toast.LENGTH_LONG).show()
        Log.d("AllMovies", "Empty state: No movies found")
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
    
    private fun openMoviePlayer(movie: Movie) {
        Log.d("AllMovies", "Opening movie: ${movie.title}")
        val intent = Intent(this, VideoPlayerActivity::class.java).apply {
            putExtra("movie_id", movie.id)
            putExtra("movie_title", movie.title)
            // Null when the movie has no streaming data or no mp4 URL.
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
        val intent = Intent(this, PinVerificationActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        }
        startActivity(intent)
        finish()
    }
}
