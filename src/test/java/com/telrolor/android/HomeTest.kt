/*
 * Robolectric tests of the Home screen and the screens opened from it: a category grid, all
 * movies, search, content requests, list images and recovery after the server goes down. setUp
 * resets ApiClient, builds an AppDriver and signs in through the PIN, and home() returns only once
 * recent movies are listed, so each test begins on a loaded Home. The expected titles and counts
 * match the server's data file. The helpers shown and text read only items that are laid out, so
 * list checks cover the views currently attached to each RecyclerView.
 */
package com.telrolor.android

import android.app.Activity
import android.graphics.drawable.Drawable
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.telrolor.android.data.api.ApiClient
import com.telrolor.android.ui.main.AllMoviesActivity
import com.telrolor.android.ui.main.CategoryMoviesActivity
import com.telrolor.android.ui.main.MainActivity
import com.telrolor.android.ui.main.SearchActivity
import com.telrolor.android.ui.player.VideoPlayerActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class HomeTest {

    private lateinit var driver: AppDriver
    private lateinit var home: MainActivity

    @Before
    fun setUp() {
        ApiClient.reset()
        driver = AppDriver()
        // home() waits until the recent movies adapter holds at least one item.
        home = driver.home()
    }

    @After
    fun tearDown() = driver.stop()

    @Test
    fun homeShowsWelcomeCategoriesAndFirstCategoryMovies() {
        assertEquals("Welcome back, demo!", text(home, R.id.tvWelcome))
        assertEquals(listOf("Action", "Comedy", "Documentary"), shown(home, R.id.recyclerCategories, R.id.tvCategoryName))
        assertEquals(listOf("3 movies", "2 movies", "2 movies"), shown(home, R.id.recyclerCategories, R.id.tvMovieCount))
        assertEquals(
            listOf("Night Runner", "Iron Harbor", "The Long Run Home"),
            shown(home, R.id.recyclerRecentMovies, R.id.tvMovieTitle)
        )
        // Iron Harbor has an empty posterUrl: its thumbnail is loaded, never the bare server URL
        driver.until { driver.server.requests.count { it == "GET /files/poster.png" } >= 1 }
        // Lets the remaining image loads finish before checking the full request log.
        driver.settle()
        assertFalse(driver.server.requests.contains("GET "))
    }

    @Test
    fun categoryOpensGridOfExactlyItsMovies() {
        // The second laid-out category is Comedy; clicking it must open that category's own grid.
        home.findViewById<RecyclerView>(R.id.recyclerCategories).getChildAt(1).performClick()
        val grid = driver.follow(CategoryMoviesActivity::class.java)
        assertEquals("Comedy", text(grid, R.id.tvCategoryName))
        driver.until { shown(grid, R.id.rvMovies, R.id.tvMovieTitle).isNotEmpty() }
        assertEquals(listOf("The Long Run Home", "Kitchen Nightshift"), shown(grid, R.id.rvMovies, R.id.tvMovieTitle))
    }

    @Test
    fun viewAllListsAllMovies() {
        click(home, R.id.btnViewAllMovies)
        val all = driver.follow(AllMoviesActivity::class.java)
        // All six movies are listed, with Night Runner first.
        driver.until { all.findViewById<RecyclerView>(R.id.rvMovies).adapter!!.itemCount == 6 }
        assertEquals("Night Runner", shown(all, R.id.rvMovies, R.id.tvMovieTitle).first())
    }

    @Test
    fun searchListsMatchingTitlesOrNoResults() {
        click(home, R.id.btnSearch)
        val search = driver.follow(SearchActivity::class.java)
        val query = search.findViewById<EditText>(R.id.etSearchQuery)

        query.setText("   ")
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        // until { true } idles the main looper once, so a search launched by the blank query would
        // have run by now.
        driver.until { true }
        assertTrue(driver.server.requests.none { it.contains("search") })

        // The padding is trimmed before sending, and both titles containing the query match.
        query.setText(" RUN ")
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        driver.until { shown(search, R.id.rvSearchResults, R.id.tvMovieTitle).isNotEmpty() }
        assertEquals(listOf("Night Runner", "The Long Run Home"), shown(search, R.id.rvSearchResults, R.id.tvMovieTitle))
        assertFalse(visible(search, R.id.tvNoResults))

        // The second result is The Long Run Home, whose id 3 must travel in the intent to the
        // player.
        search.findViewById<RecyclerView>(R.id.rvSearchResults).getChildAt(1).performClick()
        val intent = driver.waitFor { org.robolectric.Shadows.shadowOf(driver.app).nextStartedActivity }
        assertEquals(VideoPlayerActivity::class.java.name, intent.component!!.className)
        assertEquals(3, intent.getIntExtra("movie_id", -1))

        // A query with no match empties the grid and shows the no-results text.
        query.setText("zzz")
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        driver.until { visible(search, R.id.tvNoResults) }
        assertEquals(0, search.findViewById<RecyclerView>(R.id.rvSearchResults).adapter!!.itemCount)
    }

    @Test
    fun itemReboundWithoutImageKeepsPlaceholderOverEarlierLoad() {
        // Action has a thumbnail, Comedy none
        val category = rebindWhileImageLoads(home, R.id.recyclerCategories, R.id.ivCategoryThumbnail, 0, 1)
        // The Comedy item must show the category placeholder, not the thumbnail still loading for
        // Action.
        assertEquals(R.drawable.placeholder_category, shadowOf(category).createdFromResId)

        click(home, R.id.btnSearch)
        val search = driver.follow(SearchActivity::class.java)
        val query = search.findViewById<EditText>(R.id.etSearchQuery)
        query.setText("lo")
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        // Waits for exactly these two results, in this order, before rebinding.
        driver.until { shown(search, R.id.rvSearchResults, R.id.tvMovieTitle) == listOf("The Long Run Home", "Lost Reel") }
        // Lost Reel has neither poster nor thumbnail
        val movie = rebindWhileImageLoads(search, R.id.rvSearchResults, R.id.ivMoviePoster, 0, 1)
        // The rebound item must show the poster placeholder, not the poster loading for the
        // previous movie.
        assertEquals(R.drawable.movie_poster_placeholder, shadowOf(movie).createdFromResId)
    }

    /** Binds the laid-out item [from] again, so that its image loads anew, and at once to item [to]. */
    @Suppress("UNCHECKED_CAST")
    private fun rebindWhileImageLoads(activity: Activity, list: Int, image: Int, from: Int, to: Int): Drawable {
        // Lets the first images finish loading so that the steps below start from a settled list.
        driver.settle()
        val view = activity.findViewById<RecyclerView>(list)
        (0 until view.childCount).forEach { Glide.with(activity).clear(view.getChildAt(it).findViewById<ImageView>(image)) }
        // Clears Glide's memory cache, so binding [from] again starts a real load instead of
        // returning the image at once.
        Glide.get(activity).clearMemory()
        val adapter = view.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        val holder = view.findViewHolderForAdapterPosition(from)!!
        adapter.bindViewHolder(holder, from)
        // Binding [to] straight away reuses the same holder while the [from] load is still
        // running. The item must still end with [to]'s own image or placeholder.
        adapter.bindViewHolder(holder, to)
        // Gives the earlier load time to finish, so any late result would already have overwritten
        // the image.
        driver.settle()
        return holder.itemView.findViewById<ImageView>(image).drawable
    }

    @Test
    fun contentRequestIsValidatedThenRecorded() {
        click(home, R.id.btnRequests)
        val dialog = ShadowDialog.getLatestDialog()
        val message = dialog.findViewById<EditText>(R.id.etMessage)

        // A blank request is rejected in the dialog, before anything is sent.
        message.setText("    ")
        dialog.findViewById<android.view.View>(R.id.btnSend).performClick()
        assertEquals("Please enter your content request", dialog.findViewById<android.widget.TextView>(R.id.tvError).text.toString())

        message.setText("  Please add Ocean Voices 2  ")
        dialog.findViewById<android.view.View>(R.id.btnSend).performClick()
        driver.until { !dialog.isShowing }
        // The message is recorded once, trimmed of its surrounding spaces.
        assertEquals(listOf("Please add Ocean Voices 2"), driver.server.supportMessages.map { it.message })
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Your content request has been submitted!"))
    }

    @Test
    fun serverDownShowsErrorAndRetryLoadsOnceBack() {
        // With the server stopped, reloading Home must end in the error view instead of waiting
        // forever.
        driver.server.stop()
        click(home, R.id.btnHome)
        driver.until { visible(home, R.id.errorContainer) }

        // Once the server is started again, Retry is expected to reach it and load all three
        // categories.
        driver.server.start()
        click(home, R.id.btnRetry)
        driver.until { !visible(home, R.id.errorContainer) && !visible(home, R.id.loadingContainer) }
        assertEquals(3, home.findViewById<RecyclerView>(R.id.recyclerCategories).adapter!!.itemCount)
    }
}
