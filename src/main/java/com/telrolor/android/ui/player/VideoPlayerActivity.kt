/*
 * Plays one movie full screen in landscape. After checking the session, it reads a movie id from
 * the launching intent, fetches that movie from the API, shows its details and at once streams its
 * MP4 URL through ExoPlayer. Control runs onCreate → loadMovieDetails → displayMovieInfo →
 * playMovie → initializePlayer, and failures end in showError, whose retry button starts again at
 * loadMovieDetails. Before each playback the process-wide HttpsURLConnection defaults are set from
 * the system trust managers, and onDestroy resets them. The activity pauses in onPause, asks for
 * PIN verification on resume when needed, and maps remote keys to exiting or toggling the player
 * controls.
 */
package com.telrolor.android.ui.player

import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.telrolor.android.data.api.ApiClient
import com.telrolor.android.data.models.Movie
import com.telrolor.android.data.repository.AuthRepository
import com.telrolor.android.databinding.ActivityVideoPlayerBinding
import com.telrolor.android.ui.auth.LoginActivity
import com.telrolor.android.ui.auth.PinVerificationActivity
import com.telrolor.android.utils.PrefsManager
import kotlinx.coroutines.launch
import java.security.KeyStore
import java.security.SecureRandom
import javax.net.ssl.HostnameVerifier
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManagerFactory

class VideoPlayerActivity : FragmentActivity() {
    
    private lateinit var binding: ActivityVideoPlayerBinding
    /**
     * Holds at most one player. releasePlayer clears it before a new one is built and again on
     * destroy or PIN redirect, so a null here means nothing is playing.
     */
    private var exoPlayer: ExoPlayer? = null
    private lateinit var prefsManager: PrefsManager
    private lateinit var authRepository: AuthRepository
    /**
     * -1 marks an id that is missing from the intent. onCreate finishes the activity on it before
     * any network call.
     */
    private var movieId: Int = -1
    /**
     * Set only after a successful fetch. playMovie reads its streaming URL, so it stays null until
     * loadMovieDetails succeeds.
     */
    private var movie: Movie? = null
    
    /**
     * Companion state is shared by every instance of this activity in the process, so the verifier
     * captured by the first playback is the one every later onDestroy restores.
     */
    companion object {
        // System hostname verifier captured before the streaming SSL setup
        private var defaultHostnameVerifier: HostnameVerifier? = null
    }
    
    /**
     * The order matters: the layout must exist before anything can show an error, managers must
     * exist before the auth check, and setupUI must run before loadMovieDetails can show the retry
     * path.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        // Force fullscreen and landscape orientation
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        
        // The binding is inflated before the auth check, so every show/hide helper can touch views
        // even on early exits.
        binding = ActivityVideoPlayerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        
        // Initialize managers first
        prefsManager = PrefsManager(this)
        authRepository = AuthRepository(prefsManager)
        
        // Check authentication
        if (!authRepository.isAuthenticated()) {
            navigateToLogin()
            return
        }
        
        
        // Setup back button handler to always exit
        setupBackButtonHandler()
        
        // A missing extra yields the -1 default, which ends the screen with no message.
        movieId = intent.getIntExtra("movie_id", -1)
        if (movieId == -1) {
            finish()
            return
        }
        
        setupUI()
        loadMovieDetails()
    }
    
    /**
     * Runs on every initializePlayer call, so the SSL defaults are applied again for each new
     * stream. The 30000 ms timeouts give 30 seconds for both connect and read. Cross-protocol
     * redirects let a stream that moves between http and https keep playing.
     */
    private fun createDataSourceFactory(): DataSource.Factory {
        configureSSLForStreaming()
        
        return DefaultHttpDataSource.Factory()
            .setUserAgent("TelroLor-Android/1.0")
            .setConnectTimeoutMs(30000)
            .setReadTimeoutMs(30000)
            .setAllowCrossProtocolRedirects(true)
            .setDefaultRequestProperties(mapOf(
                "Accept" to "*/*",
                "Connection" to "keep-alive"
            ))
    }
    
