/*
 * Shows categories as focusable rows with a name, a movie count and a thumbnail, and hands the
 * clicked Category to the constructor's callback. updateCategories swaps in a whole new list and
 * redraws every row. Listeners are attached once per holder and look up the category by its
 * current position when clicked, so the adapter's list must still be the one that was bound.
 * Relative thumbnail paths are made absolute by putting the API base URL in front of them.
 */
package com.telrolor.android.ui.main.adapters

import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.telrolor.android.R
import com.telrolor.android.data.api.ApiClient
import com.telrolor.android.data.models.Category
import com.telrolor.android.databinding.ItemCategoryBinding

class CategoriesAdapter(
    private val onCategoryClick: (Category) -> Unit
) : RecyclerView.Adapter<CategoriesAdapter.CategoryViewHolder>() {
    
    /**
     * This is the only source for the item count, for binding and for click lookups, and it is
     * replaced as a whole rather than changed in place.
     */
    private var categories = listOf<Category>()
    
    fun updateCategories(newCategories: List<Category>) {
        categories = newCategories
        // There is no per-item diff, so every visible row is rebound and item animations are lost.
        notifyDataSetChanged()
    }
    
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        val binding = ItemCategoryBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return CategoryViewHolder(binding)
    }
    
    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        holder.bind(categories[position])
    }
    
    override fun getItemCount(): Int = categories.size
    
    inner class CategoryViewHolder(
        private val binding: ItemCategoryBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        
        init {
            // This is set once in init rather than in bind, so it stays with the view across
            // recycles and never holds a stale Category.
            binding.root.setOnFocusChangeListener { _, hasFocus ->
                binding.focusIndicator.visibility = if (hasFocus) android.view.View.VISIBLE else android.view.View.INVISIBLE
                Log.d("CategoriesAdapter", "Focus changed for position $bindingAdapterPosition: $hasFocus")
            }
            
            binding.root.setOnClickListener {
                val position = bindingAdapterPosition
                Log.d("CategoriesAdapter", "Category clicked at position: $position")
                // While a layout is pending or after a removal the position is NO_POSITION (-1),
                // and indexing categories with it would throw.
                if (position != RecyclerView.NO_POSITION) {
                    Log.d("CategoriesAdapter", "Calling onCategoryClick for: ${categories[position].name}")
                    onCategoryClick(categories[position])
                }
            }
            
            // Ensure the item view is focusable
            binding.root.isFocusable = true
            binding.root.isClickable = true
        }
        
        fun bind(category: Category) {
            binding.tvCategoryName.text = category.name
            binding.tvMovieCount.text = "${category.movieCount} movies"
            
            // Resolve the thumbnail URL
            val baseUrl = ApiClient.getBaseUrl() ?: ""
            // "http" also matches "https", so such URLs are kept unchanged; with base B,
            // "/img/a.png" becomes "B/img/a.png"; null or empty gives "".
            val thumbnailUrl = if (category.thumbnailUrl?.startsWith("http") == true) {
                category.thumbnailUrl
            } else if (!category.thumbnailUrl.isNullOrEmpty()) {
                // If it's a relative URL, prepend the base URL
                "${baseUrl}${category.thumbnailUrl}"
            } else {
                "" // Empty string falls back to the placeholder
            }
            
            if (thumbnailUrl.isNotEmpty()) {
                // Load the thumbnail
                Glide.with(binding.ivCategoryThumbnail.context)
                    .load(thumbnailUrl)
                    .placeholder(R.drawable.placeholder_category)
                    .error(R.drawable.placeholder_category)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(binding.ivCategoryThumbnail)
            } else {
                // Drop any load still pending on this recycled view, then show the default placeholder
                Glide.with(binding.ivCategoryThumbnail.context).clear(binding.ivCategoryThumbnail)
                binding.ivCategoryThumbnail.setImageResource(R.drawable.placeholder_category)
            }
        }
    }
}
