/*
 * Lets the user search movies by title and shows the matches in a three-column grid, and tapping a
 * match opens the player. onCreate builds the preferences and auth repository, sets up the shared
 * ApiClient if a server URL is stored and no other screen has done so, and connects the editor's
 * search action to search. search runs the API call in lifecycleScope and then fills the adapter,
 * shows the no-results text, or shows an error. Both the PIN check in onResume and a 401 reply
 * leave through navigateTo, which replaces the whole task and finishes this screen.
 */
package com.telrolor.android.ui.main

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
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
import com.telrolor.android.ui.main.adapters.CategoryMoviesAdapter
import com.telrolor.android.ui.player.VideoPlayerActivity
import com.telrolor.android.utils.PrefsManager
import kotlinx.coroutines.launch

/**
 * Searches the catalogue by title and shows the matches in a three-column grid.
 */
class SearchActivity : FragmentActivity() {

    private lateinit var prefsManager: PrefsManager
    private lateinit var authRepository: AuthRepository
    /**
     * Created in onCreate with openMoviePlayer as its click callback; each successful search
     * replaces its whole list.
     */
    private lateinit var moviesAdapter: CategoryMoviesAdapter
    /**
     * Visible only after a successful search that returned no movies, and hidden again by any
     * later non-empty result.
     */
    private lateinit var tvNoResults: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search)

        prefsManager = PrefsManager(this)
        authRepository = AuthRepository(prefsManager)

        val serverUrl = prefsManager.getServerUrl()
        // ApiClient is shared by all screens, so it is set up here only when a URL is stored and
        // nothing has set it up yet; if no URL is stored, nothing is set up here.
        if (serverUrl != null && !ApiClient.isInitialized()) {
            ApiClient.initialize(serverUrl, prefsManager)
        }

        tvNoResults = findViewById(R.id.tvNoResults)
        moviesAdapter = CategoryMoviesAdapter { movie -> openMoviePlayer(movie) }
        findViewById<RecyclerView>(R.id.rvSearchResults).apply {
            // Three items per row.
            layoutManager = GridLayoutManager(this@SearchActivity, 3)
            adapter = moviesAdapter
        }

        val etSearchQuery = findViewById<EditText>(R.id.etSearchQuery)
        // Handles both the soft keyboard's Search action and a hardware Enter key. Returning true
        // consumes the event, and any other action returns false so the editor keeps its default
        // handling.
        etSearchQuery.setOnEditorActionListener { view, actionId, event ->
            val enter = event?.keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_DOWN
            // Enter counts only on ACTION_DOWN, so one key press searches once rather than again
            // on key-up.
            if (actionId == EditorInfo.IME_ACTION_SEARCH || enter) {
                // The query is trimmed first, so " RUN " is sent as "RUN" and a blank field
                // becomes empty and is ignored by search.
                search(view.text.toString().trim())
                true
            } else {
                false
            }
        }
        etSearchQuery.requestFocus()
    }

    override fun onResume() {
        super.onResume()
        // This runs every time the screen comes back to the front, for example on return from the
        // player, so a required PIN check takes over before the user can search again.
        if (authRepository.needsPinVerification()) {
            Log.d("SearchActivity", "onResume: PIN verification needed, redirecting")
            navigateTo(PinVerificationActivity::class.java)
        }
    }

    private fun search(query: String) {
        // An empty (already trimmed) query sends no request and leaves the previous results on
        // screen.
        if (query.isEmpty()) {
            return
        }
        // The coroutine belongs to lifecycleScope, so it is cancelled when the activity is
        // destroyed.
        lifecycleScope.launch {
            try {
                val response = ApiClient.apiService.search(query)
                // The reply needs both an HTTP success code and a body whose success flag is true.
                // For example, a 200 reply with success false skips both this branch and the 401
                // branch and shows "Search failed (HTTP 200)".
                if (response.isSuccessful && response.body()?.success == true) {
                    // The !! cannot fail here, because the check above already saw a non-null
                    // body.
                    val movies = response.body()!!.data.movies
                    moviesAdapter.updateMovies(movies)
                    tvNoResults.visibility = if (movies.isEmpty()) View.VISIBLE else View.GONE
                } else if (response.code() == 401) {
                    navigateTo(LoginActivity::class.java)
                } else {
                    showError("Search failed (HTTP ${response.code()})")
                }
            } catch (e: Exception) {
                Log.e("SearchActivity", "Search failed", e)
                showError("Search failed. Please try again.")
            }
        }
    }

    private fun showError(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show()
    }

    private fun openMoviePlayer(movie: Movie) {
        val intent = Intent(this, VideoPlayerActivity::class.java).apply {
            putExtra("movie_id", movie.id)
            putExtra("movie_title", movie.title)
            // If the movie has no streaming info or no mp4Url, the extra is stored as null and the
            // player has to handle that case.
            putExtra("movie_url", movie.streaming?.mp4Url)
        }
        startActivity(intent)
    }

    private fun navigateTo(activity: Class<*>) {
        val intent = Intent(this, activity)
        // NEW_TASK together with CLEAR_TASK removes every activity in the task, so Back cannot
        // return here. finish() also ends this instance.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(intent)
        finish()
    }
}