    /**
     * Changes only static HttpsURLConnection defaults, which DefaultHttpDataSource's connections
     * pick up because it opens HttpURLConnection instances. Any exception is logged and swallowed,
     * so playback goes on with whatever defaults were already in place.
     */
    private fun configureSSLForStreaming() {
        try {
            Log.d("VideoPlayerActivity", "Configuring SSL with the system's certificate checks for streaming")
            
            // Use the system's trust managers, so server certificates are still verified
            val trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
            // Passing a null KeyStore makes the factory load the platform's default trust store.
            trustManagerFactory.init(null as KeyStore?)
            val trustManagers = trustManagerFactory.trustManagers
            
            // Install the system's trust managers
            val sslContext = SSLContext.getInstance("SSL")
            sslContext.init(null, trustManagers, SecureRandom())
            
            // Create an SSL socket factory with those trust managers
            val sslSocketFactory = sslContext.socketFactory
            
            // Remember the system hostname verifier so it can be restored later
            if (defaultHostnameVerifier == null) {
                // Captured only on the first call, so later calls and restoreDefaultSSL keep using
                // the verifier that was the default before this activity touched it.
                defaultHostnameVerifier = HttpsURLConnection.getDefaultHostnameVerifier()
            }
            
            // Set the default SSL socket factory for HttpsURLConnection
            HttpsURLConnection.setDefaultSSLSocketFactory(sslSocketFactory)
            // Sets the captured verifier back as the default, which leaves hostname checking as it
            // was before the call.
            HttpsURLConnection.setDefaultHostnameVerifier(defaultHostnameVerifier)
            
            Log.d("VideoPlayerActivity", "SSL configuration applied successfully")
        } catch (e: Exception) {
            Log.e("VideoPlayerActivity", "Failed to configure SSL settings", e)
        }
    }
    
    private fun setupUI() {
        
        // Setup retry button
        binding.btnRetry.setOnClickListener {
            loadMovieDetails()
        }
        
        // Setup back button
        binding.btnBack.setOnClickListener {
            finish()
        }
        
        // Setup play button
        binding.btnPlay.setOnClickListener {
            playMovie()
        }
    }
    
    
    /**
     * Shows the loading view and fetches in lifecycleScope, so the request is cancelled when the
     * activity is destroyed. A false result from refreshTokenIfNeeded sends the user to login
     * before any API call is made. Thrown exceptions go to handleError, which sorts them by
     * message text.
     */
    private fun loadMovieDetails() {
        showLoading()
        
        lifecycleScope.launch {
            try {
                // Check if we need to refresh token before making API call
                if (!authRepository.refreshTokenIfNeeded()) {
                    navigateToLogin()
                    return@launch
                }
                
                val response = ApiClient.apiService.getMovie(movieId)
                
                // Both the HTTP status and the body's own success flag must pass. A 200 carrying
                // success=false falls through to the generic error.
                if (response.isSuccessful && response.body()?.success == true) {
                    movie = response.body()!!.data
                    // If data is null, nothing here runs and the loading view stays as showLoading
                    // left it.
                    movie?.let { 
                        displayMovieInfo(it)
                        // Auto-play the movie immediately
                        playMovie()
                    }
                } else if (response.code() == 401) {
                    // Session expired - but refreshTokenIfNeeded was called first
                    // so this means the refresh failed, redirect to login  
                    Log.i("VideoPlayerActivity", "401 response received - token refresh failed, redirecting to login")
                    navigateToLogin()
                } else {
                    // Other API errors
                    showError("Failed to load movie details")
                }
            } catch (e: Exception) {
                handleError(e)
            }
        }
    }
    
    private fun displayMovieInfo(movie: Movie) {
        binding.tvMovieTitle.text = movie.title
        binding.tvMovieYear.text = movie.year?.toString() ?: ""
        binding.tvMovieDescription.text = movie.description ?: ""
        
        // Hide rating
        binding.tvMovieRating.visibility = View.GONE
        
        // Show runtime if available
        movie.runtime?.let { runtime ->
            if (runtime.isNotEmpty()) {
                // A runtime of "120" shows as "120 min". An empty or null runtime hides the view
                // instead.
                binding.tvMovieRuntime.text = "${runtime} min"
                binding.tvMovieRuntime.visibility = View.VISIBLE
            } else {
                binding.tvMovieRuntime.visibility = View.GONE
            }
        } ?: run {
            binding.tvMovieRuntime.visibility = View.GONE
        }
    }
    
    /**
     * A null movie, missing streaming block, null URL or "" all lead to the error screen.
     * Otherwise the info overlay is hidden before the player is built.
     */
    private fun playMovie() {
        val streamingUrl = movie?.streaming?.mp4Url
        if (!streamingUrl.isNullOrEmpty()) {
            // Debug: Log the actual streaming URL
            Log.d("VideoPlayerActivity", "Streaming URL: $streamingUrl")
            hideMovieInfo()
            initializePlayer(streamingUrl)
        } else {
            showError("No streaming URL available")
        }
    }
    
