package com.telrolor.android.ui.main.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.telrolor.android.R
import com.telrolor.android.data.api.ApiClient
import com.telrolor.android.data.models.Movie
import com.telrolor.android.databinding.ItemMovieBinding

class MoviesAdapter(
    private val onMovieClick: (Movie) -> Unit
) : RecyclerView.Adapter<MoviesAdapter.MovieViewHolder>() {
    
    private var movies = listOf<Movie>()
    
    fun updateMovies(newMovies: List<Movie>) {
        movies = newMovies
        notifyDataSetChanged()
    }
    
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MovieViewHolder {
        val binding = ItemMovieBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return MovieViewHolder(binding)
    }
    
    override fun onBindViewHolder(holder: MovieViewHolder, position: Int) {
        holder.bind(movies[position])
    }
    
    override fun getItemCount(): Int = movies.size
    
    inner class MovieViewHolder(
        private val binding: ItemMovieBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        
        /**
         * Listeners are attached once per holder and look up the movie at event time, so recycling
         * needs no rebinding.
         */
        init {
            binding.root.setOnFocusChangeListener { _, hasFocus ->
                binding.focusIndicator.visibility = if (hasFocus) View.VISIBLE else View.INVISIBLE
            }
            
            binding.root.setOnClickListener {
                // NO_POSITION (-1) is returned while the item is being removed or awaiting layout.
                // Indexing movies with it would throw.
                val position = adapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    onMovieClick(movies[position])
                }
            }
        }
        
        /**
         * A null imageUrl is still passed to Glide, so any earlier request on this recycled view
         * is replaced.
         */
        fun bind(movie: Movie) {
            binding.tvMovieTitle.text = movie.title
            binding.tvMovieYear.text = movie.year?.toString() ?: ""
            
            // Hide rating
            binding.tvMovieRating.visibility = View.GONE
            
            // Use posterUrl first, then thumbnailUrl
            val baseUrl = ApiClient.getBaseUrl() ?: ""
            // Full URLs are checked first, so an absolute thumbnailUrl beats a relative posterUrl.
            // In the else branch an empty posterUrl is passed over for thumbnailUrl.
            val imageUrl = when {
                // Prefer posterUrl if it's a full URL
                movie.posterUrl?.startsWith("http") == true -> movie.posterUrl
                // Then try thumbnailUrl if it's a full URL
                movie.thumbnailUrl?.startsWith("http") == true -> movie.thumbnailUrl
                // Otherwise prepend the base URL to whichever is present; null uses the placeholder
                else -> (movie.posterUrl?.takeIf { it.isNotEmpty() } ?: movie.thumbnailUrl)?.let { "${baseUrl}$it" }
            }
            
            // Load the poster image with a crossfade
            Glide.with(binding.ivMoviePoster.context)
                .load(imageUrl)
                .placeholder(R.drawable.placeholder_movie)
                .error(R.drawable.placeholder_movie)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(binding.ivMoviePoster)
        }
    }
}
