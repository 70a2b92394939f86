/*
 * Binds movies into cards inflated from a layout, and each holder looks up its child views once.
 * Each bind sets the text fields, picks one absolute image URL from the poster or thumbnail
 * fields, and then sets click and focus listeners on the card that capture that exact Movie.
 * updateMovies replaces the list and redraws everything. Clicking a card passes its bound Movie to
 * the constructor's callback.
 */
package com.telrolor.android.ui.main.adapters

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.telrolor.android.R
import com.telrolor.android.data.api.ApiClient
import com.telrolor.android.data.models.Movie

class CategoryMoviesAdapter(
    private val onMovieClick: (Movie) -> Unit
) : RecyclerView.Adapter<CategoryMoviesAdapter.MovieViewHolder>() {
    
    /**
     * This list is replaced as a whole by updateMovies and read by getItemCount and
     * onBindViewHolder.
     */
    private var movies = listOf<Movie>()
    
    fun updateMovies(newMovies: List<Movie>) {
        Log.d("CategoryMoviesAdapter", "updateMovies called with ${newMovies.size} movies")
        movies = newMovies
        notifyDataSetChanged()
    }
    
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MovieViewHolder {
        Log.d("CategoryMoviesAdapter", "onCreateViewHolder called")
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_category_movie, parent, false)
        return MovieViewHolder(view)
    }
    
    override fun onBindViewHolder(holder: MovieViewHolder, position: Int) {
        Log.e("CategoryMoviesAdapter", "onBindViewHolder called for position $position")
        val movie = movies[position]
        holder.bind(movie)
    }
    
    override fun getItemCount(): Int = movies.size
    
    inner class MovieViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * These are looked up once per holder and reused on every rebind of a recycled card.
         */
        private val cardView = itemView.findViewById<CardView>(R.id.cardMovie)
        private val imageView = itemView.findViewById<ImageView>(R.id.ivMoviePoster)
        private val titleView = itemView.findViewById<TextView>(R.id.tvMovieTitle)
        private val yearView = itemView.findViewById<TextView>(R.id.tvMovieYear)
        private val qualityView = itemView.findViewById<TextView>(R.id.tvMovieQuality)
        private val focusIndicator = itemView.findViewById<View>(R.id.focusIndicator)
        
        fun bind(movie: Movie) {
            // Set movie info
            titleView.text = movie.title ?: ""
            // Null values become empty text, so a recycled card never shows the year or quality of
            // the movie it showed before.
            yearView.text = movie.year?.toString() ?: ""
            qualityView.text = movie.quality ?: ""
            
            // Load poster image
            try {
                // When ApiClient has no base URL, a fixed default base is used, so relative paths
                // still become absolute.
                val baseUrl = ApiClient.getBaseUrl() ?: "https://panel.example"
                val fullImageUrl = when {
                    !movie.posterUrl.isNullOrEmpty() && movie.posterUrl.startsWith("http") -> movie.posterUrl
                    !movie.thumbnailUrl.isNullOrEmpty() && movie.thumbnailUrl.startsWith("http") -> movie.thumbnailUrl
                    !movie.posterUrl.isNullOrEmpty() -> "${baseUrl}${movie.posterUrl}"
                    !movie.thumbnailUrl.isNullOrEmpty() -> "${baseUrl}${movie.thumbnailUrl}"
                    else -> ""
                }
                
                // The "http" check also turns away a joined URL whose base does not itself start
                // with http.
                if (fullImageUrl.isNotEmpty() && fullImageUrl.startsWith("http")) {
                    // RoundedCorners(8) rounds the corners with an 8-pixel radius before the image
                    // is shown.
                    Glide.with(itemView.context)
                        .load(fullImageUrl)
                        .apply(RequestOptions().transform(RoundedCorners(8)))
                        .placeholder(R.drawable.movie_poster_placeholder)
                        .error(R.drawable.movie_poster_placeholder)
                        .into(imageView)
                } else {
                    // A load still pending on this recycled card would later replace the placeholder
                    Glide.with(itemView.context).clear(imageView)
                    imageView.setImageResource(R.drawable.movie_poster_placeholder)
                }
            } catch (e: Exception) {
                // Any exception from building the URL or starting the Glide request leaves the
                // placeholder in place instead of crashing the bind.
                imageView.setImageResource(R.drawable.movie_poster_placeholder)
            }
            
            // Set click listener
            cardView.setOnClickListener {
                // This is reassigned on every bind and captures this movie, so a recycled card
                // reports the movie it currently shows.
                onMovieClick(movie)
            }
            
            // Make item focusable for TV remote
            cardView.isFocusable = true
            cardView.isClickable = true
            
            // This is also replaced per bind. INVISIBLE rather than GONE keeps the indicator's
            // layout space, so focus changes do not shift the card.
            cardView.setOnFocusChangeListener { _, hasFocus ->
                focusIndicator.visibility = if (hasFocus) View.VISIBLE else View.INVISIBLE
                Log.d("CategoryMoviesAdapter", "Focus changed for ${movie.title}: $hasFocus")
            }
        }
    }
}
