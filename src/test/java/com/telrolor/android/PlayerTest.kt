/*
 * Robolectric tests of VideoPlayerActivity. The screen is opened either by tapping a recent movie
 * on a loaded Home or directly with an intent that may carry a movie_id. The screen fetches the
 * movie by id, shows its title, year and description, and gives its stream URL to the player in
 * the StyledPlayerView. The tests cover a movie without a stream, a missing id and the Back key.
 */
package com.telrolor.android

import android.content.Intent
import android.view.KeyEvent
import androidx.recyclerview.widget.RecyclerView
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.telrolor.android.data.api.ApiClient
import com.telrolor.android.ui.main.MainActivity
import com.telrolor.android.ui.player.VideoPlayerActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import javax.net.ssl.HttpsURLConnection

@RunWith(RobolectricTestRunner::class)
class PlayerTest {

    private lateinit var driver: AppDriver
    private lateinit var home: MainActivity

    @Before
    fun setUp() {
        ApiClient.reset()
        driver = AppDriver()
        home = driver.home()
    }

    @After
    fun tearDown() = driver.stop()

    private fun player(movieId: Int?): VideoPlayerActivity =
        driver.open(Intent(driver.app, VideoPlayerActivity::class.java).apply { movieId?.let { putExtra("movie_id", it) } })

    @Test
    fun movieFromHomeLoadsItsInfoAndPlaysItsStream() {
        // Saved before playback starts, so the last assertion can compare the same object.
        val hostnameVerifier = HttpsURLConnection.getDefaultHostnameVerifier()
        home.findViewById<RecyclerView>(R.id.recyclerRecentMovies).getChildAt(0).performClick()
        val screen = driver.follow(VideoPlayerActivity::class.java)
        driver.until { driver.server.requests.contains("GET /files/sample.mp4") }

        assertTrue(driver.server.requests.contains("GET /api/movies/1"))
        assertEquals("Night Runner", text(screen, R.id.tvMovieTitle))
        assertEquals("2021", text(screen, R.id.tvMovieYear))
        assertEquals("A courier races across the city before dawn.", text(screen, R.id.tvMovieDescription))
        val player = screen.findViewById<StyledPlayerView>(R.id.playerView).player!!
        // server.url is joined here without a separator, so the stream URL is the server's URL
        // followed directly by files/sample.mp4.
        assertEquals("${driver.server.url}files/sample.mp4", player.currentMediaItem!!.localConfiguration!!.uri.toString())
        // Either buffering or ready shows that the player accepted the stream and began loading
        // it.
        driver.until { player.playbackState == Player.STATE_BUFFERING || player.playbackState == Player.STATE_READY }
        // Streaming leaves the process's host checks as they were
        assertSame(hostnameVerifier, HttpsURLConnection.getDefaultHostnameVerifier())
    }

    @Test
    fun movieWithoutStreamShowsError() {
        // Movie 6 has no stream, so the screen shows its error view instead of playing.
        val screen = player(6)
        driver.until { visible(screen, R.id.errorContainer) }
        assertEquals("No streaming URL available", text(screen, R.id.tvError))
    }

    @Test
    fun missingMovieIdClosesScreen() {
        // open() runs only create() for an activity that finishes during onCreate, so isFinishing
        // is checked right after creation.
        assertTrue(player(null).isFinishing)
    }

    @Test
    fun backClosesScreen() {
        val screen = player(1)
        // The Back key-down alone is expected to finish the screen.
        screen.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        assertTrue(screen.isFinishing)
    }
}