    /**
     * Any earlier player is released before a new one is built, so at most one instance exists at
     * a time. Setup exceptions show an error rather than crashing.
     */
    private fun initializePlayer(videoUrl: String) {
        showLoading()
        
        try {
            // Release any existing player
            releasePlayer()
            
            // Create new player
            val player = ExoPlayer.Builder(this).build()
            
            // Set up listener
            player.addListener(object : Player.Listener {
                // Hides the loading view once ExoPlayer stops loading data.
                override fun onIsLoadingChanged(isLoading: Boolean) {
                    if (!isLoading) {
                        hideLoading()
                    }
                }
                
                // STATE_ENDED closes the whole screen, so finishing a movie returns to the
                // previous activity. STATE_IDLE is not handled here.
                override fun onPlaybackStateChanged(playbackState: Int) {
                    when (playbackState) {
                        Player.STATE_BUFFERING -> showBuffering()
                        Player.STATE_READY -> hideLoading()
                        Player.STATE_ENDED -> {
                            // Close the player when playback ends
                            finish()
                        }
                    }
                }
                
                override fun onPlayerError(error: PlaybackException) {
                    Log.e("VideoPlayerActivity", "ExoPlayer error details:", error)
                    Log.e("VideoPlayerActivity", "Error cause: ${error.cause?.javaClass?.simpleName}")
                    Log.e("VideoPlayerActivity", "Error message: ${error.cause?.message}")
                    
                    // Matching on the cause's message is case-sensitive. A cause containing "SSL"
                    // or "Chain validation failed" gets the certificate message; everything else,
                    // including a null cause, shows the top-level error message.
                    when {
                        error.cause?.message?.contains("SSL") == true || 
                        error.cause?.message?.contains("Chain validation failed") == true -> {
                            showError("SSL Certificate error. Please check server certificate.")
                        }
                        else -> {
                            showError("Playback error: ${error.message}")
                        }
                    }
                }
            })
            
            // Set player to view
            binding.playerView.player = player
            // With 2000 ms, the controls hide 2 seconds after their last interaction. Hiding them
            // and taking focus lets remote keys reach the view at once.
            binding.playerView.setControllerShowTimeoutMs(2000)
            binding.playerView.hideController()
            binding.playerView.requestFocus()
            
            // Create media item with configured data source factory
            val dataSourceFactory = createDataSourceFactory()
            // The progressive source reads the URL as a single file through the configured HTTP
            // factory.
            val mediaSource = ProgressiveMediaSource.Factory(dataSourceFactory)
                .createMediaSource(MediaItem.fromUri(videoUrl))
            
            player.setMediaSource(mediaSource)
            
            // Prepare and play
            player.prepare()
            // Playback starts as soon as enough data is buffered, with no press of play.
            player.playWhenReady = true
            
            // Stored only after prepare, so the field does not point at a player whose setup
            // threw.
            exoPlayer = player
            
        } catch (e: Exception) {
            // Player initialization failed
            showError("Failed to initialize player: ${e.message}")
        }
    }
    
    /**
     * Hides the error and info views so only one of the three containers is visible at a time.
     */
    private fun showLoading() {
        binding.loadingContainer.visibility = View.VISIBLE
        binding.errorContainer.visibility = View.GONE
        binding.movieInfoOverlay.visibility = View.GONE
    }
    
    private fun showBuffering() {
        // Keep loading visible for buffering
    }
    
    private fun hideLoading() {
        binding.loadingContainer.visibility = View.GONE
    }
    
    /**
     * Posting the focus request delays it until after the visibility change has been laid out.
     */
    private fun showMovieInfo() {
        binding.loadingContainer.visibility = View.GONE
        binding.errorContainer.visibility = View.GONE
        binding.movieInfoOverlay.visibility = View.VISIBLE
        
        // Focus on play button for Android TV - post to ensure view is laid out
        binding.btnPlay.post {
            binding.btnPlay.requestFocus()
        }
    }
    
    private fun hideMovieInfo() {
        binding.movieInfoOverlay.visibility = View.GONE
    }
    
    /**
     * Moves focus to retry so a remote's centre key retries at once.
     */
    private fun showError(message: String) {
        binding.loadingContainer.visibility = View.GONE
        binding.errorContainer.visibility = View.VISIBLE
        binding.movieInfoOverlay.visibility = View.GONE
        binding.tvError.text = message
        binding.btnRetry.requestFocus()
    }
    
    private fun handleError(error: Exception) {
        error.printStackTrace()
        
        // Checks run in order: a message containing both "401" and "404" sends the user to login.
        // The match is case-sensitive, so "Network" does not hit the network branch.
        when {
            error.message?.contains("401") == true || error.message?.contains("authentication required") == true -> {
                Log.i("VideoPlayerActivity", "Authentication error detected - redirecting to login")
                navigateToLogin()
                return
            }
            
            error.message?.contains("404") == true -> {
                showError("Movie not found.")
            }
            error.message?.contains("network") == true -> {
                showError("Network error. Please check your connection.")
            }
            else -> {
                showError("Failed to load movie: ${error.message}")
            }
        }
    }
    
    /**
     * Safe to call when no player exists. It stops playback before release and always clears the
     * field.
     */
    private fun releasePlayer() {
        exoPlayer?.let { player ->
            player.playWhenReady = false
            player.release()
        }
        exoPlayer = null
    }
    
    override fun onPause() {
        super.onPause()
        // Only pauses. onResume does not set playWhenReady back, so playback stays paused after
        // returning.
        exoPlayer?.playWhenReady = false
    }
    
    /**
     * authRepository is set in onCreate before its first early return, so this check can run. A
     * pending PIN drops the player before leaving.
     */
    override fun onResume() {
        super.onResume()
        
        // Security check: If PIN verification timed out while in background, redirect
        if (authRepository.needsPinVerification()) {
            Log.d("VideoPlayerActivity", "onResume: PIN verification needed, redirecting")
            releasePlayer()
            navigateToPinVerification()
            return
        }
    }
    
    /**
     * The SSL defaults are reset even if no stream was ever started.
     */
    override fun onDestroy() {
        super.onDestroy()
        releasePlayer()
        restoreDefaultSSL()
    }
    
    /**
     * The socket factory is always reset to the platform default context. The hostname verifier is
     * reset only if a playback captured one first.
     */
    private fun restoreDefaultSSL() {
        try {
            // Restore default SSL settings
            HttpsURLConnection.setDefaultSSLSocketFactory(
                SSLContext.getDefault().socketFactory
            )
            defaultHostnameVerifier?.let { HttpsURLConnection.setDefaultHostnameVerifier(it) }
            Log.d("VideoPlayerActivity", "Default SSL settings restored")
        } catch (e: Exception) {
            Log.e("VideoPlayerActivity", "Failed to restore default SSL settings", e)
        }
    }
    
    /**
     * Back always finishes. The four toggle keys only show or hide the controls while something is
     * playing; otherwise they go to the default handling like every other key.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        Log.e("VideoPlayer", "Activity onKeyDown: keyCode=$keyCode, isPlaying=${exoPlayer?.isPlaying}")
        
        return when (keyCode) {
            KeyEvent.KEYCODE_BACK -> {
                // Always exit player when back is pressed
                Log.e("VideoPlayer", "Back button pressed - always exit")
                finish()
                true
            }
            KeyEvent.KEYCODE_DPAD_CENTER, 
            KeyEvent.KEYCODE_SPACE, 
            KeyEvent.KEYCODE_ENTER, 
            KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE -> {
                Log.e("VideoPlayer", "Control toggle key pressed")
                // A player that is paused, buffering or absent makes isPlaying not true, so the
                // key is not used here.
                if (exoPlayer?.isPlaying == true) {
                    if (binding.playerView.isControllerFullyVisible) {
                        Log.e("VideoPlayer", "Hiding controls")
                        binding.playerView.hideController()
                    } else {
                        Log.e("VideoPlayer", "Showing controls")
                        binding.playerView.showController()
                    }
                    true
                } else {
                    super.onKeyDown(keyCode, event)
                }
            }
            else -> super.onKeyDown(keyCode, event)
        }
    }
    
    /**
     * NEW_TASK with CLEAR_TASK clears the back stack, so back from login cannot return to this
     * player. navigateToPinVerification uses the same flags.
     */
    private fun navigateToLogin() {
        val intent = Intent(this, LoginActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(intent)
        finish()
    }
    
    private fun navigateToPinVerification() {
        val intent = Intent(this, PinVerificationActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(intent)
        finish()
    }
    
    
    private fun setupBackButtonHandler() {
        // Back button is handled entirely by onKeyDown override
    }
    
}
